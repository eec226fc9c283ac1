/*
 * Drives LedPlugin through BoOneKeyPluginManager.exec, as a menu key would, once for each
 * BoDConfig.ledModule value, and checks what each value does. Mode 0 opens LighterActivity, a
 * full-brightness white screen that ColorPickerDialog recolours. Mode 1 switches the camera2 torch
 * of camera "0" on and off. Mode 2 sets a Camera's flash mode and releases the camera on the
 * second call. The light helper clears LedPlugin's static mIsOpen flag whenever the mode changes,
 * so each mode starts from off. The last test only checks that RotaActivity asks for sensor
 * orientation.
 */
package bo.baobao.util.onekey.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import bo.baobao.AppTestCase;
import bo.baobao.activity.R;
import bo.baobao.data.BoDConfig;
import bo.baobao.util.onekey.iplugin.BoOneKeyPluginManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

/** The light plug-in in its three modes; the rotation screen. */
public class LightAndRotationTest extends AppTestCase {

	/**
	 * The plug-in manager looks plug-ins up by fully qualified class name, so this string is the
	 * key passed to exec.
	 */
	private static final String LED = LedPlugin.class.getName();

	@Test
	public void whiteScreenRecolouredByPickedColour() throws Exception {
		// Mode 0 starts an activity instead of driving hardware, so the result is read back as the
		// next intent started on the application's shadow.
		light(0);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(LighterActivity.class.getName(), intent.getComponent().getClassName());
		// The screen is built from the captured intent, so any extras the plug-in put on it reach
		// the activity.
		LighterActivity screen = Robolectric.buildActivity(LighterActivity.class, intent).setup().get();
		assertEquals(Color.WHITE, ((ColorDrawable) screen.findViewById(R.id.main).getBackground()).getColor());
		// A delta of 0f makes this an exact float comparison with the full-brightness override.
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL,
				screen.getWindow().getAttributes().screenBrightness, 0f);

		// One ACTION_DOWN anywhere on the screen is enough to open the picker.
		screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		// The swatches sit in the first child of the dialog's content view, and index 3 is
		// expected to be red; the click must recolour the screen and also dismiss the picker.
		ViewGroup swatches = (ViewGroup) picker.findViewById(android.R.id.content);
		swatches = (ViewGroup) swatches.getChildAt(0);
		swatches.getChildAt(3).performClick();
		assertEquals(Color.RED, ((ColorDrawable) screen.findViewById(R.id.main).getBackground()).getColor());
		assertFalse(picker.isShowing());
	}

	@Test
	public void cloudLedTurnsTorchOnThenOff() throws Exception {
		CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		// Without a camera whose characteristics report an available flash, there would be no
		// torch-capable camera to switch.
		CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
		((ShadowCameraCharacteristics) Shadow.extract(flash)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		shadowOf(cameras).addCamera("0", flash);
		light(1);
		assertTrue(shadowOf(cameras).getTorchMode("0"));
		// The mode is unchanged, so light() skips the reset and mIsOpen stays true; this second
		// exec therefore turns the torch off.
		light(1);
		assertFalse(shadowOf(cameras).getTorchMode("0"));
	}

	@Test
	public void cameraTorchOnThenOffAndReleased() throws Exception {
		light(2);
		// The plug-in keeps its opened Camera in a private static field named "camera", read here
		// by reflection.
		Camera camera = (Camera) stat("camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		light(2);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		// Turning the light off must both release the camera and clear the static field.
		assertTrue(shadowOf(camera).isReleased());
		assertNull(stat("camera"));
	}

	@Test
	public void rotationScreenFollowsTheSensor() {
		RotaActivity screen = Robolectric.buildActivity(RotaActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, screen.getRequestedOrientation());
	}

	/** Runs the plug-in as a menu key does, in the given light mode, from the off state. */
	private void light(int mode) throws Exception {
		// The reset runs only on a mode change, which is what lets two calls in a row with one
		// mode act as on then off.
		if (BoDConfig.ledModule != mode) {
			BoDConfig.ledModule = mode;
			Field open = LedPlugin.class.getDeclaredField("mIsOpen");
			open.setAccessible(true);
			// The null receiver works because mIsOpen is static.
			open.set(null, false);
		}
		BoOneKeyPluginManager.getInstance(app).exec(LED, null);
	}

	/**
	 * Reads a private static field of LedPlugin by name; the null target in get is valid only for
	 * static fields.
	 */
	private static Object stat(String name) throws Exception {
		Field f = LedPlugin.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}
}
