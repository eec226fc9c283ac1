/*
 * Toggles Wi-Fi: exec reads the current state and requests the opposite, showing a long toast for
 * each result, while destroy drops the held WifiManager.
 */
package bo.baobao.util.onekey.plugin;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import bo.baobao.util.onekey.iplugin.BoIOneKeyPlugin;

public class BoWifiPlugin implements BoIOneKeyPlugin {
 
	private WifiManager wifiManager; 
	@Override
	public void destroy() {
		wifiManager=null;
	}
	@Override
	public void exec(Context context,String[] args) { 
		wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE); 
		if(wifiManager.isWifiEnabled()){
			wifiManager.setWifiEnabled(false);
			Toast.makeText(context,"wifi已关闭", Toast.LENGTH_LONG).show();
			// Returning here keeps the enable branch from running after a disable.
			return;
		}
	 
		wifiManager.setWifiEnabled(true);
		Toast.makeText(context,"wifi已打开", Toast.LENGTH_LONG).show();
	}
 

}
