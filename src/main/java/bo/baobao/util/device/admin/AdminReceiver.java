/*
 * Device-admin receiver whose enable and disable callbacks each show a long toast, so the user
 * sees that the grant or revocation took effect; the three password callbacks do nothing.
 */
package bo.baobao.util.device.admin;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class AdminReceiver extends DeviceAdminReceiver {

	@Override
	public void onDisabled(Context context, Intent intent) {

		Toast.makeText(context, "成功取消设备管理器", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onEnabled(Context context, Intent intent) {
		Toast.makeText(context, "成功注册设备管理器", Toast.LENGTH_LONG).show();
	}

	/**
	 * Password events are received but ignored.
	 */
	@Override
	public void onPasswordChanged(Context context, Intent intent) {
		
	}

	@Override
	public void onPasswordFailed(Context context, Intent intent) {
		
	}

	@Override
	public void onPasswordSucceeded(Context context, Intent intent) {
		
	}
}
