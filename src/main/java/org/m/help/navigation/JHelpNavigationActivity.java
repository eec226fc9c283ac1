/*
 * Shows a swipeable help guide with one page per image found in the assets folder
 * image/navigation, in the order the AssetManager lists them, plus a page indicator. Reaching the
 * last page starts the activity class set through the static setToActivity and finishes this one;
 * if none was set, the user simply stays on the guide.
 */
package org.m.help.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import bo.framework.module.base.activity.BoBaseActivity;
import bo.framework.module.base.debug.BoLog;
import bo.framework.module.base.res.BoSkin;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class JHelpNavigationActivity extends BoBaseActivity {
	private final static String TAG = JHelpNavigationActivity.class
			.getSimpleName();

	private JScrollLayout scrollLayout;
	private JPageIndicatorView pageIndicatorView;
	private BoSkin mSkin;
	private String path = "image/navigation";
	private List<String> imgs;
	/**
	 * Static so callers can set it before launching this activity; it stays set for later launches
	 * too.
	 */
	private static Class<?> toActivity;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(7);
		mSkin = new BoSkin(this);
		setContentView(mSkin.idLayout("help_navigation_activity_main"));

		scrollLayout = (JScrollLayout) findViewById(mSkin.id("scroll_layout"));
		// The listener reads pageIndicatorView, which is assigned just below, so no page callback
		// may run before that assignment.
		scrollLayout.setPageListener(new JScrollLayout.PageListener() {
			public void page(int page) {
				pageIndicatorView.setCurrentPage(page);
				// 翻到最后一页后跳转到目标界面
				if (page >= pageIndicatorView.getTotalPage() - 1) {
					if (toActivity != null) {
						Intent intent = new Intent(
								JHelpNavigationActivity.this, toActivity);
						doStartActivity(intent, -11);
						doFinish(10);
					}
				}
			}
		});
		pageIndicatorView = (JPageIndicatorView) findViewById(mSkin
				.id("boPageIndicatorView"));

		imgs = getAssetsFilelist(JHelpNavigationActivity.this, path);
		for (String fileName : imgs) {
			View view = View.inflate(this,
					mSkin.idLayout("help_navigation_onepage"), null);
			ImageView imgView = (ImageView) view
					.findViewById(mSkin.id("image"));
			// try-with-resources closes the asset stream once the bitmap is decoded.
			try (InputStream in = readAssets(JHelpNavigationActivity.this, path
					+ "/" + fileName)) {
				imgView.setImageBitmap(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				e.printStackTrace();
			}
			scrollLayout.addView(view);
		}
		// The total equals the number of listed files, one view each, so indicator pages 0 to n-1
		// match the added views.
		pageIndicatorView.setTotalPage(imgs.size());
		pageIndicatorView.setCurrentPage(0);
	}

	public static void setToActivity(Class<?> activity) {
		toActivity = activity;
	}

	/**
	 * Returns null when the asset cannot be opened, after printing the exception.
	 */
	public InputStream readAssets(Context context, String filename) {
		InputStream in = null;
		AssetManager assetManager = context.getAssets(); // 获得assets资源管理器
		try {
			in = assetManager.open(filename);
		} catch (IOException e) {
			e.printStackTrace(); // 打印异常信息
		}
		return in;
	}

	public List<String> getAssetsFilelist(Context context, String path) {
		List<String> list = new ArrayList<String>();
		AssetManager assetManager = context.getAssets();
		String[] strtmp = null;
		try {
			// list returns bare file names, not paths, which is why onCreate prefixes path and "/"
			// before opening each one.
			strtmp = assetManager.list(path); // 获得指定目录下的所有文件名
		} catch (IOException e) {
			e.printStackTrace();
		}
		int count = strtmp.length;
		for (int i = 0; i < count; i++) {
			String tmp = strtmp[i];
			list.add(tmp);
			BoLog.e(TAG, tmp);
		}
		return list;
	}
}
