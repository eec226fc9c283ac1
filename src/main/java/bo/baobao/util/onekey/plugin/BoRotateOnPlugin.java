/*
 * Turns auto-rotate on by writing 1 to the system ACCELEROMETER_ROTATION setting, then logs;
 * writing system settings needs the matching permission.
 */
package bo.baobao.util.onekey.plugin;

import android.content.Context;
import android.provider.Settings;

import bo.baobao.util.onekey.iplugin.BoIOneKeyPlugin;
import bo.framework.module.base.debug.BoLog;

public class BoRotateOnPlugin implements BoIOneKeyPlugin {

	private Context context;
 
	@Override
	public void exec(Context context,String[] args) {
		this.context=context;
		Settings.System.putInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 1);
		BoLog.e("BoRotateOnPlugin", "ACCELEROMETER_ROTATION-->"); 
	}

	@Override
	public void destroy() {
		
	}
	
	

}
