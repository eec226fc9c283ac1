/*
 * Robolectric tests of two main-screen buttons. Open must clear userclose and start BoDMainService
 * with cmd open; the test then runs that service by hand and looks for the floating key among the
 * window manager's views. The environment test presses its button once with su refusing and once
 * answering, and checks that isRoot is stored, BoDConfig.CONFIG_FILE switches and the cells
 * reload. Background work is awaited by idling the main looper until a toast shows.
 */
package bo.baobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import bo.baobao.AppTestCase;
import bo.baobao.data.BoDCellInfoManager;
import bo.baobao.data.BoDConfig;
import bo.baobao.service.BoDMainService;
import bo.baobao.view.BoFVMainKey;
import bo.framework.module.base.record.BoSharedPreferences;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The main screen's buttons. */
public class BoDMainActivityTest extends AppTestCase {

	@Test
	public void openButtonPutsTheFloatingKeyUp() {
		// Set to true first, so reading false afterwards proves the button cleared it.
		BoSharedPreferences.getInstance().saveBoolean(app, "userclose", true);
		BoDMainActivity main = Robolectric.buildActivity(BoDMainActivity.class).setup().get();
		main.findViewById(R.id.btn_open).performClick();

		// A default of true makes a missing key fail as well.
		assertFalse(BoSharedPreferences.getInstance().getBoolean(app, "userclose", true));
		Intent open = shadowOf(app).getNextStartedService();
		assertEquals(BoDMainService.class.getName(), open.getComponent().getClassName());
		assertEquals("open", open.getStringExtra("cmd"));

		// A started service is only recorded, so create and startCommand are run here to make it
		// add the key window.
		Robolectric.buildService(BoDMainService.class, open).create().startCommand(0, 1);
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
		BoFVMainKey key = null;
		for (View window : windows) {
			if (window instanceof BoFVMainKey) {
				key = (BoFVMainKey) window;
			}
		}
		// The key window is expected at x 0, y 100.
		assertEquals(0, key.getWindowX());
		assertEquals(100, key.getWindowY());
		assertTrue(key.isShown());
	}

	@Test
	public void rootTestStoresIsRootAndReloadsCellsFromItsConfig() throws Exception {
		BoDMainActivity main = Robolectric.buildActivity(BoDMainActivity.class).setup().get();
		BoDConfig.getInstance(app);
		// The cell count from the config loaded before any root test runs.
		int notRoot = BoDCellInfoManager.getInstance(app).getInfoList().size();
		for (boolean answers : new boolean[] { false, true }) {
			if (!answers) {
				// The .refuse file beside the su log is created for the refused run and removed
				// for the answered one.
				new File(suLog() + ".refuse").createNewFile();
			} else {
				new File(suLog() + ".refuse").delete();
			}
			main.findViewById(R.id.btn_test_environment).performClick();
			// Polls up to 100 times at 50 ms, about 5 s, for the toast that marks the end of the
			// test.
			for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			// The default is the opposite of the expected value, so an unset key cannot pass.
			assertEquals(answers, BoSharedPreferences.getInstance().getBoolean(app, "isRoot", !answers));
			assertEquals(answers ? "config.json" : "config_notroot.json", BoDConfig.CONFIG_FILE);
			// When root answers, the count must match the cells in the config.json asset; when
			// refused, the not-root count from before.
			assertEquals(answers ? cells("config.json") : notRoot, BoDCellInfoManager.getInstance(app).getInfoList().size());
			// Cleared so the next round waits for a fresh toast.
			ShadowToast.reset();
		}
	}
}
