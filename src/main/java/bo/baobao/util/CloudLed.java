package bo.baobao.util;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import bo.framework.module.base.debug.BoLog;

/**
 * Torch through CameraManager.setTorchMode on the first camera that has a flash; no camera is
 * opened.
 */
public class CloudLed {

	private static final String TAG = CloudLed.class.getSimpleName();

	private CameraManager mCameraManager;
	// 带闪光灯的摄像头，没有时为null
	private String mCameraId;
	private boolean mIsOn = false;

	public CloudLed(Context context) {
		mCameraManager = (CameraManager) context
				.getSystemService(Context.CAMERA_SERVICE);
		try {
			for (String id : mCameraManager.getCameraIdList()) {
				if (Boolean.TRUE.equals(mCameraManager.getCameraCharacteristics(id)
						.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
					mCameraId = id;
					break;
				}
			}
		} catch (Exception e) {
			BoLog.e(TAG, "CloudLed-->" + e.getMessage());
		}
	}

	/**
	 * The state last set by turnOn / turnOff; a failed call leaves it unchanged.
	 */
	public boolean getIsOn() {
		return mIsOn;
	}

	public void turnOn() {
		setTorch(true);
	}

	public void turnOff() {
		setTorch(false);
	}

	private void setTorch(boolean on) {
		try {
			mCameraManager.setTorchMode(mCameraId, on);
			mIsOn = on;
		} catch (Exception e) {
			BoLog.e(TAG, "setTorch-->" + on + " " + e.getMessage());
		}
	}
}
