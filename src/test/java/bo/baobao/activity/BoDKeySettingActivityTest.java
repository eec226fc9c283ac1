/*
 * Robolectric tests of the key settings screen. Each test loads BoDConfig first, then finds grid
 * buttons by reading the screen's private arrayViews list and matching each button's BoDCellInfo
 * tag by row and column. Dialogs are driven through ShadowAlertDialog. One test assigns a cell
 * from each of the four lists, deletes another cell, presses OK, and reloads the singletons from
 * disk to check what was written. The other test deletes a cell, presses back, and checks that the
 * config file and the in-memory list are unchanged.
 */
package bo.baobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import bo.baobao.AppTestCase;
import bo.baobao.data.BoDCellInfo;
import bo.baobao.data.BoDCellInfoManager;
import bo.baobao.data.BoDConfig;
import bo.baobao.view.BoFVButton;
import bo.framework.module.base.io.file.BoFileTools;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The key settings screen edits the menu's cells and writes them on OK. */
public class BoDKeySettingActivityTest extends AppTestCase {

	@Test
	public void addFromEachListDeleteAndSaveOnOk() throws Exception {
		installApp("com.example.mail", "com.example.mail.Inbox", "Mail");
		BoDKeySettingActivity screen = open();
		// Five pages holding 125 buttons between them means 25 per page grid.
		assertEquals(5, ((ViewPager) screen.findViewById(R.id.vp_main)).getAdapter().getCount());
		int stored = BoDCellInfoManager.getInstance(app).getInfoList().size();
		int buttons = 0;
		for (View page : pages(screen)) {
			buttons += ((ViewGroup) page.findViewById(R.id.boFixedGridLayout)).getChildCount();
		}
		assertEquals(125, buttons);
		// The stored config starts with a DMKEY cell at page 0, row 1, col 1; the later delete and
		// assertNull rely on it.
		BoFVButton home = cell(screen, 0, 1, 1);
		assertEquals("DMKEY", ((BoDCellInfo) home.getTag()).getAction());
		assertNotNull(home.getBackground());

		// the four lists: virtual key, system view, app, one-key
		String[] actions = { "DMKEY", "SYS", "SYS", "ONEKEY" };
		// For list i, clicking cell (4,0,i) opens the list chooser and item i picks the list. The
		// latest dialog is then read again, since choosing a list opens a second dialog, and its
		// item 0 is assigned, filling columns 0 to 3 of page 4, row 0.
		for (int list = 0; list < 4; list++) {
			cell(screen, 4, 0, list).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(list);
			ShadowAlertDialog items = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertTrue(items.getItems().length > 0);
			if (list == 2) {
				// installApp registered a launcher activity labelled Mail, so the app list must
				// offer it.
				assertTrue(java.util.Arrays.asList(items.getItems()).toString().contains("Mail"));
			}
			items.clickOnItem(0);
			BoDCellInfo cell = (BoDCellInfo) cell(screen, 4, 0, list).getTag();
			assertEquals(actions[list], cell.getAction());
		}
		// The app-list cell has the same SYS action as the system-view cell; its imgRes of sysRes
		// is what tells them apart.
		assertEquals("sysRes", ((BoDCellInfo) cell(screen, 4, 0, 2).getTag()).getImgRes());

		// long press deletes an assigned cell
		cell(screen, 0, 1, 1).performLongClick();
		// Item 0 of the long-press dialog resets the cell to DEFAULT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("DEFAULT", ((BoDCellInfo) cell(screen, 0, 1, 1).getTag()).getAction());

		screen.findViewById(R.id.btn_sys_ok).performClick();
		assertTrue(screen.isFinishing());
		// Dropping the singletons makes the list below come from what OK wrote to disk, not from
		// memory; BoDConfig is loaded first, as open() does.
		resetApp();
		BoDConfig.getInstance(app);
		List<BoDCellInfo> saved = BoDCellInfoManager.getInstance(app).getInfoList();
		// One cell deleted and four added: with 20 stored cells, 23 are saved. The assertNull
		// shows that a cell reset to DEFAULT is not written at all.
		assertEquals(stored - 1 + 4, saved.size());
		assertNull(find(saved, 0, 1, 1));
		assertEquals("ONEKEY", find(saved, 4, 0, 3).getAction());
	}

	@Test
	public void backLeavesTheFileAsItWas() throws Exception {
		BoDKeySettingActivity screen = open();
		File config = new File(app.getFilesDir(), BoDConfig.CONFIG_FILE);
		String before = BoFileTools.readFileToString(config, null);
		cell(screen, 0, 1, 1).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		screen.findViewById(R.id.btn_back).performClick();
		assertTrue(screen.isFinishing());
		// Back must write nothing: the file text matches, and the manager still holds DMKEY at
		// (0,1,1), so the delete changed only the screen.
		assertEquals(before, BoFileTools.readFileToString(config, null));
		assertEquals("DMKEY", find(BoDCellInfoManager.getInstance(app).getInfoList(), 0, 1, 1).getAction());
		// Without this check, two empty reads would pass the comparison.
		assertFalse(before.isEmpty());
	}

	private BoDKeySettingActivity open() {
		BoDConfig.getInstance(app);
		return Robolectric.buildActivity(BoDKeySettingActivity.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static List<View> pages(BoDKeySettingActivity screen) throws Exception {
		// Tied to the private field name; renaming arrayViews breaks every lookup here.
		Field f = BoDKeySettingActivity.class.getDeclaredField("arrayViews");
		f.setAccessible(true);
		return (List<View>) f.get(screen);
	}

	/** The button now shown for a cell of the grid. */
	private static BoFVButton cell(BoDKeySettingActivity screen, int page, int row, int col) throws Exception {
		// Each grid child is a container whose first child is the button. Matching uses the tag's
		// row and column, not child order.
		ViewGroup grid = (ViewGroup) pages(screen).get(page).findViewById(R.id.boFixedGridLayout);
		for (int i = 0; i < grid.getChildCount(); i++) {
			BoFVButton button = (BoFVButton) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
			BoDCellInfo info = (BoDCellInfo) button.getTag();
			if (info.getRow() == row && info.getCol() == col) {
				return button;
			}
		}
		throw new AssertionError("no cell " + page + "," + row + "," + col);
	}

	/**
	 * Returns null when no cell is at that position, which the assertNull above depends on.
	 */
	private static BoDCellInfo find(List<BoDCellInfo> cells, int page, int row, int col) {
		for (BoDCellInfo info : cells) {
			if (info.getPage() == page && info.getRow() == row && info.getCol() == col) {
				return info;
			}
		}
		return null;
	}
}
