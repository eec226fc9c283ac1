/*
 * Flips the default Bluetooth adapter, turning it off when on and on otherwise; enable and disable
 * only start the change and return before it completes.
 */
package bo.baobao.util.onekey.plugin;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import bo.baobao.util.onekey.iplugin.BoIOneKeyPlugin;

public class BoBluetoothPlugin implements BoIOneKeyPlugin {
 
	public void destroy() {
		
	}

	public void exec(Context context,String[] args) {
		BluetoothAdapter bluetoothManager =BluetoothAdapter.getDefaultAdapter();
		if(bluetoothManager.isEnabled())
			bluetoothManager.disable();
		else
			bluetoothManager.enable(); 
	}
 

}
