/*
 * Runs the one-key plug-ins by fully qualified class name through BoOneKeyPluginManager.exec and
 * checks the state each leaves in Robolectric's shadows. Those states are Wi-Fi and Bluetooth
 * toggles, mobile data switched with su commands, accelerometer rotation, ringer mode, and
 * activities started as new tasks. Unknown and null class names must start nothing. The helpers
 * build the class name, install a mobile NetworkInfo, and consume the next started intent to check
 * its target and flags.
 */
package bo.baobao.util.onekey.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import bo.baobao.AppTestCase;
import bo.baobao.activity.BoDWelcomeActivity;
import bo.baobao.util.onekey.iplugin.BoOneKeyPluginManager;
import bo.baobao.util.onekey.ui.BoApplicationList;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The one-key plug-ins, run by class name as the menu's ONEKEY keys run them. */
public class OneKeyPluginsTest extends AppTestCase {

	@Test
	public void togglesFlipWifiBluetoothAndMobileData() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts enabled, so the first exec has to turn it off and show the first toast
		// text.
		wifi.setWifiEnabled(true);
		exec("BoWifiPlugin");
		assertFalse(wifi.isWifiEnabled());
		assertEquals("wifi已关闭", ShadowToast.getTextOfLatestToast());
		exec("BoWifiPlugin");
		assertTrue(wifi.isWifiEnabled());
		assertEquals("wifi已打开", ShadowToast.getTextOfLatestToast());

		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// The Bluetooth start state is not set here, so the test records it and expects one toggle
		// to flip it and a second to restore it.
		boolean was = bluetooth.isEnabled();
		exec("BoBluetoothPlugin");
		assertEquals(!was, bluetooth.isEnabled());
		exec("BoBluetoothPlugin");
		assertEquals(was, bluetooth.isEnabled());

		// BoNetPlugin_bak chooses what to do from the mobile NetworkInfo: when it is connected it
		// disables data, and when it is disconnected it enables data.
		mobile(NetworkInfo.DetailedState.CONNECTED);
		exec("BoNetPlugin_bak");
		mobile(NetworkInfo.DetailedState.DISCONNECTED);
		exec("BoNetPlugin_bak");
		// Each su session writes its command followed by "exit" to the file suLog() returns, in
		// call order: disable first, then enable.
		assertEquals(java.util.Arrays.asList("svc data disable", "exit", "svc data enable", "exit"),
				Files.readAllLines(suLog().toPath()));
	}

	@Test
	public void settingsPluginsSetRotationAndRinger() throws Exception {
		exec("BoRotateOnPlugin");
		// ACCELEROMETER_ROTATION reads 1 after the on plug-in and 0 after the off plug-in.
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
		exec("BoRotateOffPlugin");
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		exec("BoVibratePlugin");
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		exec("BoRingerPlugin");
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void screenPluginsOpenAsNewTasksAndUnknownClassIsOnlyLogged() throws Exception {
		exec("BoApplistPlugin");
		assertNewTask(BoApplicationList.class);
		exec("BoAppSettingPlugin");
		assertNewTask(BoDWelcomeActivity.class);
		// Neither an unknown class name nor a null name may throw or start anything; the null
		// check below also shows that the two earlier intents were already consumed.
		BoOneKeyPluginManager.getInstance(app).exec("bo.baobao.util.onekey.plugin.NoSuchPlugin", null);
		BoOneKeyPluginManager.getInstance(app).exec(null, null);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Prefixes the plug-in package, giving the same full class names the menu keys pass.
	 */
	private void exec(String plugin) {
		BoOneKeyPluginManager.getInstance(app).exec("bo.baobao.util.onekey.plugin." + plugin, null);
	}

	/**
	 * Installs a mobile NetworkInfo that is always available and whose connected flag is true only
	 * for the CONNECTED state.
	 */
	private void mobile(NetworkInfo.DetailedState state) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(state,
						ConnectivityManager.TYPE_MOBILE, 0, true, state == NetworkInfo.DetailedState.CONNECTED));
	}

	/**
	 * Consumes the next intent the application started. FLAG_ACTIVITY_NEW_TASK is required because
	 * the plug-ins start screens from the application context, not from an activity.
	 */
	private void assertNewTask(Class<?> screen) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
