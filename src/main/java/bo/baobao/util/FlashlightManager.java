package bo.baobao.util;

import android.hardware.Camera;

import bo.framework.module.base.debug.BoLog;

/**
 * Camera flash as a torch through Camera.Parameters. The caller opens and releases the camera.
 */
public class FlashlightManager {

	private static final String TAG = FlashlightManager.class.getSimpleName();

	public static void enableFlashlight(Camera camera) {
		setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
	}

	public static void disableFlashlight(Camera camera) {
		setFlashMode(camera, Camera.Parameters.FLASH_MODE_OFF);
	}

	private static void setFlashMode(Camera camera, String mode) {
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		} catch (Exception e) {
			BoLog.e(TAG, "setFlashMode-->" + mode + " " + e.getMessage());
		}
	}
}
