/*
 * Covers device admin from both sides. DeviceManger.addDeviceAdmin starts
 * BoDAddDeviceAdminActivity, which requests activation of AdminReceiver with an explanation and
 * finishes on any result. AdminReceiver shows a toast on enable and on disable. Activation is set
 * directly on the DevicePolicyManager shadow, and isEnable, lockNow and removeDeviceAdmin are
 * checked against the shadow's active admin.
 */
package bo.baobao.util.device.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import bo.baobao.AppTestCase;
import bo.baobao.activity.BoDAddDeviceAdminActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Asking for device admin, the receiver's toasts, and locking once active. */
public class DeviceAdminTest extends AppTestCase {

	@Test
	public void screenAsksForActivationAndClosesOnAnyResult() {
		DeviceManger manager = new DeviceManger(app);
		manager.addDeviceAdmin();
		Intent ask = shadowOf(app).getNextStartedActivity();
		BoDAddDeviceAdminActivity screen = Robolectric.buildActivity(BoDAddDeviceAdminActivity.class, ask).setup().get();
		// The screen starts the system activation request for a result rather than activating
		// anything itself.
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
		assertEquals(new ComponentName(app, AdminReceiver.class),
				request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertTrue(request.intent.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION).contains("设备管理器"));
		// A cancelled result still finishes the screen.
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void receiverToastsAndManagerLocksOnceActiveThenRemoves() {
		// The receiver is called directly with each action, and the latest toast text is checked
		// after each call.
		new AdminReceiver().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
		assertEquals("成功注册设备管理器", ShadowToast.getTextOfLatestToast());
		new AdminReceiver().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
		assertEquals("成功取消设备管理器", ShadowToast.getTextOfLatestToast());

		DeviceManger manager = new DeviceManger(app);
		// isEnable is false until the shadow lists the receiver as an active admin.
		assertFalse(manager.isEnable());
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
		assertTrue(manager.isEnable());
		// lockNow with an active admin locks the keyguard. removeDeviceAdmin then makes isEnable
		// false again.
		manager.lockNow();
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
		manager.removeDeviceAdmin();
		assertFalse(manager.isEnable());
	}
}
