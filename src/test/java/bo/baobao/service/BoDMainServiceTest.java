/*
 * Exercises BoDMainService through its command intents and the views it adds to the window
 * manager. start() opens the service with cmd open and returns the floating key. Taps, presses and
 * drags are real MotionEvents on the key and the menu buttons, and key() and menu() find the
 * windows again after the main looper runs. Settings are stored before start(), and tests that
 * start more than once call stop() in between. Menu buttons are matched to cells by index through
 * BoDCellInfoManager's list and the service's private arrayBtn list.
 */
package bo.baobao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import bo.baobao.AppTestCase;
import bo.baobao.activity.BoDAddDeviceAdminActivity;
import bo.baobao.activity.BoDNotificationClick;
import bo.baobao.activity.BoDRecentTasksActivity;
import bo.baobao.activity.R;
import bo.baobao.data.BoDCellInfo;
import bo.baobao.data.BoDCellInfoManager;
import bo.baobao.util.device.admin.AdminReceiver;
import bo.baobao.view.BoFVButton;
import bo.baobao.view.BoFVMainKey;
import bo.baobao.view.BoPageIndicatorView;
import bo.baobao.view.BoScrollLayout;
import bo.framework.module.base.io.file.BoFileTools;
import bo.framework.module.base.record.BoSharedPreferences;
import bo.framework.module.base.sysutil.BoPhoneTools;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating key and its menu, started as the main screen starts them. */
public class BoDMainServiceTest extends AppTestCase {

	/**
	 * The service built by the latest start(). Close commands and the arrayBtn lookup go to this
	 * instance.
	 */
	private BoDMainService service;

	// ---- key window, menu, hiding, pages, close

	@Test
	public void keySitsWhereStoredAndTapOpensMenuOfTheConfigCells() throws Exception {
		BoSharedPreferences.getInstance().saveBoolean(app, "autopading", false);
		// A stored position of 30,200, a size of 40 dip and an alpha of 128 must come back as the
		// window's x, y, pixel width and image alpha.
		save("bofvx", 30);
		save("bofvy", 200);
		save("bofvSize", 40);
		save("mainKeyAlpha", 128);
		BoFVMainKey key = start();
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) key.getLayoutParams();
		assertEquals(30, params.x);
		assertEquals(200, params.y);
		assertEquals(BoPhoneTools.convertDIP2PX(app, 40), params.width);
		assertEquals(128, key.getImageAlpha());

