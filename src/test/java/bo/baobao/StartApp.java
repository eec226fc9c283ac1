package bo.baobao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bo.baobao.activity.BoDWelcomeActivity;
import bo.baobao.activity.R;
import bo.baobao.service.BoDMainService;
import bo.baobao.view.BoFVMainKey;
import bo.baobao.view.BoScrollLayout;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import backend.BackendServer;

/**
 * Starts the app in Robolectric as the launcher does (README, "Start"), with stubs/server's backend
 * stand-in on port 80: the launcher screen and each screen it opens in turn, printing what each
 * shows, twice (a version's first run, then a later one); on the main screen it presses "update"
 * and "open", and starts the service that puts the key up.
 */
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		BackendServer backend = BackendServer.start(80, new File("stubs/server/backend/data"), new File("target/uploads"));
		System.out.println("backend stand-in on port " + backend.port());
		try {
			launch();
		} finally {
			backend.stop();
		}
	}

	private void launch() throws Exception {
		Activity screen = null;
		for (int run = 1; run <= 2; run++) {
			System.out.println("-- launch " + run);
			screen = Robolectric.buildActivity(BoDWelcomeActivity.class).setup().get();
			print(screen);
			Intent next;
			while ((next = nextStarted(screen)) != null) {
				screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
				print(screen);
				View pages = screen.findViewById(R.id.scroll_layout);
				if (pages != null) {
					// the help guide: its last page opens the next screen
					((BoScrollLayout) pages).snapToScreen(((ViewGroup) pages).getChildCount() - 1);
				}
			}
			screen.findViewById(R.id.btn_open).performClick();
		}
		screen.findViewById(R.id.btn_sys_updata).performClick();
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		System.out.println("pressed 'update': " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Intent open = shadowOf(app).getNextStartedService();
		System.out.println("pressed 'open': " + open.getComponent().getShortClassName() + " cmd=" + open.getStringExtra("cmd"));
		Robolectric.buildService(BoDMainService.class, open).create().startCommand(0, 1);
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (window instanceof BoFVMainKey) {
				BoFVMainKey key = (BoFVMainKey) window;
				System.out.println("floating key window at " + key.getWindowX() + "," + key.getWindowY() + " shown=" + key.isShown());
				return;
			}
		}
	}

	private static void print(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("screen " + screen.getClass().getSimpleName() + ":" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
