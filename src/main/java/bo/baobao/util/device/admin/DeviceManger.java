/*
 * Wraps DevicePolicyManager for the admin component backed by AdminReceiver. Callers check
 * isEnable, ask for rights through addDeviceAdmin, and can then lock the screen or give the rights
 * up.
 */
package bo.baobao.util.device.admin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import bo.baobao.activity.BoDAddDeviceAdminActivity;

public class DeviceManger {
	
	private Context mContext;
	private ComponentName m_adminReceiverComponent;
	private DevicePolicyManager m_DPM;
	static final int   RESULT_ENABLE = 1;

	public DeviceManger(Context context){
		this.mContext=context;
		m_adminReceiverComponent = new ComponentName(this.mContext, AdminReceiver.class);
		m_DPM = (DevicePolicyManager) this.mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
	}
	
	 
	
	public boolean isEnable(){
		
		return m_DPM.isAdminActive(m_adminReceiverComponent);
	}
	
	public void addDeviceAdmin(){
		Intent intent = new Intent(this.mContext,BoDAddDeviceAdminActivity.class);
		// NEW_TASK is needed because the held context may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		mContext.startActivity(intent);
	}
	
	public void removeDeviceAdmin(){
		try{
			m_DPM.removeActiveAdmin(m_adminReceiverComponent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	/**
	 * DevicePolicyManager throws SecurityException here unless the admin is active, so isEnable
	 * should be true first.
	 */
	public void lockNow(){
		m_DPM.lockNow();
	}
}
