/*
 * Follows the launcher screen on a first run and on a later run, keyed on the stored boolean
 * install_7. With the flag absent, the launcher starts the help guide and stores the flag. The
 * guide has one page and one indicator dot per image under image/navigation, and reaching the last
 * page by swiping starts the main screen and finishes the guide. With the flag already stored, the
 * launcher goes straight to the main screen and finishes.
 */
package bo.baobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import bo.baobao.AppTestCase;
import bo.framework.module.base.record.BoSharedPreferences;

import org.junit.Test;
import org.m.help.navigation.JHelpNavigationActivity;
import org.m.help.navigation.JPageIndicatorView;
import org.m.help.navigation.JScrollLayout;
import org.robolectric.Robolectric;

/** The launcher screen leads to the help guide on a version's first run, else to the main screen. */
public class BoDWelcomeActivityTest extends AppTestCase {

	@Test
	public void firstRunShowsGuideWhoseLastPageOpensMain() throws Exception {
		BoDWelcomeActivity welcome = Robolectric.buildActivity(BoDWelcomeActivity.class).setup().get();
		Intent guide = nextStarted(welcome);
		assertEquals(JHelpNavigationActivity.class.getName(), guide.getComponent().getClassName());
		// The flag is stored as soon as the guide is launched, so a second launch skips the guide.
		assertTrue(BoSharedPreferences.getInstance().getBoolean(app, "install_7", false));

		JHelpNavigationActivity help = Robolectric.buildActivity(JHelpNavigationActivity.class, guide).setup().get();
		JScrollLayout pages = (JScrollLayout) help.findViewById(R.id.scroll_layout);
		// The page count comes from the assets and is pinned at 3, so the loop below makes 2
		// swipes.
		int images = help.getAssets().list("image/navigation").length;
		assertEquals(3, images);
		assertEquals(images, pages.getChildCount());
		assertEquals(images, ((JPageIndicatorView) help.findViewById(R.id.boPageIndicatorView)).getTotalPage());

		// Nothing may start before each swipe. With 3 pages that is checked before swipe 1 and
		// swipe 2, and the main screen appears only once swipe 2 lands on page 3.
		for (int page = 1; page < images; page++) {
			assertEquals(null, shadowOf(help).getNextStartedActivity());
			swipeLeft(pages);
		}
		Intent main = shadowOf(help).getNextStartedActivity();
		assertEquals(BoDMainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(help.isFinishing());
	}

	@Test
	public void laterRunOpensMainScreen() throws Exception {
		// The flag already stored means this is not the first run of this version.
		BoSharedPreferences.getInstance().saveBoolean(app, "install_7", true);
		BoDWelcomeActivity welcome = Robolectric.buildActivity(BoDWelcomeActivity.class).setup().get();
		Intent main = nextStarted(welcome);
		assertEquals(BoDMainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	/**
	 * Fakes a left fling along the vertical middle: down at 80% of the width, a move to 50%, then
	 * up at 20%, over 100 ms.
	 */
	private static void swipeLeft(JScrollLayout pages) {
		int w = pages.getWidth();
		int y = pages.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, y, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w * 0.5f, y, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.2f, y, 0));
	}
}
