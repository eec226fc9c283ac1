package bo.baobao.util.onekey.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.GridView;

import bo.baobao.activity.BoDRecentTasksActivity.LaunchAdapter;
import bo.baobao.activity.R;
import bo.baobao.data.BoApplicationInfo;
import bo.baobao.data.BoApplicatonManger;
import bo.framework.module.base.activity.BoBaseActivity;
import bo.framework.module.base.debug.BoLog;

/**
 * The launchable apps with title and icon; a tap starts the app in its own task.
 */
public class BoApplicationList extends BoBaseActivity {
	private static final String TAG = BoApplicationList.class.getSimpleName();

	/**
	 * Set by the one-key plug-ins before they open a screen.
	 */
	public static boolean BOOT_FLAG;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(SCREEN_NO_TITLE);
		setContentView(R.layout.bod_applist);

		PackageManager pm = getPackageManager();
		LaunchAdapter adapter = new LaunchAdapter(this, false);
		for (BoApplicationInfo app : BoApplicatonManger.getInstance(this).getApplications()) {
			ComponentName cn = new ComponentName(app.getPackageName(), app.getClz());
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(cn);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			Drawable icon = null;
			try {
				icon = pm.getActivityIcon(cn);
			} catch (PackageManager.NameNotFoundException e) {
				BoLog.e(TAG, "getActivityIcon-->" + cn);
			}
			adapter.add(app.getTitle(), icon, intent);
		}

		adapter.showIn((GridView) findViewById(R.id.all_apps));
	}
}
