/*
 * Opens BoDMainActivity, clicks its update button, and waits until a dialog or a toast appears.
 * With the default versions data, a newer version offers two buttons, and the negative one starts
 * the download and finishes the screen. A forced entry hides the neutral button and ignores
 * touches outside the dialog. The same version, or no server, gives a toast instead.
 */
package bo.framework.module.net.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import bo.baobao.activity.BoDMainActivity;
import bo.baobao.activity.R;
import bo.framework.module.net.BackendTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen's update check against the backend stand-in (the app is version 7). */
public class BoUpdataTest extends BackendTestCase {

	@Test
	public void newerVersionOffersNowAndNextAndNowOpensTheDownload() throws Exception {
		BoDMainActivity main = check();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，新增一键开关，优化悬浮键的拖动。", shadowOf(dialog).getMessage().toString());
		// The neutral button carries one label and the negative another; the negative one is the
		// button that leads to the download.
		assertEquals("下次", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		Button now = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("现在", now.getText().toString());
		now.performClick();
		// Idling lets the work the click posts run before the started intent is read.
		ShadowLooper.idleMainLooper();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The address comes from the default versions data, for version 8.
		assertEquals("http://backend.example/download/boBaobao_8.apk", download.getDataString());
		assertTrue(main.isFinishing());
	}

	@Test
	public void forcedUpdateOffersOnlyNow() throws Exception {
		// versions() restarts the server on this data alone: version 9 with coerce set to true.
		versions("[{\"apptype\":\"boBaobao_android\",\"versioncode\":9,\"coerce\":true,"
				+ "\"updataurl\":\"http://backend.example/download/9.apk\",\"msg\":\"必须更新\"}]");
		check();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("必须更新", shadowOf(dialog).getMessage().toString());
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		// A forced update hides the neutral button, and a touch outside the dialog leaves it
		// showing.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void sameVersionOrNoServerToasts() throws Exception {
		// A versioncode equal to the app's own, 7, gives a toast, not a dialog.
		versions("[{\"apptype\":\"boBaobao_android\",\"versioncode\":7,\"coerce\":false,\"updataurl\":\"x\",\"msg\":\"m\"}]");
		check();
		assertEquals("你的程序已是最新版的！", ShadowToast.getTextOfLatestToast());
		server.stop();
		// Resetting the toasts makes the next check wait for a new toast instead of returning at
		// once on the previous one.
		ShadowToast.reset();
		check();
		assertEquals("网络连接失败！", ShadowToast.getTextOfLatestToast());
	}

	private BoDMainActivity check() throws Exception {
		BoDMainActivity main = Robolectric.buildActivity(BoDMainActivity.class).setup().get();
		main.findViewById(R.id.btn_sys_updata).performClick();
		// The wait ends at whichever comes first, an alert dialog or any toast.
		assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				|| ShadowToast.getTextOfLatestToast() != null));
		return main;
	}
}
