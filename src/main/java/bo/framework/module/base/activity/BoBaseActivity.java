package bo.framework.module.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import bo.baobao.activity.R;
import bo.framework.module.base.sysutil.BoSystemManager;

/**
 * Base of every screen: window set-up by mask, and start/finish with a slide transition. Each
 * screen hands itself to BoSystemManager as the current context.
 */
public class BoBaseActivity extends Activity {

	public static final int SCREEN_NO_TITLE = 1;
	public static final int SCREEN_FULL = 2;
	public static final int SCREEN_PORTRAIT = 4;

	/**
	 * Enter/exit pairs for overridePendingTransition; an index outside the table (such as -11)
	 * keeps the system transition.
	 */
	private static final int[][] ANIMS = {
			{ R.anim.boframework_slide_in_right, R.anim.boframework_slide_out_left },
			{ R.anim.boframework_slide_in_left, R.anim.boframework_slide_out_right },
			{ R.anim.boframework_slide_in_up, R.anim.boframework_slide_out_down } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BoSystemManager.getInstance().setCurrentContext(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BoSystemManager.getInstance().setCurrentContext(this);
	}

	/**
	 * No title and full screen; must run before setContentView.
	 */
	public void setScreenFull() {
		setScreen(SCREEN_NO_TITLE | SCREEN_FULL);
	}

	/**
	 * mask: 1 no title, 2 full screen, 4 portrait; e.g. 5 is no title in portrait.
	 */
	public void setScreen(int mask) {
		if ((mask & SCREEN_NO_TITLE) != 0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if ((mask & SCREEN_FULL) != 0) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if ((mask & SCREEN_PORTRAIT) != 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public void doStartActivity(Intent intent, int anim) {
		startActivity(intent);
		overrideAnim(anim);
	}

	public void doFinish() {
		finish();
	}

	/**
	 * The index is taken modulo the table, so 10 picks the second pair (slide back to the right).
	 */
	public void doFinish(int anim) {
		finish();
		overrideAnim(anim);
	}

	private void overrideAnim(int anim) {
		if (anim >= 0) {
			int[] pair = ANIMS[anim % ANIMS.length];
			overridePendingTransition(pair[0], pair[1]);
		}
	}
}
