/*
 * Runs a one-key action named by its class. exec loads the class through getClassByName, makes a
 * fresh instance with its no-argument constructor, and passes it the stored context, so each call
 * gets a new plugin object.
 */
package bo.baobao.util.onekey.iplugin;

import android.content.Context;

import bo.framework.module.base.debug.BoLog;

public class BoOneKeyPluginManager  { 
	private static final String TAG=BoOneKeyPluginManager.class.getSimpleName();
	  private static BoOneKeyPluginManager instance;
	  private  Context context; 
	  public BoOneKeyPluginManager(Context context) {
		 this.context=context;
	  }
	  
	  
	  public void exec(String clz,String[] args){ 

			try {
						 
				BoLog.e(TAG,clz); 
				// A null name gives a null class, and a class that does not implement
				// BoIOneKeyPlugin fails the cast; both throw here and are only printed.
				BoIOneKeyPlugin object=getClassByName(clz).newInstance(); 
				object.exec(context, args);
			} catch (Exception e) {  
				e.printStackTrace();
			}
	  }
	  
	  protected Class<BoIOneKeyPlugin>  getClassByName(String clazz) throws ClassNotFoundException   {
	        Class<BoIOneKeyPlugin>  c = null;
	        if(clazz!=null){
		         c = (Class<BoIOneKeyPlugin> ) Class.forName(clazz); 
		       
	        }else{
	        	BoLog.e(TAG,"the class not exits -->"+clazz);
	        }
	        return c;
	    }
	  
	  /**
	   * The first context wins; later calls return that instance whatever context they pass.
	   */
	  public static BoOneKeyPluginManager getInstance(Context context){
		 if(instance==null) {
		    instance=new BoOneKeyPluginManager(context);
		 }
		 return instance;
	  }
}
