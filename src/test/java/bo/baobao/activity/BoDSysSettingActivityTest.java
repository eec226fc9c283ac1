/*
 * Drives the system settings screen through stored preferences and the static BoDConfig fields.
 * One test opens it with nothing stored and checks the default button texts, check boxes and seek
 * bars. The other stores values first and checks that each is shown. It then changes buttons,
 * boxes and bars, and checks that each change reaches both BoSharedPreferences and BoDConfig.
 * BOXES and KEYS are parallel arrays, and choose() takes whichever alert dialog was shown last as
 * the one the button opened.
 */
package bo.baobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import bo.baobao.AppTestCase;
import bo.baobao.data.BoDConfig;
import bo.framework.module.base.record.BoSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The system settings screen shows what is stored and stores what is changed. */
public class BoDSysSettingActivityTest extends AppTestCase {

	/**
	 * Check box ids in the same order as KEYS. A new box needs its key at the same index, or the
	 * loops compare mismatched pairs.
	 */
	private static final int[] BOXES = { R.id.cb_autorun, R.id.cb_main_key_doubletap, R.id.cb_showad,
			R.id.cb_autohide, R.id.cb_haveInd, R.id.cb_showfirstpage, R.id.cb_noticesound,
			R.id.cb_enable_view1_anim, R.id.cb_autopading, R.id.cb_canmove };
	private static final String[] KEYS = { "autoboot", "MainKeyOnDoubleTap", "showad", "autohide",
			"haveind", "showFirstPage", "noticeSound", "enableview1anim", "autopading", "canMove" };

	@Test
	public void defaultsShownWhenNothingStored() {
		BoDSysSettingActivity screen = open();
		assertEquals("手电筒模式：白屏", text(screen, R.id.btn_ledmodule));
		assertEquals("主按键长按响应模式：隐藏", text(screen, R.id.btn_logonchickmodule));
		assertEquals("主按键双击响应：最近任务", text(screen, R.id.btn_doubletapmodule));
		// Defaults by index: autoboot, haveind and showFirstPage start unchecked, and all the
		// others start checked.
		boolean[] defaults = { false, true, true, true, false, false, true, true, true, true };
		for (int i = 0; i < BOXES.length; i++) {
			assertEquals(KEYS[i], defaults[i], ((CheckBox) screen.findViewById(BOXES[i])).isChecked());
		}
		// The time bar counts tens of milliseconds, so the 1000 ms default shows as progress 100.
		assertBar(screen, R.id.sb_time, R.id.tv_time, 100, "1000ms");
		assertBar(screen, R.id.sb_alpha, R.id.tv_alpha, 255, "按键不透明度：255");
		assertBar(screen, R.id.sb_main_alpha, R.id.tv_main_alpha, 255, "主键不透明度：255");
		assertBar(screen, R.id.sb_bofvSize, R.id.tv_bofvSize, 50, "主按键大小：50dip");
		assertBar(screen, R.id.sb_keySize, R.id.tv_keySize, 60, "按键大小：60dip");
	}

