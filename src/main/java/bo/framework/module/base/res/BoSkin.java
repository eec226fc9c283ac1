package bo.framework.module.base.res;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import bo.framework.module.base.debug.BoLog;

/**
 * 皮肤管理：按名字查找资源。Drawables come from the installed skin package named by
 * skinPackageName when it has one of that name; everything else, and every id handed out, comes
 * from the app's own R.
 */
public class BoSkin {

	private static final String TAG = BoSkin.class.getSimpleName();

	/**
	 * Package of the installed skin, set by the application from the "skinpkg" preference.
	 */
	public static String skinPackageName;

	private Context context;

	public BoSkin(Context context) {
		this.context = context;
	}

	/**
	 * The skin package's drawable of that name, else the app's own; null when neither has it.
	 */
	public Drawable getDrawableFromIdentifier(String name) {
		Drawable d = getSkinDrawable(name);
		if (d != null) {
			return d;
		}
		int rid = idDrawable(name);
		return rid == 0 ? null : context.getResources().getDrawable(rid);
	}

	private Drawable getSkinDrawable(String name) {
		if (skinPackageName == null || name == null) {
			return null;
		}
		try {
			Resources res = context.getPackageManager()
					.getResourcesForApplication(skinPackageName);
			int rid = res.getIdentifier(name, "drawable", skinPackageName);
			return rid == 0 ? null : res.getDrawable(rid);
		} catch (PackageManager.NameNotFoundException e) {
			BoLog.e(TAG, "skin not installed-->" + skinPackageName);
			return null;
		}
	}

	public int idDrawable(String name) {
		return BoResTools.drawable(name, context.getPackageName());
	}

	public int idLayout(String name) {
		return BoResTools.layout(name, context.getPackageName());
	}

	public int id(String name) {
		return BoResTools.id(name, context.getPackageName());
	}
}
