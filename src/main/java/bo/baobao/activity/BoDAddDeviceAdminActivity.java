/*
 * Asks the user to grant device-administrator rights to AdminReceiver by opening the system's
 * add-device-admin screen with an explanation text, then closes itself as soon as that screen
 * returns.
 */
package bo.baobao.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import bo.baobao.util.device.admin.AdminReceiver;

public class BoDAddDeviceAdminActivity extends Activity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes whatever requestCode or resultCode come back, so a refusal and an approval end
		// the same way.
		this.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ComponentName m_adminReceiverComponent =new ComponentName(this, AdminReceiver.class);//AdminReceiver获取你的继承类
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, m_adminReceiverComponent);//传入ComponentName,你的继承类就能在action有对应方法处理
		intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "在没有root权限基础上使用虚拟电源键必须激活设备管理器！卸载本程序的时候记得取消注册哦！");
		startActivityForResult(intent, 1);

	}

	

}
