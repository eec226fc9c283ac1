package bo.baobao.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable apps (MAIN / LAUNCHER activities) that the PackageManager reports.
 */
public class BoApplicatonManger {

	private static BoApplicatonManger instance;

	private Context context;

	public static BoApplicatonManger getInstance(Context context) {
		if (instance == null) {
			instance = new BoApplicatonManger(context.getApplicationContext());
		}
		return instance;
	}

	private BoApplicatonManger(Context context) {
		this.context = context;
	}

	/**
	 * Read anew on each call, so apps installed since the last call are included.
	 */
	public List<BoApplicationInfo> getApplications() {
		PackageManager pm = context.getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		List<BoApplicationInfo> apps = new ArrayList<BoApplicationInfo>();
		for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
			apps.add(new BoApplicationInfo(String.valueOf(ri.loadLabel(pm)),
					ri.activityInfo.packageName, ri.activityInfo.name));
		}
		return apps;
	}
}