	@Test
	public void storedValuesShownAndChangesStored() {
		BoSharedPreferences prefs = BoSharedPreferences.getInstance();
		prefs.saveInt(app, "ledModule", 2);
		prefs.saveInt(app, "longChick", 1);
		prefs.saveInt(app, "doubleTapModule", 2);
		// A stored 2500 ms is expected back as bar progress 250 with the label 2500ms.
		prefs.saveInt(app, "waithidetime", 2500);
		prefs.saveInt(app, "viewalpha", 128);
		for (String key : KEYS) {
			// Stores true for every key except canMove and autopading, so the boxes show a mix of
			// both states.
			prefs.saveBoolean(app, key, !"canMove".equals(key) && !"autopading".equals(key));
		}
		BoDSysSettingActivity screen = open();
		assertEquals("手电筒模式：闪光灯2", text(screen, R.id.btn_ledmodule));
		assertEquals("主按键长按响应模式：关闭屏幕", text(screen, R.id.btn_logonchickmodule));
		assertEquals("主按键双击响应：回到主页", text(screen, R.id.btn_doubletapmodule));
		for (int i = 0; i < BOXES.length; i++) {
			// The expected state is read back from the store, so it follows the rule in the loop
			// above rather than a literal.
			assertEquals(KEYS[i], prefs.getBoolean(app, KEYS[i], false),
					((CheckBox) screen.findViewById(BOXES[i])).isChecked());
		}
		assertBar(screen, R.id.sb_time, R.id.tv_time, 250, "2500ms");
		assertBar(screen, R.id.sb_alpha, R.id.tv_alpha, 128, "按键不透明度：128");

		// Picking item 1 must update the store, the static config and the button text in one step.
		choose(screen, R.id.btn_ledmodule, 1);
		assertEquals(1, prefs.getInt(app, "ledModule", -1));
		assertEquals(1, BoDConfig.ledModule);
		assertEquals("手电筒模式：闪光灯1", text(screen, R.id.btn_ledmodule));
		choose(screen, R.id.btn_logonchickmodule, 3);
		assertEquals(3, BoDConfig.longchickModule);
		assertEquals(3, prefs.getInt(app, "longChick", -1));
		choose(screen, R.id.btn_doubletapmodule, 0);
		assertEquals(0, prefs.getInt(app, "doubleTapModule", -1));

		((CheckBox) screen.findViewById(R.id.cb_main_key_doubletap)).performClick();
		assertFalse(BoDConfig.mainKeyOnDoubleTap);
		assertFalse(prefs.getBoolean(app, "MainKeyOnDoubleTap", true));
		// Turning double-tap off also hides the button that picks the double-tap mode.
		assertEquals(View.GONE, screen.findViewById(R.id.btn_doubletapmodule).getVisibility());

		// canMove drives autopading
		((CheckBox) screen.findViewById(R.id.cb_canmove)).performClick();
		// After one click canMove is true and autopading is set in both the store and BoDConfig,
		// although autopading was stored false.
		assertTrue(BoDConfig.canMove);
		assertTrue(prefs.getBoolean(app, "autopading", false));
		assertTrue(BoDConfig.autoPading);
		((CheckBox) screen.findViewById(R.id.cb_canmove)).performClick();
		// The second click stores false for canMove and clears the stored autopading as well.
		assertFalse(prefs.getBoolean(app, "canMove", true));
		assertFalse(prefs.getBoolean(app, "autopading", true));

		((SeekBar) screen.findViewById(R.id.sb_keySize)).setProgress(75);
		assertEquals(75, prefs.getInt(app, "keySize", -1));
		assertEquals(75, BoDConfig.keySize);
		((SeekBar) screen.findViewById(R.id.sb_time)).setProgress(30);
		// The bar value times 10 gives the wait: progress 30 becomes 300 ms in BoDConfig and in
		// the label.
		assertEquals(300, BoDConfig.waitHideTime);
		assertEquals("300ms", text(screen, R.id.tv_time));
	}

	/**
	 * Returns the screen after the full setup cycle, so its views already show the stored values.
	 */
	private BoDSysSettingActivity open() {
		BoDConfig.getInstance(app); // as the launcher screen does before any other
		return Robolectric.buildActivity(BoDSysSettingActivity.class).setup().get();
	}

	private static String text(BoDSysSettingActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Checks a seek bar's progress, that its max can hold that progress, and the text of the label
	 * beside it.
	 */
	private static void assertBar(BoDSysSettingActivity screen, int bar, int label, int progress, String shown) {
		SeekBar seekBar = (SeekBar) screen.findViewById(bar);
		assertEquals(progress, seekBar.getProgress());
		assertTrue(seekBar.getMax() >= progress);
		assertEquals(shown, text(screen, label));
	}

	/**
	 * Opens the choice dialog behind a button, then clicks an item by its position in the list.
	 */
	private static void choose(BoDSysSettingActivity screen, int button, int item) {
		((Button) screen.findViewById(button)).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}
}
