/*
 * Checks the framework module's test screen and helpers. Building
 * BoBaseFrameworkModuleTestActivity must add a record to BoLog's file. BoSkin and BoResTools must
 * find resources by name when the skin package is absent. BoFileTools must keep its path, write
 * and read rules, and BoSharedPreferences must keep named files apart and count their keys.
 * BoLog.f must write only while enabled, and several tests point BoLog's static file name and
 * switch at their own log file first.
 */
package bo.framework.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import bo.baobao.AppTestCase;
import bo.baobao.activity.R;
import bo.framework.module.base.debug.BoLog;
import bo.framework.module.base.io.file.BoFileTools;
import bo.framework.module.base.record.BoSharedPreferences;
import bo.framework.module.base.res.BoResTools;
import bo.framework.module.base.res.BoSkin;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The framework test screen; the framework helpers' rules. */
public class FrameworkBaseTest extends AppTestCase {

	@Test
	public void testScreenShowsLayoutMainAndAddsALogRecord() {
		// BoLog's file name and switch are static, so this test sets both before the activity
		// writes its record.
		File log = new File(Environment.getExternalStorageDirectory(), "log.txt");
		BoLog.logFileName = log.getPath();
		BoLog.enablePrintLog = true; // a debug build; the application turns it off otherwise
		BoBaseFrameworkModuleTestActivity screen = Robolectric.buildActivity(BoBaseFrameworkModuleTestActivity.class).setup().get();
		assertNotNull(screen.findViewById(R.id.main));
		String record = BoFileTools.readFileToString(log, "UTF-8");
		// A record is "TAG-->\t", the tag, "\r\ncontent-->\r\n", the content and "\r\n"; the
		// screen logs "test" under its simple class name.
		assertTrue(record, record.contains("TAG-->\tBoBaseFrameworkModuleTestActivity\r\ncontent-->\r\ntest\r\n"));
	}

	@Test
	public void skinFindsOwnResourcesByNameWhenSkinNotInstalled() {
		// With the skin package not installed, lookups fall back to the app's own resources, and a
		// missing name gives a null drawable or an id of 0.
		BoSkin.skinPackageName = "skin.not.installed";
		BoSkin skin = new BoSkin(app);
		assertNotNull(skin.getDrawableFromIdentifier("bobaobao_main_btn"));
		assertNull(skin.getDrawableFromIdentifier("no_such_image"));
		assertEquals(R.drawable.add_cell_default, skin.idDrawable("add_cell_default"));
		assertEquals(R.layout.main, skin.idLayout("main"));
		assertEquals(R.id.scroll_layout, skin.id("scroll_layout"));
		assertEquals(0, skin.id("no_such_id"));
		// BoResTools resolves names against a package given by name, and an unknown package yields
		// 0.
		assertEquals(R.string.app_name, BoResTools.string("app_name", "bo.baobao.activity"));
		assertEquals(0, BoResTools.res("no.such.pkg", "layout", "main"));
	}

	@Test
	public void fileToolsPathRulesAndReadWrite() {
		// The parent is everything before the last slash, but the result is null when that part is
		// empty ("/c.db") or when there is no slash at all.
		assertEquals("a/b", BoFileTools.getParentPath("a/b/c.db"));
		assertNull(BoFileTools.getParentPath("/c.db"));
		assertNull(BoFileTools.getParentPath("c.db"));
		assertEquals("c.db", BoFileTools.getFileNameFromPath("/a/c.db"));
		// A path ending in a slash has no file name, so the result is null.
		assertNull(BoFileTools.getFileNameFromPath("/a/"));

		String dir = app.getFilesDir() + "/new";
		// The one missing directory "new" is created here, yet the write below into "no/such", two
		// levels deep, fails.
		assertTrue(BoFileTools.writeStringToFile(dir + "/x.txt", "一二"));
		// Null content returns false and creates no file.
		assertFalse(BoFileTools.writeStringToFile(dir + "/y.txt", null));
		assertFalse(new File(dir, "y.txt").exists());
		assertFalse(BoFileTools.writeStringToFile(app.getFilesDir() + "/no/such/z.txt", "z"));
		assertEquals("一二", BoFileTools.readFileToString("file://" + dir + "/x.txt", "UTF-8"));
		// A missing file reads as null, and a null charset is accepted.
		assertNull(BoFileTools.readFileToString(dir + "/missing.txt", null));
		assertTrue(BoFileTools.readAssetFileToString(app, "syskey.json", null).contains("主页键"));
		assertNull(BoFileTools.readAssetFileToString(app, "missing.json", null));
	}

	@Test
	public void preferencesKeepFilesApartAndCountKeys() {
		BoSharedPreferences prefs = BoSharedPreferences.getInstance();
		// Calls without a file name use the default preferences file, so "n" is absent from
		// "other" (7 is the default returned) and "s" is absent from the default file ("d").
		prefs.saveInt(app, "n", 3);
		prefs.saveString(app, "s", "v", "other");
		assertEquals(3, prefs.getInt(app, "n", 0));
		assertEquals(7, prefs.getInt(app, "n", 7, "other"));
		assertEquals("v", prefs.getString(app, "s", null, "other"));
		assertEquals("d", prefs.getString(app, "s", "d"));
		// "other" holds only "s", so its key count is 1.
		assertEquals(1, prefs.getSavesize(app, "other"));
	}

	@Test
	public void logFileAppendsOnlyWhileEnabled() {
		File log = new File(app.getFilesDir(), "log.txt");
		BoLog.logFileName = log.getPath();
		BoLog.enablePrintLog = false;
		BoLog.f("T", "off");
		// While logging is disabled, not even an empty file is created.
		assertFalse(log.exists());
		BoLog.enablePrintLog = true;
		BoLog.f("T", "one");
		// Null content is written as the text "null".
		BoLog.f("T", null);
		String text = BoFileTools.readFileToString(log, null);
		assertTrue(text.contains("content-->\r\none\r\n") && text.contains("content-->\r\nnull\r\n"));
		// Splitting on the tag marker gives one more piece than there are records, so two records
		// means the disabled call added none.
		assertEquals(2, text.split("TAG-->").length - 1);
	}
}
