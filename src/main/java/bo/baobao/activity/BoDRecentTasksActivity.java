package bo.baobao.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import bo.framework.module.base.activity.BoBaseActivity;
import bo.framework.module.base.sysutil.BoPhoneTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent tasks, each with its label and icon, without this app and the home screen. A tap
 * brings that task back and closes the list.
 */
public class BoDRecentTasksActivity extends BoBaseActivity {

	private static final int MAX_TASKS = 12;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(SCREEN_NO_TITLE);
		setContentView(R.layout.bod_recenttasks_activity);

		PackageManager pm = getPackageManager();
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityInfo homeInfo = new Intent(Intent.ACTION_MAIN).addCategory(
				Intent.CATEGORY_HOME).resolveActivityInfo(pm, 0);

		LaunchAdapter adapter = new LaunchAdapter(this, true);
		for (ActivityManager.RecentTaskInfo task : am.getRecentTasks(MAX_TASKS, 0)) {
			Intent intent = new Intent(task.baseIntent);
			if (task.origActivity != null) {
				intent.setComponent(task.origActivity);
			}
			intent.setFlags((intent.getFlags() & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			ResolveInfo ri = pm.resolveActivity(intent, 0);
			if (ri == null || getPackageName().equals(ri.activityInfo.packageName)) {
				continue;
			}
			if (homeInfo != null && homeInfo.packageName.equals(ri.activityInfo.packageName)
					&& homeInfo.name.equals(ri.activityInfo.name)) {
				continue;
			}
			adapter.add(ri.loadLabel(pm), ri.loadIcon(pm), intent);
		}

		adapter.showIn((GridView) findViewById(R.id.gridView));
	}

	/**
	 * Grid cells of an icon above a one-line label, each standing for an intent that a tap starts.
	 * Shared by this list and BoApplicationList.
	 */
	public static class LaunchAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {
		private BoBaseActivity activity;
		private boolean finishOnLaunch;
		private int iconSize;
		private List<CharSequence> labels = new ArrayList<CharSequence>();
		private List<Drawable> icons = new ArrayList<Drawable>();
		private List<Intent> intents = new ArrayList<Intent>();

		/**
		 * finishOnLaunch: close the activity once a tapped intent has been started.
		 */
		public LaunchAdapter(BoBaseActivity activity, boolean finishOnLaunch) {
			this.activity = activity;
			this.finishOnLaunch = finishOnLaunch;
			iconSize = BoPhoneTools.convertDIP2PX(activity, 48);
		}

		public void showIn(GridView gridView) {
			gridView.setAdapter(this);
			gridView.setOnItemClickListener(this);
		}

		/**
		 * icon may be null: the cell then shows the label alone.
		 */
		public void add(CharSequence label, Drawable icon, Intent intent) {
			labels.add(label);
			icons.add(icon);
			intents.add(intent);
		}

		@Override
		public int getCount() {
			return intents.size();
		}

		@Override
		public Intent getItem(int position) {
			return intents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView item = (TextView) convertView;
			if (item == null) {
				item = new TextView(activity);
				item.setGravity(Gravity.CENTER);
				item.setSingleLine(true);
				item.setEllipsize(TextUtils.TruncateAt.END);
				item.setPadding(0, iconSize / 6, 0, iconSize / 6);
			}
			Drawable icon = icons.get(position);
			if (icon != null) {
				icon.setBounds(0, 0, iconSize, iconSize);
			}
			item.setCompoundDrawables(null, icon, null, null);
			item.setText(labels.get(position));
			return item;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.doStartActivity(intents.get(position), 0);
			if (finishOnLaunch) {
				activity.doFinish();
			}
		}
	}
}
