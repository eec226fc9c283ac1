package bo.baobao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import bo.baobao.data.BoApplicatonManger;
import bo.baobao.data.BoDCellInfoManager;
import bo.baobao.data.BoDConfig;
import bo.baobao.util.RootContext;
import bo.baobao.util.onekey.iplugin.BoOneKeyPluginManager;
import bo.framework.module.base.io.file.BoFileTools;
import bo.framework.module.net.BoJsonTools;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Runs each test in a fresh app: the singletons that keep the first caller's context are dropped,
 * and the log of stubs/bin/su (the root shell stand-in) is emptied.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Application app;

	@Before
	public void resetApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		for (Class<?> c : new Class<?>[] { BoDConfig.class, BoDCellInfoManager.class,
				BoOneKeyPluginManager.class, BoApplicatonManger.class, RootContext.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		suLog().delete();
		new File(suLog() + ".refuse").delete();
	}

	protected static File suLog() {
		return new File(System.getenv("SU_LOG"));
	}

	/** The number of cells in an asset cell list. */
	protected int cells(String asset) {
		return BoJsonTools.doJSONArray(BoFileTools.readAssetFileToString(app, asset, null)).size();
	}

	/** Installs a launchable activity with the given label; returns its launch intent. */
	protected Intent installApp(String pkg, String cls, String label) {
		ComponentName component = new ComponentName(pkg, cls);
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(component, filter);
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
	}

	/**
	 * The next activity that the given one started, waiting up to 5 s for a background thread.
	 */
	protected static Intent nextStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(50);
		}
		return null;
	}
}
