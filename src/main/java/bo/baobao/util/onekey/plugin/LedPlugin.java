/*
 * Toggles a light on each call, chosen by BoDConfig.ledModule: 2 drives the camera flash through
 * FlashlightManager, 1 drives CloudLed, and any other value opens the full-screen LighterActivity.
 * State sits in static fields because the plugin manager makes a new instance for every call.
 */
package bo.baobao.util.onekey.plugin;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.IBinder;
import android.os.IHardwareService;

import bo.baobao.data.BoDConfig;
import bo.baobao.util.CloudLed;
import bo.baobao.util.FlashlightManager;
import bo.baobao.util.onekey.iplugin.BoIOneKeyPlugin;
import bo.framework.module.base.debug.BoLog;

import java.lang.reflect.Method;

public class LedPlugin implements BoIOneKeyPlugin {
	private static final String TAG=LedPlugin.class.getSimpleName();
	private static boolean mIsOpen = false;
	private static CloudLed mCloudLed  ;
	private static Camera camera=null;
	@Override
	public void exec(Context context,String[] args) { 
		BoLog.e(TAG,"LED-->");
		// mIsOpen alternates on each call. In mode 2 the first call sets it true and turns the
		// flash on, and the second sets it false and turns the flash off. Other modes do not read
		// it.
		mIsOpen=!mIsOpen;
		if(BoDConfig.ledModule==2){
			 if( camera==null){
				 camera=Camera.open();
			 }
			if(mIsOpen){ 
				FlashlightManager.enableFlashlight(camera);
			}else{  
				FlashlightManager.disableFlashlight(camera);
				// Releasing the camera when the light goes off lets it be opened again; the next
				// on call reopens it.
				camera.release();
				camera=null;
			}
		}else if(BoDConfig.ledModule==1){
			
	        if (mCloudLed==null)
	            mCloudLed= new CloudLed(context);
	        if (mCloudLed.getIsOn()) {
	        	mCloudLed.turnOff(); 
	        	// Dropping the instance makes the next call build a new CloudLed, whose getIsOn
	        	// then decides between on and off.
	        	mCloudLed=null; 
	        } else { 
	        	mCloudLed.turnOn(); 
	        }
			
		}else{
			
			Intent intent = new Intent(context,LighterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(intent);
		}
		 
	}
	

	@Override
	public void destroy() {
		
	}
 
	 
    private void setFlashlightEnabled(boolean isEnable) {       
        try {
			Method method= Class.forName("android.os.ServiceManager").getMethod("getService",String.class);
			IBinder binder=(IBinder)method.invoke(null, new Object[]{"hardware"});
			IHardwareService hardwareService= IHardwareService.Stub.asInterface(binder);
		 
			  hardwareService.setFlashlightEnabled(isEnable);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
   
    }
     
    
}
