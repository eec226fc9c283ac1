/*
 * Checks the view rules the menu relies on. BoFixedGridLayout places a child in fixed cells.
 * BoScrollLayout snaps, flings, clamps and reports pages to its PageListener. BoFVButton swaps its
 * background while pressed. BoFVMainKey turns to its idle image after a free time. The layout
 * helper measures with EXACTLY specs before laying out, and touch and swipe synthesise
 * MotionEvents with chosen timestamps so speed-dependent behaviour can be tested.
 */
package bo.baobao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import bo.baobao.AppTestCase;
import bo.baobao.activity.R;
import bo.baobao.data.BoDCellInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The rules the menu's views rest on: grid cells, page snapping, pressed images, idle key. */
public class BoViewsTest extends AppTestCase {

	@Test
	public void gridPutsEachChildInItsCell() {
		BoFixedGridLayout grid = new BoFixedGridLayout(app, null);
		View child = new View(app);
		// In a 500 px square with 100 px cells, the child at (2, 3) lands at top 200 and left 300,
		// so the second argument picks the row and the third the column.
		grid.addViewAt(child, 2, 3);
		layout(grid, 500, 500);
		assertEquals(300, child.getLeft());
		assertEquals(200, child.getTop());
		assertEquals(100, child.getWidth());
		assertEquals(100, child.getHeight());
	}

	@Test
	public void scrollSnapsToNearestPageOrFlingsOnAndClamps() {
		BoScrollLayout pages = new BoScrollLayout(app, null);
		for (int i = 0; i < 3; i++) {
			pages.addView(new View(app));
		}
		// Three children in a 300 px wide layout give three pages, each 300 px wide.
		layout(pages, 300, 200);
		final List<Integer> told = new ArrayList<Integer>();
		pages.setPageListener(new BoScrollLayout.PageListener() {
			public void page(int page) {
				told.add(page);
			}
		});
		// A 200 px drag is more than half of a 300 px page; done slowly over 2000 ms, it moves
		// from page 0 to page 1.
		swipe(pages, 250, 50, 2000); // slow, past half: the next page
		swipe(pages, 200, 180, 2000); // slow, short: stays
		// Only 50 px, but covered in 50 ms: the speed alone carries it to page 2.
		swipe(pages, 250, 200, 50); // short but fast: flings on
		swipe(pages, 250, 50, 50); // fast on the last page: stays
		// Page 9 is out of range and is clamped to the last index, 2.
		pages.snapToScreen(9);
		// The listener is told after every gesture and snap, even when the page stays the same, so
		// there are five reports.
		assertEquals(java.util.Arrays.asList(1, 1, 2, 2, 2), told);
	}

	@Test
	public void buttonShowsPressedImageWhileHeldAndHandsOnEveryPhase() {
		ColorDrawable normal = new ColorDrawable(0xff0000ff);
		ColorDrawable pressed = new ColorDrawable(0xff000080);
		BoFVButton button = new BoFVButton(app, normal, pressed);
		BoDCellInfo cell = new BoDCellInfo();
		button.setInfo(cell);
		final List<Integer> phases = new ArrayList<Integer>();
		final List<BoDCellInfo> cells = new ArrayList<BoDCellInfo>();
		button.setOnTouchListener(new BoFVButton.OnTouchListener() {
			public void onTouch(View v, BoDCellInfo info, MotionEvent event) {
				phases.add(event.getAction());
				cells.add(info);
			}
		});
		// ACTION_DOWN alone swaps in the pressed drawable, and ACTION_UP restores the normal one.
		touch(button, MotionEvent.ACTION_DOWN, 5, 0);
		assertSame(pressed, button.getBackground());
		touch(button, MotionEvent.ACTION_UP, 5, 0);
		assertSame(normal, button.getBackground());
		touch(button, MotionEvent.ACTION_DOWN, 5, 0);
		// resetBackground restores the normal drawable even while a touch is held and no ACTION_UP
		// has come.
		button.resetBackground();
		assertSame(normal, button.getBackground());
		// The listener gets every phase (0 is DOWN, 1 is UP) together with the cell passed to
		// setInfo.
		assertEquals(java.util.Arrays.asList(0, 1, 0), phases);
		assertSame(cell, cells.get(2));
	}

	@Test
	public void keyGoesIdleAfterFreeTimeAndWakesOnTouch() {
		BoFVMainKey key = new BoFVMainKey(app);
		key.setImageResource(R.drawable.bobaobao_main_btn);
		key.setFreeTime(2000);
		// After 1900 ms of the 2000 ms free time the normal image is still shown; another 200 ms,
		// 2100 ms in all, passes the limit and switches to the idle image.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertEquals(R.drawable.bobaobao_main_btn, shadowOf(key.getDrawable()).getCreatedFromResId());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(R.drawable.bobaobao_main_btn_free, shadowOf(key.getDrawable()).getCreatedFromResId());
		// A touch wakes the key and brings back the normal image.
		touch(key, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(R.drawable.bobaobao_main_btn, shadowOf(key.getDrawable()).getCreatedFromResId());
	}

	/**
	 * EXACTLY specs force the given size whatever the view would ask for, so the positions tested
	 * above are deterministic.
	 */
	private static void layout(View view, int width, int height) {
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	/**
	 * Each swipe moves this clock on by 10000 ms, so the timestamps of successive gestures never
	 * overlap.
	 */
	private static long clock = 0;

	private static void touch(View view, int action, float x, long time) {
		// The down time is always 0 and y is always 10; only x, the action and the event time
		// vary.
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 10, 0));
	}

	/** A swipe from x to x2 taking ms milliseconds, in ten steps. */
	private static void swipe(View view, float x, float x2, long ms) {
		// The swipe starts 10 s past the last one, counted from the current uptime.
		long t = SystemClock.uptimeMillis() + (clock += 10000);
		touch(view, MotionEvent.ACTION_DOWN, x, t);
		for (int i = 1; i <= 10; i++) {
			// Step i sits at x + (x2 - x) * i / 10 and at time t + ms * i / 10; for example, a
			// swipe from 250 to 50 over 2000 ms puts step 1 at x 230, 200 ms after the start.
			touch(view, MotionEvent.ACTION_MOVE, x + (x2 - x) * i / 10, t + ms * i / 10);
		}
		touch(view, MotionEvent.ACTION_UP, x2, t + ms);
	}
}