		// tap() waits past the double-tap timeout, so this press counts as a single tap.
		tap(key);
		View menu = menu();
		assertNotNull(menu);
		// The menu replaces the key: while the menu is up, the key has no window.
		assertNull(key());
		// Without a stored isRoot flag, the menu holds one button per cell in config_notroot.json,
		// spread over 2 pages in vp_main.
		assertEquals(cells("config_notroot.json"), buttons(menu).size());
		assertEquals(2, ((ViewGroup) menu.findViewById(R.id.vp_main)).getChildCount());
	}

	@Test
	public void rootStoredMenuComesFromConfigJson() throws Exception {
		// With isRoot stored, the cells come from config.json instead.
		BoSharedPreferences.getInstance().saveBoolean(app, "isRoot", true);
		tap(start());
		assertEquals(cells("config.json"), buttons(menu()).size());
	}

	@Test
	public void touchOutsideOrHideKeyClosesMenuAndBringsKeyBack() throws Exception {
		// Runs the same close steps with the menu animation off and then on. stop() between passes
		// gives each pass a fresh service.
		for (boolean anim : new boolean[] { false, true }) {
			BoSharedPreferences.getInstance().saveBoolean(app, "enableview1anim", anim);
			BoFVMainKey key = start();
			tap(key);
			View outside = menu().findViewById(R.id.main_layout);
			touch(outside, MotionEvent.ACTION_DOWN);
			touch(outside, MotionEvent.ACTION_UP);
			// 600 ms of looper time lets any close animation finish before the windows are
			// checked.
			idle(600);
			assertNull(menu());
			assertNotNull(key());

			tap(key);
			// The cell whose params contain 1110 must close the menu the same way a touch outside
			// does.
			press(button("1110"));
			idle(600);
			assertNull(menu());
			assertNotNull(key());
			stop();
		}
	}

	@Test
	public void usedMenuHidesAfterWaitHideTimeOnlyWithAutohide() throws Exception {
		BoSharedPreferences.getInstance().saveBoolean(app, "enableview1anim", false);
		// With autohide at its default, a used menu hides after waithidetime. At 800 ms, the key
		// must not be back before 800 ms of real time have passed.
		save("waithidetime", 800);
		BoFVMainKey key = start();
		tap(key);
		press(button("\"keyCode\":3"));
		long pressed = System.nanoTime();
		// waitFor() idles the looper and sleeps in real time, so measured wall time can check the
		// delay.
		assertTrue(waitFor(true, 2500));
		assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - pressed) >= 800);

		// With autohide off, the same use leaves the menu up for at least 1.5 seconds.
		BoSharedPreferences.getInstance().saveBoolean(app, "autohide", false);
		tap(key);
		press(button("\"keyCode\":3"));
		assertFalse(waitFor(true, 1500));
		assertNotNull(menu());
	}

	@Test
	public void menuHiddenWithoutAnimationStaysClosedAfterClose() throws Exception {
		BoSharedPreferences.getInstance().saveBoolean(app, "enableview1anim", false);
		save("waithidetime", 200);
		tap(start());
		press(button("\"keyCode\":3"));
		press(button("1110"));
		// By the time of this close, the menu is already hidden and a 200 ms hide delay is
		// pending. The key must stay gone for a full second after the close.
		service.onStart(new Intent().putExtra("cmd", "close"), 2);
		assertNull(key());
		assertFalse(waitFor(true, 1000));
	}

	@Test
	public void closeWhileUsedMenuIsUpTakesItDownForGood() throws Exception {
		BoSharedPreferences.getInstance().saveBoolean(app, "enableview1anim", false);
		save("waithidetime", 200);
		tap(start());
		press(button("\"keyCode\":3"));
		// Close and destroy while the used menu is still up. The pending hide must not bring the
		// key back afterwards.
		service.onStart(new Intent().putExtra("cmd", "close"), 2);
		service.onDestroy();
		assertNull(menu());
		assertFalse(waitFor(true, 1000));
	}

	@Test
	public void openAfterUserCloseStillGivesWorkingMenu() throws Exception {
		// A stored userclose flag must not stop open from building the full menu.
		BoSharedPreferences.getInstance().saveBoolean(app, "userclose", true);
		tap(start());
		assertEquals(cells("config_notroot.json"), buttons(menu()).size());
	}

	@Test
	public void pageDotsShowWithHaveindAndFollowSwipe() throws Exception {
		// haveind stored true makes the page dots visible, one per menu page.
		BoSharedPreferences.getInstance().saveBoolean(app, "haveind", true);
		tap(start());
		BoPageIndicatorView dots = (BoPageIndicatorView) menu().findViewById(R.id.boPageIndicatorView);
		assertEquals(View.VISIBLE, dots.getVisibility());
		assertEquals(2, dots.getTotalPage());
		BoScrollLayout pages = (BoScrollLayout) menu().findViewById(R.id.vp_main);
		int w = pages.getWidth();
		// A left swipe across the pages in two moves, after which the dots' private currentPage
		// must be 1.
		touch(pages, MotionEvent.ACTION_DOWN, w * 0.8f, 10);
		touch(pages, MotionEvent.ACTION_MOVE, w * 0.5f, 10);
		touch(pages, MotionEvent.ACTION_MOVE, w * 0.2f, 10);
		touch(pages, MotionEvent.ACTION_UP, w * 0.2f, 10);
		// The swipe positions scale with the width, so a zero width would make the swipe a no-op.
		assertTrue(w > 0);
		assertEquals(1, field(dots, "currentPage"));
	}

	@Test
	public void closeRemovesKeyAndStopsService() throws Exception {
		start();
		// close removes the key window and makes the service stop itself.
		service.onStart(new Intent().putExtra("cmd", "close"), 2);
		assertNull(key());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	// ---- virtual keys

	@Test
	public void virtualKeysWithoutRoot() throws Exception {
		tap(start());
		// Without root, the home key cell starts a home-category activity.
		press(button("\"keyCode\":3"));
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		// With no active admin, the power key cell starts the admin request screen. Once the
		// shadow reports the admin active, the same cell locks the keyguard.
		press(button("\"keyCode\":26"));
		assertStarted(BoDAddDeviceAdminActivity.class);
		ComponentName admin = new ComponentName(app, AdminReceiver.class);
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
		press(button("\"keyCode\":26"));
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());

		// The cell with keyCode 187 opens the recent tasks screen.
		press(button("\"keyCode\":187"));
		assertStarted(BoDRecentTasksActivity.class);
	}

	@Test
	public void virtualKeyWithRootGoesToSu() throws Exception {
		BoSharedPreferences.getInstance().saveBoolean(app, "isRoot", true);
		tap(start());
		press(button("\"keyCode\":4"));
		// With root, the key goes out as a shell input command, and suLog() is read back for that
		// exact line.
		assertTrue(Files.readAllLines(suLog().toPath()).contains("input keyevent 4"));
	}

	// ---- app and one-key keys

	@Test
	public void appKeyStartsItsComponentAndOneKeyRunsItsPlugin() throws Exception {
		// Writes a two-cell config into the files dir before start(): a SYS cell naming a settings
		// component and a ONEKEY cell naming a plugin class. The menu is then built from these two
		// cells.
		BoFileTools.writeStringToFile(app.getFilesDir() + "/config_notroot.json", "["
				+ "{\"page\":0,\"row\":0,\"col\":0,\"text\":\"设置\",\"imgRes\":\"sysRes\",\"action\":\"SYS\","
				+ "\"params\":{\"pkg\":\"com.android.settings\",\"cls\":\"com.android.settings.Settings\"}},"
				+ "{\"page\":0,\"row\":0,\"col\":1,\"text\":\"\",\"imgRes\":\"appRes\",\"imgDefault\":\"btn_sound_off_default\","
				+ "\"imgPressed\":\"btn_sound_off_pressed\",\"action\":\"ONEKEY\","
				+ "\"params\":{\"cls\":\"bo.baobao.util.onekey.plugin.BoVibratePlugin\"}}]");
		tap(start());
		press(button("com.android.settings"));
		assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"),
				shadowOf(app).getNextStartedActivity().getComponent());
		// The vibrate plugin's effect is checked through the ringer mode.
		press(button("BoVibratePlugin"));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE,
				((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
	}

	// ---- long press

	@Test
	public void longPressModes() throws Exception {
		// Expected starts per longChick mode: 0 opens recent tasks, 1 opens the admin request, and
		// null for 2 means a home intent.
		Class<?>[] started = { BoDRecentTasksActivity.class, BoDAddDeviceAdminActivity.class, null };
		for (int mode = 0; mode < 3; mode++) {
			save("longChick", mode);
			longPress(start());
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (started[mode] != null) {
				assertEquals(started[mode].getName(), intent.getComponent().getClassName());
			} else {
				assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
			}
			stop();
		}
	}

	@Test
	public void longPressParksKeyInNotificationThatBringsItBack() throws Exception {
		// Mode 3 removes the key and posts a notification that cannot be cleared. Its content
		// intent opens BoDNotificationClick, which finishes and sends cmd open to the service.
		save("longChick", 3);
		longPress(start());
		assertNull(key());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification parked = shadowOf(nm).getNotification(0x010101);
		assertTrue((parked.flags & Notification.FLAG_NO_CLEAR) != 0);

		BoDNotificationClick click = Robolectric.buildActivity(BoDNotificationClick.class,
				shadowOf(parked.contentIntent).getSavedIntent()).setup().get();
		assertTrue(click.isFinishing());
		Intent open = shadowOf(app).getNextStartedService();
		assertEquals("open", open.getStringExtra("cmd"));
		// Delivering that open intent restores the key and cancels the notification.
		service.onStart(open, 3);
		assertNotNull(key());
		assertNull(shadowOf(nm).getNotification(0x010101));
	}

	// ---- double tap

	@Test
	public void doubleTapModesAndOff() throws Exception {
		// doubleTapModule 0, 1 and 2 start recent tasks, the admin request and a home intent, and
		// in each case no menu opens.
		for (int mode = 0; mode < 3; mode++) {
			save("doubleTapModule", mode);
			doubleTap(start());
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (mode == 0) {
				assertEquals(BoDRecentTasksActivity.class.getName(), intent.getComponent().getClassName());
			} else if (mode == 1) {
				assertEquals(BoDAddDeviceAdminActivity.class.getName(), intent.getComponent().getClassName());
			} else {
				assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
			}
			assertNull(menu());
			stop();
		}
		// With MainKeyOnDoubleTap false, a double tap starts nothing, and the presses open the
		// menu instead.
		BoSharedPreferences.getInstance().saveBoolean(app, "MainKeyOnDoubleTap", false);
		save("doubleTapModule", 0);
		doubleTap(start());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNotNull(menu());
	}

	// ---- drag

	@Test
	public void dragMovesKeyStoresItAndSnapsToEdge() throws Exception {
		BoSharedPreferences.getInstance().saveBoolean(app, "autopading", false);
		BoFVMainKey key = start();
		// With autopading off, a drag of 100,150 that ends at 100,250 means the key began at
		// 0,100. The new position is stored as bofvx and bofvy.
		drag(key, 100, 150);
		assertEquals(100, key.getWindowX());
		assertEquals(250, key.getWindowY());
		assertEquals(100, BoSharedPreferences.getInstance().getInt(app, "bofvx", -1));
		assertEquals(250, BoSharedPreferences.getInstance().getInt(app, "bofvy", -1));

		// With autopading on, the key snaps to an edge after release: x becomes screen width minus
		// key width on the right, or 0 on the left.
		BoSharedPreferences.getInstance().saveBoolean(app, "autopading", true);
		stop();
		key = start();
		drag(key, 250, 0);
		int width = ((WindowManager.LayoutParams) key.getLayoutParams()).width;
		assertEquals(key.getScw() - width, key.getWindowX());
		drag(key, -250, 0);
		assertEquals(0, key.getWindowX());

		// With canMove false, a drag leaves the window where it was.
		BoSharedPreferences.getInstance().saveBoolean(app, "canMove", false);
		stop();
		key = start();
		int x = key.getWindowX();
		int y = key.getWindowY();
		drag(key, 100, 100);
		assertEquals(x, key.getWindowX());
		assertEquals(y, key.getWindowY());
	}

	// ---- helpers

	private void save(String key, int value) {
		BoSharedPreferences.getInstance().saveInt(app, key, value);
	}

	/**
	 * Sends close with start id 9, then resets app state so the next start() begins fresh.
	 */
	private void stop() throws Exception {
		service.onStart(new Intent().putExtra("cmd", "close"), 9);
		resetApp();
	}

	private BoFVMainKey start() {
		// Builds a new service, delivers open through create and startCommand, then finds the key
		// window it added.
		service = Robolectric.buildService(BoDMainService.class,
				new Intent(app, BoDMainService.class).putExtra("cmd", "open")).create().startCommand(0, 1).get();
		return key();
	}

	/**
	 * This app's views in a window now (a second addView of a shown view fails but stays in the
	 * shadow's list, as do earlier tests' windows).
	 */
	private List<View> windows() {
		// Runs due looper tasks first, so posted window changes are counted.
		idle(0);
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		List<View> shown = new ArrayList<View>();
		// The LinkedHashSet drops repeated entries and keeps their order. isAttachedToWindow
		// filters out views that are no longer shown.
		for (View v : new LinkedHashSet<View>(wm.getViews())) {
			if (v.isAttachedToWindow() && v.getContext().getApplicationContext() == app) {
				shown.add(v);
			}
		}
		return shown;
	}

	private BoFVMainKey key() {
		for (View v : windows()) {
			if (v instanceof BoFVMainKey) {
				return (BoFVMainKey) v;
			}
		}
		return null;
	}

	private View menu() {
		for (View v : windows()) {
			// The menu is the window whose view tree holds main_layout.
			if (v.findViewById(R.id.main_layout) != null) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Walks the tree depth first and collects every BoFVButton, without descending into a button.
	 */
	private static List<BoFVButton> buttons(View view) {
		List<BoFVButton> found = new ArrayList<BoFVButton>();
		if (view instanceof BoFVButton) {
			found.add((BoFVButton) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(buttons(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}

	/** The menu button of the first cell whose params contain the given text. */
	@SuppressWarnings("unchecked")
	private BoFVButton button(String params) throws Exception {
		List<BoDCellInfo> cells = BoDCellInfoManager.getInstance(app).getInfoList();
		for (int i = 0; i < cells.size(); i++) {
			// Relies on arrayBtn following the same index order as the cell list.
			if (cells.get(i).getParams().contains(params)) {
				return ((List<BoFVButton>) field(service, "arrayBtn")).get(i);
			}
		}
		throw new AssertionError("no cell with " + params);
	}

	private void assertStarted(Class<?> activity) {
		assertEquals(activity.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Reads a private field by reflection, declared on the object's own class only.
	 */
	private static Object field(Object target, String name) throws Exception {
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Idles the main looper in real time until the key window is back (or not), up to max ms. */
	private boolean waitFor(boolean keyBack, long max) throws InterruptedException {
		// Each round idles 50 ms of looper time, then sleeps 50 ms of real time. A max of 1000
		// gives at most 20 checks.
		for (long waited = 0; waited < max; waited += 50) {
			idle(50);
			if ((key() != null) == keyBack) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	private static void touch(View v, int action) {
		touch(v, action, 10, 10);
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void press(View v) {
		touch(v, MotionEvent.ACTION_DOWN);
		touch(v, MotionEvent.ACTION_UP);
		idle(10);
	}

	/**
	 * Waits out the double-tap timeout plus 100 ms, so the press is taken as a tap and not the
	 * first half of a double tap.
	 */
	private static void tap(View v) {
		press(v);
		idle(ViewConfiguration.getDoubleTapTimeout() + 100);
	}

	private static void doubleTap(View v) {
		// The second press comes 50 ms after the first, inside the double-tap timeout.
		press(v);
		idle(50);
		press(v);
		idle(ViewConfiguration.getDoubleTapTimeout() + 100);
	}

	private static void longPress(View v) {
		// Holds the press 100 ms past the long-press timeout before lifting.
		touch(v, MotionEvent.ACTION_DOWN);
		idle(ViewConfiguration.getLongPressTimeout() + 100);
		touch(v, MotionEvent.ACTION_UP);
		idle(10);
	}

	private static void drag(View v, int dx, int dy) {
		// Moves in two steps from 10,10 to 10+dx,10+dy. For dx 250 the moves land at x 135 and
		// then 260; for dx -250 they land at -115 and then -240.
		touch(v, MotionEvent.ACTION_DOWN, 10, 10);
		touch(v, MotionEvent.ACTION_MOVE, 10 + dx / 2, 10 + dy / 2);
		touch(v, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
		touch(v, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
		idle(10);
	}
}
