/*
 * Turns auto-rotate off by writing 0 to the system ACCELEROMETER_ROTATION setting, which needs
 * permission to write system settings.
 */
package bo.baobao.util.onekey.plugin;

import android.content.Context;
import android.provider.Settings;

import bo.baobao.util.onekey.iplugin.BoIOneKeyPlugin;

public class BoRotateOffPlugin implements BoIOneKeyPlugin {

	private Context context;
 
	@Override
	public void exec(Context context,String[] args) {
		this.context=context;
		Settings.System.putInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0);
	}

	@Override
	public void destroy() {
		
	}
	
	

}
