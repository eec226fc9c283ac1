/*
 * Runs a floating key as a system-alert window and, when the key is tapped, swaps it for a
 * full-screen paged menu of buttons built from BoDCellInfoManager's cell list. A button's touches
 * are routed by its cell's action: key codes go to handKeyEvent, which uses device admin, intents
 * or root shell commands; SYS starts an activity; ONEKEY runs a plugin. Key and menu trade places
 * through Handler messages: MSG_SHOWVIEW1 adds the menu and removes the key, and MSG_HIDEVIEW1
 * hides the menu and adds the key back. A thread started by startLooper counts showViewTimer in
 * 200 ms steps and sends MSG_HIDEVIEW1 to auto-hide the menu. The start extras "open" and "close"
 * add the key, or remove it and stop the service.
 */
package bo.baobao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import bo.baobao.activity.BoDNotificationClick;
import bo.baobao.activity.BoDRecentTasksActivity;
import bo.baobao.activity.R;
import bo.baobao.application.BoDMainApplication;
import bo.baobao.data.BoDCellInfo;
import bo.baobao.data.BoDCellInfoManager;
import bo.baobao.data.BoDConfig;
import bo.baobao.util.BoRootCmd;
import bo.baobao.util.RootContext;
import bo.baobao.util.device.admin.DeviceManger;
import bo.baobao.util.onekey.iplugin.BoOneKeyPluginManager;
import bo.baobao.view.BoFVButton;
import bo.baobao.view.BoFVMainKey;
import bo.baobao.view.BoFixedGridLayout;
import bo.baobao.view.BoPageIndicatorView;
import bo.baobao.view.BoScrollLayout;
import bo.framework.module.base.debug.BoLog;
import bo.framework.module.base.record.BoSharedPreferences;
import bo.framework.module.base.res.BoSkin;
import bo.framework.module.base.sysutil.BoPhoneTools;
import bo.framework.module.net.BoJsonTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class BoDMainService extends Service {

	// Log标示
	private static final String TAG = BoDMainService.class.getSimpleName();
	/**
	 * Pager holding the menu pages. It stays null until the menu is first shown, and addView1 uses
	 * that null check to build the menu only once.
	 */
	private BoScrollLayout vpMain;
	/**
	 * One inflated grid per page, indexed by BoDCellInfo.getPage(); resetPagerView refills it
	 * together with arrayBtn.
	 */
	private List<View> arrayViews;
	/**
	 * One listener shared by every menu button; it routes by the cell's action and restarts the
	 * auto-hide count on release.
	 */
	private BoFVButton.OnTouchListener btnOnTouchListener;
	// 是否线程运行
	private volatile boolean run = true;
	// view1显示
	private boolean view1Show = false;
	// 是否第一次显示
	private boolean isFirstShow = true;

	// handler msg
	private static final int MSG_SHOWVIEW1 = 0x110;
	/**
	 * Starts hiding the menu, with or without the out-animation depending on the enableview1anim
	 * preference.
	 */
	private static final int MSG_HIDEVIEW1 = 0x111;
	/**
	 * Posted 500 ms after the out-animation starts, as a second path that removes the menu and
	 * brings the key back.
	 */
	private static final int MSG_REMOVEVIEW1 = 0x112;
	/**
	 * Auto-hide threshold in milliseconds, compared with showViewTimer, which doLooper raises by
	 * loodTime on each pass.
	 */
	private static final int VALVE_VIEW1_SHOW = 3000;
	/**
	 * Notification id shared by AddNotification and the cancel in onStart.
	 */
	private static final int ID = 0x010101;
	// 主线程休眠间隔
	private final int loodTime = 200;
	/**
	 * The floating key. createMainView builds it once and adds the same view to the window again
	 * on each return from the menu.
	 */
	private BoFVMainKey bofv;
	// 初始化时间
	private int showViewTimer = 0;
	// 主线程
	private volatile Thread mainLooper;
	// 数据管理中心
	private BoDCellInfoManager cellInfoMgr;
	// root管理中心
	private RootContext mRootContext;
	// 皮肤管理中心
	private BoSkin skin;

	// 动画集合1
	private Animation mAnimationInScale;
	/**
	 * The translation is rebuilt on each show because the key may have moved; the scale and alpha
	 * parts are built once and reused.
	 */
	private Animation mAnimationInTranslate;
	private Animation mAnimationInAphl;
	private AnimationSet mAnimationSetIn;

	// 动画集合2
	private Animation mAnimationOutScale;
	/**
	 * Rebuilt on each hide from the key's current position; the scale and alpha parts are kept
	 * across hides.
	 */
	private Animation mAnimationOutTranslate;
	private Animation mAnimationOutAphl;
	private AnimationSet mAnimationSetOut;

	/**
	 * Child of the menu layout that the in and out animation sets are run on.
	 */
	private View mAnimView;

	// 记录bofv 坐标，让以后的动画有依据
	private int bofvX;
	/**
	 * Read from preferences in createMainView and refreshed from the key's window in
	 * removeMainView; the portrait out-translation uses it.
	 */
	private int bofvY;

	/**
	 * Half the stored screen size, i.e. the screen centre that the centred menu animates from and
	 * to; onCreate replaces these defaults.
	 */
	private float scWidth = 240;
	private float scHeight = 320;

	// 是否开启计时
	private boolean mTimeEnable = false;

	// 响应handler消息
	private Handler handler;

	// 数组集合，记录按钮
	private List<BoFVButton> arrayBtn;

	/**
	 * Created only on onCreate's setup path and reused by every AddNotification call.
	 */
	private Notification mNotification;
	private NotificationManager mNotificationManager;

	/**
	 * Created on the first power-key press without root.
	 */
	private DeviceManger mDeviceManger;

	/** 底部的横行切换栏 */
	private BoPageIndicatorView piview;
	/** 刷入的视图 */
	private View viewMain;
	/**
	 * Set only by createMainView, so the menu can only be added after the key has been created.
	 */
	private WindowManager wm = null;
	/**
	 * Layout params of the key; the menu builds its own local params in addView1.
	 */
	private WindowManager.LayoutParams wmParams = null;
	/** GridView格子 */
	private View viewGrid;

	/**
	 * Sends one complete keypress as a shell input command through RootContext; handKeyEvent uses
	 * it only on the root path for API 16 and up, on the touch-up.
	 */
	private void doKeyAction(int keyCode) {
		mRootContext.runCommand("input keyevent " + keyCode);
	}

	@Override
	public IBinder onBind(Intent intent) {
		BoLog.e(TAG, "onBind-->");
		// Returning null means clients cannot bind; the service is driven only by start intents.
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The key keeps its own orientation, which addView1 and removeView1 read to pick the
		// landscape translation.
		if (bofv != null) {
			bofv.resetScOrientation(newConfig.orientation);
		}
		BoLog.e(TAG, "onConfigurationChanged-->");
	}

	@Override
	public void onCreate() {
		// 先行初始化配置
		BoDConfig.getInstance(this);

		skin = new BoSkin(getApplicationContext());
		BoLog.e(TAG, "onCreate-->");
		mRootContext = RootContext.getInstance(this);
		// When the user has closed the service, none of this setup runs until an "open" arrives
		// (handleMsg).
		if (!BoSharedPreferences.getInstance().getBoolean(this, "userclose",
				false)) {
			// With the default sizes 320 and 480 the centre becomes 160,240.
			scWidth = BoSharedPreferences.getInstance().getInt(
					getApplicationContext(), "scwidth", 320) / 2;
			scHeight = BoSharedPreferences.getInstance().getInt(
					getApplicationContext(), "scheight", 480) / 2;
			initHandler();

			cellInfoMgr = BoDCellInfoManager.getInstance(this);
			initBtnOnTouchListener();

			// The timer thread starts here; it keeps showViewTimer at 0 until a menu is shown and
			// a button has been released.
			startLooper();

			// initHandler and cellInfoMgr must be set before this call: the key's tap posts to the
			// handler, and a null cellInfoMgr would make handleMsg call onCreate again.
			handleMsg("open");
			// 延迟初始化
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Copying the asset jar and starting the root helper run on their own thread,
					// so onCreate does not wait on file or root work.
					initEnvironment();
				}
			}).start();

			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotification = new Notification();

			setForeground(true);
			startForeground(4353, new Notification());
		}
	}

	private void initBtnOnTouchListener() {
		btnOnTouchListener = new BoFVButton.OnTouchListener() {

			@Override
			public void onTouch(View v, BoDCellInfo info, MotionEvent event) {
				// A cell's params is a JSON string. DMKEY reads keyCode and forwards every touch
				// phase, so handKeyEvent can act on the down and the up separately.
				if (info.getAction() != null
						&& info.getAction().equals("DMKEY")) {
					JSONObject json = BoJsonTools.doJSONObject(info.getParams());
					int keycode = BoJsonTools.doInt(json.get("keyCode"));
					handKeyEvent(keycode, event);
				} else if (info.getAction() != null
						&& info.getAction().equals("SYS")) {
					// SYS and ONEKEY act only on ACTION_UP, so one press makes one launch.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						JSONObject json = BoJsonTools.doJSONObject(info
								.getParams());
						handSysEvent(BoJsonTools.doString(json.get("pkg")),
								BoJsonTools.doString(json.get("cls")));
					}
				} else if (info.getAction() != null
						&& info.getAction().equals("ONEKEY")) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						JSONObject json = BoJsonTools.doJSONObject(info
								.getParams());
						BoOneKeyPluginManager
								.getInstance(getApplicationContext()).exec(
										BoJsonTools.doString(json.get("cls"),
												null), null);
						// Clearing isFirstShow lets doLooper start counting toward auto-hide for
						// this menu.
						isFirstShow = false;
					}
				} else if (info.getAction() != null
						&& info.getAction().equals("PLUGIN")) {

				}

				// 一旦操作了，停止计时
				mTimeEnable = false;
				if (MotionEvent.ACTION_UP == event.getAction()) {
					mTimeEnable = true;
					// On release the count restarts part-way. With waitHideTime 1000 it starts at
					// 2000; doLooper adds 200 per pass and hides once it is above 3000, which is
					// on the seventh pass, about 1.4 s later.
					showViewTimer = VALVE_VIEW1_SHOW - BoDConfig.waitHideTime;
					// doLooper clears run after an auto-hide, which ends the thread, so a release
					// after that has to start a new one.
					if (!run) {
						run = true;
						// 防止线程已经停止了
						startLooper();
					}
				}
			}
		};
	}

	private void initHandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_SHOWVIEW1:
					// isFirstShow is set so auto-hide stays off until a button acts. The key is
					// removed after the menu is added, and removeMainView saves the key's window
					// position into bofvX/bofvY.
					isFirstShow = true;
					view1Show = true;
					addView1();
					showViewTimer = 0;
					removeMainView();
					break;
				case MSG_HIDEVIEW1:
					removeView1();
					break;
				case MSG_REMOVEVIEW1:
					// Acts only while view1Show is still set, so it does nothing once the
					// out-animation's end listener has already removed the menu.
					if (view1Show) {
						view1Show = false;
						try {
							Thread.sleep(200);
							wm.removeView(viewMain);
						} catch (Exception e) {
							e.printStackTrace();
						}
						bofv.setFreeTime(2000);
						// Adding the key back completes the swap from the menu.
						createMainView();
					}
					break;
				}
			}
		};
	}

	private void removeView1() {
		BoLog.e(TAG, "removeView1-->");
		// With the enableview1anim preference off, the menu is removed at once and the key
		// returned; otherwise an out-animation runs first.
		if (!BoSharedPreferences.getInstance().getBoolean(
				getApplicationContext(), "enableview1anim", true)) {
			view1Show = false;
			try {
				wm.removeView(viewMain);
			} catch (Exception e) {
				e.printStackTrace();
			}
			bofv.setFreeTime(2000);
			createMainView();
		} else {

			if (mAnimationOutScale == null) {
				// bofvX is the key's X, limited to the full width minus half the key and to at
				// least 0. With scWidth 240 and a 60 px key, X 470 becomes 480 - 30 = 450.
				bofvX = (int) (bofv.getWindowX() > scWidth * 2 - bofv.getWidth()
						/ 2 ? scWidth * 2 - bofv.getWidth() / 2 : bofv.getWindowX());
				bofvX = bofvX < 0 ? 0 : bofvX;
				// Shrinks to a tenth around its own centre over 300 ms.
				mAnimationOutScale = new ScaleAnimation(1f, 0.1f, 1f, 0.1f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				mAnimationOutScale.setDuration(300);

				mAnimationOutAphl = new AlphaAnimation(1, 0);
				mAnimationOutAphl.setDuration(300);

				if (bofv.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
					mAnimationOutTranslate = new TranslateAnimation(0f,
							getToXDelta(), 0, getToYDeltaOut());
				} else {
					// The menu is centred, so the portrait target is the key's centre minus the
					// screen centre: bofvX 450 gives 450 - 240 + 30 = 240 px to the right.
					mAnimationOutTranslate = new TranslateAnimation(0f, bofvX
							- scWidth + bofv.getWidth() / 2, 0,
							bofvY - scHeight + bofv.getHeight() / 2);
				}
				mAnimationOutTranslate.setDuration(300);

				// Passing true makes the three parts share one interpolator, so they move in step.
				mAnimationSetOut = new AnimationSet(true);

				mAnimationSetOut.addAnimation(mAnimationOutScale);
				mAnimationSetOut.addAnimation(mAnimationOutTranslate);
				mAnimationSetOut.addAnimation(mAnimationOutAphl);

				// The end listener sits on the scale part, which is reused in every later set, so
				// it fires on each hide and performs the removal.
				mAnimationOutScale
						.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								BoLog.e(TAG, "onAnimationEnd-->");
								view1Show = false;
								try {
									wm.removeView(viewMain);
								} catch (Exception e) {
									e.printStackTrace();
								}
								bofv.setFreeTime(2000);
								createMainView();
							}
						});
			} else {
				bofvX = (int) (bofv.getWindowX() > scWidth * 2 - bofv.getWidth()
						/ 2 ? scWidth * 2 - bofv.getWidth() / 2 : bofv.getWindowX());
				bofvX = bofvX < 0 ? 0 : bofvX;
				if (bofv.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
					mAnimationOutTranslate = new TranslateAnimation(0f,
							getToXDelta(), 0, getToYDeltaOut());
				} else {
					// On later portrait hides the Y target comes from getToYDelta, which caps it
					// at the lower edge.
					mAnimationOutTranslate = new TranslateAnimation(0f, bofvX
							- scWidth + bofv.getWidth() / 2, 0, getToYDelta());
				}
				mAnimationOutTranslate.setDuration(300);
				mAnimationSetOut = new AnimationSet(true);

				mAnimationSetOut.addAnimation(mAnimationOutScale);
				mAnimationSetOut.addAnimation(mAnimationOutTranslate);
				mAnimationSetOut.addAnimation(mAnimationOutAphl);
			}
			// setFillAfter(false) drops the end state, so the view draws normally when the menu is
			// next added.
			mAnimationSetOut.setFillAfter(false);
			mAnimView.startAnimation(mAnimationSetOut);

			// 500 ms is longer than the 300 ms animation, so this message normally arrives after
			// the end listener has run.
			handler.sendEmptyMessageDelayed(MSG_REMOVEVIEW1, 500);
		}
	}

	/**
	 * Y distance from the screen centre to the key's centre, capped at scHeight minus half the
	 * key. With scHeight 320, key height 60 and bofvY 620, 620 - 320 + 30 = 330 is cut to 290.
	 */
	private float getToYDelta() {
		float y = bofvY - scHeight + bofv.getHeight() / 2;
		if (y > scHeight - bofv.getHeight() / 2) {
			y = scHeight - bofv.getHeight() / 2;
		}
		return y;
	}

	/**
	 * Landscape Y target is the key's window Y less the menu's top margin and half the pager
	 * height. A 480 px menu with a 300 px pager has a 90 px margin, so Y 400 gives 400 - 90 - 150
	 * = 160.
	 */
	private float getToYDeltaOut() {
		int tmpy = bofv.getWindowY() - (viewMain.getHeight() - vpMain.getHeight())
				/ 2 - vpMain.getHeight() / 2;
		BoLog.e(TAG, "top-->" + (viewMain.getHeight() - vpMain.getHeight()) / 2
				+ "  bofv.getY()-->" + bofv.getWindowY() + " tmpy--> " + tmpy);
		return tmpy;
	}

	/**
	 * Landscape X target is half the key's screen width toward the side the key is on: with
	 * getScw() 800, X 500 gives +400 and X 100 gives -400.
	 */
	private float getToXDelta() {
		int tmpx = bofv.getWindowX() > bofv.getScw() / 2 ? bofv.getScw() : 0;
		tmpx = tmpx > bofv.getScw() / 2 ? bofv.getScw() / 2
				: -bofv.getScw() / 2;
		BoLog.e(TAG, "getToXDelta -->" + tmpx);
		return tmpx;
	}

	private void addView1() {
		// 显示菜单视图
		try {
			// Full-screen, centred, non-focusable system-alert params; viewAlpha is divided by
			// 255, so 204 gives 0.8.
			WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
			wmParams.format = PixelFormat.RGBA_8888;
			wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			wmParams.gravity = Gravity.CENTER;
			wmParams.x = 0;
			wmParams.y = 0;
			wmParams.alpha = (float) (BoDConfig.viewAlpha / 255.0);

			// 设置悬浮窗口长宽数据
			wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;

			// The layout is inflated and filled only once; later shows add the same viewMain
			// again. A touch released anywhere on main_layout hides the menu.
			if (vpMain == null) {
				viewMain = View.inflate(getApplicationContext(),
						R.layout.bod_page_main_view, null);
				piview = (BoPageIndicatorView) viewMain
						.findViewById(R.id.boPageIndicatorView);
				vpMain = (BoScrollLayout) viewMain.findViewById(R.id.vp_main);
				mAnimView = viewMain.findViewById(R.id.anim_layout);
				viewMain.findViewById(R.id.main_layout).setOnTouchListener(
						new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (MotionEvent.ACTION_UP == event.getAction()) {
									handler.sendEmptyMessage(MSG_HIDEVIEW1);
								}
								return true;
							}
						});
				initFirstMenuView();
			}

			// With showFirstPage on, the pager returns to page 0 on each show; otherwise it stays
			// on the last page viewed.
			if (BoDConfig.showFirstPage) {
				vpMain.snapToScreen(0);
			}
			wm.addView(viewMain, wmParams);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (BoSharedPreferences.getInstance().getBoolean(
				getApplicationContext(), "enableview1anim", true)) {
			// Same pattern as the out-animation: scale and alpha are built once, and the
			// translation runs from the key's offset back to 0 so the menu seems to grow out of
			// the key.
			if (mAnimationInScale == null) {
				mAnimationInScale = new ScaleAnimation(0.15f, 1f, 0.15f, 1f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				mAnimationInScale.setDuration(300);

				bofvX = (int) (bofv.getWindowX() > scWidth * 2 - bofv.getWidth()
						/ 2 ? scWidth * 2 - bofv.getWidth() / 2 : bofv.getWindowX());

				BoLog.e(TAG, "bofvX-->" + bofvX);

				if (bofv.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
					mAnimationInTranslate = new TranslateAnimation(bofvX
							- scWidth + bofv.getWidth() / 2, 0, bofv.getWindowY()
							- scWidth + bofv.getHeight() / 2, 0);
				} else {
					mAnimationInTranslate = new TranslateAnimation(bofvX
							- scWidth + bofv.getWidth() / 2, 0, bofv.getWindowY()
							- scHeight + bofv.getHeight() / 2, 0);
				}
				mAnimationInTranslate.setDuration(300);

				mAnimationInAphl = new AlphaAnimation(0, 1);
				mAnimationInAphl.setDuration(300);

				mAnimationSetIn = new AnimationSet(true);
				mAnimationSetIn.addAnimation(mAnimationInScale);
				mAnimationSetIn.addAnimation(mAnimationInTranslate);
				mAnimationSetIn.addAnimation(mAnimationInAphl);
			} else {

				bofvX = (int) (bofv.getWindowX() > scWidth * 2 - bofv.getWidth()
						/ 2 ? scWidth * 2 - bofv.getWidth() / 2 : bofv.getWindowX());

				BoLog.e(TAG, "bofvX-->" + bofvX);

				if (bofv.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
					mAnimationInTranslate = new TranslateAnimation(bofvX
							- scWidth + bofv.getWidth() / 2, 0, bofv.getWindowY()
							- scWidth + bofv.getHeight() / 2, 0);
				} else {
					mAnimationInTranslate = new TranslateAnimation(bofvX
							- scWidth + bofv.getWidth() / 2, 0, bofv.getWindowY()
							- scHeight + bofv.getHeight() / 2, 0);
				}
				mAnimationInTranslate.setDuration(300);

				mAnimationSetIn = new AnimationSet(true);

				mAnimationSetIn.addAnimation(mAnimationInAphl);
				mAnimationSetIn.addAnimation(mAnimationInScale);
				mAnimationSetIn.addAnimation(mAnimationInTranslate);

			}

			mAnimationSetIn.setFillAfter(false);
			mAnimView.startAnimation(mAnimationSetIn);

		}
	}

	private void doLooper() {
		// Counts only while the menu is up, a button has acted and its touch was released; any
		// other state resets the count to 0.
		if (view1Show && !isFirstShow && mTimeEnable) {
			// From 0 the count reaches 3000 after 15 passes and the hide is sent on the 17th,
			// about 3.4 s.
			if (showViewTimer > VALVE_VIEW1_SHOW) { // 3s
				// 如果开启了自动隐藏，则隐藏view
				if (BoSharedPreferences.getInstance().getBoolean(
						getApplicationContext(), "autohide", true)) {
					handler.sendEmptyMessage(MSG_HIDEVIEW1);
					run = false;
				}
			} else {
				showViewTimer = showViewTimer + loodTime;
			}
		} else {
			showViewTimer = 0;
		}
	}

	/** 启动计时线程 **/
	private void startLooper() {
		// Each call starts a new thread, which ends the one before; all of them share the run flag.
		mainLooper = new Thread(new Runnable() {

			@Override
			public void run() {
				while (run && mainLooper == Thread.currentThread()) {
					try {
						doLooper();
						Thread.sleep(loodTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		mainLooper.start();
	}

	@Override
	public void onDestroy() {
		BoLog.e(TAG, "onDestroy-->");
		// Ends the timer thread and takes down a menu still shown ("close" removes only the key).
		run = false;
		if (view1Show) {
			view1Show = false;
			try {
				wm.removeView(viewMain);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLowMemory() {
		BoLog.e(TAG, "onLowMemory-->");
	}

	@Override
	public void onRebind(Intent intent) {
		BoLog.e(TAG, "onRebind-->");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		BoLog.e(TAG, "onStart-->");
		// The notification from long-press mode 3 is cancelled on any start command, so starting
		// the service again dismisses it.
		if (mNotificationManager != null) {
			try {
				mNotificationManager.cancel(ID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Only a start intent carrying extras reaches handleMsg; a missing cmd matches neither
		// branch there.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String cmd = bundle.getString("cmd");
				BoLog.e(TAG, cmd);
				handleMsg(cmd);
			}
		}
	}

	private void handleMsg(String cmd) {
		if ("open".equals(cmd)) {
			// A service created while the user had closed the key skipped onCreate's setup; the
			// open ends that close, so the setup runs now and adds the key.
			if (cellInfoMgr == null) {
				BoSharedPreferences.getInstance().saveBoolean(this, "userclose", false);
				onCreate();
				return;
			}
			createMainView();
		} else if ("close".equals(cmd)) {
			removeMainView();
			stopSelf();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		BoLog.e(TAG, "onStartCommand-->");
		// The base implementation passes the intent on to onStart, where the cmd extra is handled.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		BoLog.e(TAG, "onUnbind-->");
		return super.onUnbind(intent);
	}

	private void showMenuFirst() {
		// Creates the handler on demand before posting, so the menu is always built on the
		// handler's thread.
		if (handler == null) {
			initHandler();
		}
		handler.sendEmptyMessage(MSG_SHOWVIEW1);
	}

	private void resetPagerView() {
		// The first call creates the lists; later calls clear them and the pager so the pages are
		// rebuilt from the current cell list.
		if (arrayViews == null) {
			arrayViews = new ArrayList<View>();
			arrayBtn = new ArrayList<BoFVButton>();
		} else {
			arrayViews.clear();
			arrayBtn.clear();
			vpMain.removeAllViews();
		}

		// 填充设置信息
		for (int i = 0; i < cellInfoMgr.getInfoList().size(); i++) {
			BoDCellInfo info = cellInfoMgr.getInfoList().get(i);
			// Pages are inflated until the cell's page index exists: a first cell on page 2
			// creates pages 0, 1 and 2, and a page with no cells stays in the pager empty.
			while (info.getPage() >= arrayViews.size()) {
				viewGrid = View.inflate(getApplicationContext(),
						R.layout.bod_page_view, null);

				arrayViews.add(viewGrid);
			}

			BoFixedGridLayout fixedView = (BoFixedGridLayout) arrayViews.get(
					info.getPage()).findViewById(R.id.boFixedGridLayout);

			BoFVButton btn = null;
			// appRes cells take normal and pressed images from the skin; sysRes cells use the icon
			// of the package named in params, with a shared pressed image.
			if (info.getImgRes().equals("appRes")) {
				btn = new BoFVButton(this, skin.getDrawableFromIdentifier(info
						.getImgDefault()), skin.getDrawableFromIdentifier(info
						.getImgPressed()));
			} else if (info.getImgRes().equals("sysRes")) {
				JSONObject json = BoJsonTools.doJSONObject(info.getParams());
				String pageName = BoJsonTools.doString(json.get("pkg"));
				btn = new BoFVButton(this, getDrawableByPkgName(pageName),
						skin.getDrawableFromIdentifier("bobaobao_key_app_pressed"));
			}
			btn.setText(info.getText());
			btn.setInfo(info);
			btn.setOnTouchListener(btnOnTouchListener);
			// The button is keySize dp square, centred in a 90 dp cell that is placed at the
			// cell's row and column.
			btn.setLayoutParams(new LinearLayout.LayoutParams(
					BoPhoneTools.convertDIP2PX(getApplicationContext(),
							BoDConfig.keySize), BoPhoneTools
							.convertDIP2PX(getApplicationContext(),
									BoDConfig.keySize)));

			arrayBtn.add(btn);
			RelativeLayout lyLayout = new RelativeLayout(this);
			lyLayout.setLayoutParams(new LinearLayout.LayoutParams(
					BoPhoneTools.convertDIP2PX(getApplicationContext(), 90),
					BoPhoneTools.convertDIP2PX(getApplicationContext(), 90)));
			lyLayout.setGravity(Gravity.CENTER);
			lyLayout.addView(btn);

			fixedView.addViewAt(lyLayout, info.getRow(), info.getCol());
		}

		for (View view : arrayViews) {
			vpMain.addView(view);
		}

		vpMain.snapToScreen(0);
	}

	/**
	 * Returns null when the package is not installed.
	 */
	private Drawable getDrawableByPkgName(String pkgName) {
		Drawable applicationIcon = null;
		PackageManager pm = this.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(pkgName,
					PackageManager.GET_META_DATA);
			applicationIcon = pm.getApplicationIcon(appInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return applicationIcon;
	}

	/**
	 * Called when a touch on the pager is released, restoring each button's normal background.
	 */
	private void resetBtn() {
		for (BoFVButton btn : arrayBtn) {
			btn.resetBackground();
		}
	}

	private void initFirstMenuView() {

		// Runs once per service, from addView1, when the menu is first built.
		resetPagerView();

		// 触摸时重置计时，抬起时恢复按钮背景
		vpMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showViewTimer = 0;
				// Returning false lets BoScrollLayout still handle the scroll.
				if (MotionEvent.ACTION_UP == event.getAction()) {
					resetBtn();
				}
				return false;
			}
		});

		// The haveind preference shows the indicator; its page count is the number of pages built,
		// and the pager's page listener keeps it in step.
		if (BoSharedPreferences.getInstance().getBoolean(
				getApplicationContext(), "haveind", false)) {
			piview.setVisibility(View.VISIBLE);
		} else {
			piview.setVisibility(View.GONE);
		}

		piview.setTotalPage(arrayViews.size());
		piview.setCurrentPage(0);

		vpMain.setPageListener(new BoScrollLayout.PageListener() {

			@Override
			public void page(int page) {
				piview.setCurrentPage(page);
			}
		});
	}

	/**
	 * Used by long-press mode 3 after the key is removed: posts a non-clearable notification whose
	 * tap opens BoDNotificationClick, until onStart cancels it.
	 */
	public void AddNotification() {
		int icon = R.drawable.icon;
		String tickerText = getString(R.string.notification_show);
		long when = System.currentTimeMillis();
		mNotification.icon = icon;
		mNotification.tickerText = tickerText;
		mNotification.when = when;
		// Sound is added only when BoDConfig.noticeSound is set; defaults is otherwise left as it
		// was.
		if (BoDConfig.noticeSound) {
			mNotification.defaults = Notification.DEFAULT_SOUND;
		}
		// 通知不可被清除
		mNotification.flags = Notification.FLAG_NO_CLEAR;
		Intent intent = new Intent(this, BoDNotificationClick.class);
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
		mNotification.setLatestEventInfo(this, tickerText,
				getString(R.string.app_name), pi);

		mNotificationManager.notify(ID, mNotification);
	}

	private void createMainView() {
		// The key view and its gesture handlers are made once; every call adds that same view to
		// the window again.
		if (bofv == null) {
			bofv = new BoFVMainKey(getApplicationContext());
			bofv.setAlpha(BoDConfig.mainKeyAlpha);
			bofv.setListener(new BoFVMainKey.BoOnClickListener() {

				@Override
				public void onClick() {
					showMenuFirst();
				}

				@Override
				public void onLongClick() {
					doLongClick();
				}

				@Override
				public void onDoubleTap() {
					BoLog.e(TAG, "onDoubleTap-->");
					// 0 opens the recent-tasks activity, 1 and 2 send power and home through
					// doKeyEvent; other values do nothing.
					switch (BoDConfig.doubleTapModule) {
					case 0:
						doRecentKey();
						break;
					case 1:
						doKeyEvent(KeyEvent.KEYCODE_POWER);
						break;
					case 2:
						doKeyEvent(KeyEvent.KEYCODE_HOME);
						break;
					default:
						break;
					}
				}
			});
			bofv.setImageResource(R.drawable.bobaobao_main_btn);
		}
		wm = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		// The key's layout params are held by BoDMainApplication, not created here.
		wmParams = ((BoDMainApplication) getApplication()).getMywmParams();
		// 设置图片格式，效果为背景透明
		wmParams.format = PixelFormat.RGBA_8888;
		// 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// 调整悬浮窗显示的停靠位置为左侧置顶
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;

		// The position comes from the bofvx/bofvy preferences, defaults 0 and 100, not from the
		// bofvX/bofvY fields that removeMainView fills.
		bofvX = BoSharedPreferences.getInstance().getInt(
				getApplicationContext(), "bofvx", 0);
		bofvY = BoSharedPreferences.getInstance().getInt(
				getApplicationContext(), "bofvy", 100);
		// 以屏幕左上角为原点，设置x、y初始值
		wmParams.x = bofvX;
		wmParams.y = bofvY;

		// 设置悬浮窗口长宽数据
		wmParams.width = BoPhoneTools.convertDIP2PX(getApplicationContext(),
				BoDConfig.bofvSize);
		wmParams.height = BoPhoneTools.convertDIP2PX(getApplicationContext(),
				BoDConfig.bofvSize);
		try {
			wm.addView(bofv, wmParams);
		} catch (Exception e) {
			BoLog.e(TAG, "wm.addView(bofv, wmParams)");
			e.printStackTrace();
		}
		bofv.startToBack();
	}

	/**
	 * Copies an asset into filePath under the same name in 1 KB chunks, replacing any existing
	 * file; returns false on an I/O error.
	 */
	private boolean copyAssetFile(String assetsFileName, String filePath) {
		try {
			InputStream is = getResources().getAssets().open(assetsFileName);
			File outFile = new File(filePath, assetsFileName);

			if (outFile.exists()) {
				outFile.delete();
			}
			OutputStream out = new FileOutputStream(outFile);
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			is.close();
			out.close();
			return true;
		} catch (IOException e) {
			System.out.println("copy file error");
			e.printStackTrace();
		}
		return false;
	}

	private void initEnvironment() {
		boolean jarrun = BoSharedPreferences.getInstance().getBoolean(
				getApplicationContext(), "jarrun", false);
		// API 11 to 15 get input2_hc.jar, 10 and below input2.jar, 16 and up input2_jb.jar; the
		// jar is copied again on every call.
		if (Build.VERSION.SDK_INT <= 15) {
			if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 16) {
				copyAssetFile("input2_hc.jar", getFilesDir().getAbsolutePath());
			} else {
				copyAssetFile("input2.jar", getFilesDir().getAbsolutePath());
			}
		} else {
			copyAssetFile("input2_jb.jar", getFilesDir().getAbsolutePath());
		}
		// The root helper starts when jarrun has never been set or when BoRootCmd has no output
		// stream; jarrun then stays true.
		if (BoRootCmd.localDataOutputStream == null || !jarrun) {
			BoRootCmd.bootAutotest(getFilesDir().getAbsolutePath());
			BoSharedPreferences.getInstance().saveBoolean(
					getApplicationContext(), "jarrun", true);
		}
		BoLog.e(TAG, "============> TestService.onCreate");
	}

	private void removeMainView() {
		if (wm != null && bofv != null) {
			// The key's window position is kept before removal so the menu animations can use it;
			// nothing happens before createMainView has set wm and bofv.
			bofvX = bofv.getWindowX();
			bofvY = bofv.getWindowY();
			try {
				wm.removeView(bofv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void handSysEvent(String pkg, String cls) {
		try {
			// Starts the explicit pkg/cls component with ACTION_VIEW; NEW_TASK is needed because a
			// service has no task of its own. A missing activity is only printed.
			Intent intent = new Intent("/");

			ComponentName cm = new ComponentName(pkg, cls);
			intent.setComponent(cm);
			intent.setAction(Intent.ACTION_VIEW);

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		isFirstShow = false;
	}

	private void doLongClick() {
		BoLog.e(TAG, "doLongClick-->" + BoDConfig.longchickModule);
		// Modes 0 to 2 match the double-tap choices; 3 removes the key and posts the notification,
		// which stays until onStart cancels it.
		switch (BoDConfig.longchickModule) {
		case 0:
			doRecentKey();
			break;
		case 1:
			doKeyEvent(KeyEvent.KEYCODE_POWER);
			break;
		case 2:
			doKeyEvent(KeyEvent.KEYCODE_HOME);
			break;
		case 3:
			removeMainView();
			AddNotification();
			break;
		default:
			break;
		}

	}

	private void doKeyEvent(int keyCode) {
		// Fakes a press for handKeyEvent: a down, a 200 ms wait on the calling thread, then an up,
		// so power and home take the same root or non-root path as menu buttons.
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
		handKeyEvent(keyCode, e);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		MotionEvent ee = MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
		handKeyEvent(keyCode, ee);
	}

	private void handKeyEvent(int keycode, MotionEvent event) {
		// 1110：隐藏菜单 (with root the branch below sends the hide)
		if (keycode == 1110 && !BoDConfig.isRoot) {
			if (event.getAction() != MotionEvent.ACTION_UP) {
				return;
			} else {
				handler.sendEmptyMessage(MSG_HIDEVIEW1);
			}
		}
		// Without root only the release acts: power locks through device admin, home starts the
		// launcher, app switch opens the recent-tasks activity; other codes do nothing.
		if (!BoDConfig.isRoot) {
			if (MotionEvent.ACTION_UP == event.getAction()) {
				switch (keycode) {
				case KeyEvent.KEYCODE_POWER:
					doPowerKey();
					break;
				case KeyEvent.KEYCODE_HOME:
					doHomeKey();
					break;
				case KeyEvent.KEYCODE_APP_SWITCH:
					doRecentKey();
					break;
				}
			}
			isFirstShow = false;
		} else if (keycode == KeyEvent.KEYCODE_APP_SWITCH) {
			if (MotionEvent.ACTION_UP == event.getAction()) {
				if (Build.VERSION.SDK_INT >= 14) {
					doHomeLongPress();
				} else {
					try {
						BoRootCmd.system("downr 3 1");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				isFirstShow = false;
			}
		} else {
			// Other root keys: below API 16 the down and up go as separate root commands; from 16
			// the down is ignored and the up sends a whole keypress through input keyevent.
			if (keycode == 1110) {
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return;
				} else {
					handler.sendEmptyMessage(MSG_HIDEVIEW1);
				}
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				try {
					if (Build.VERSION.SDK_INT < 16) {
						BoRootCmd.system("down " + keycode);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				try {
					if (Build.VERSION.SDK_INT >= 16) {
						doKeyAction(keycode);
					} else {
						BoRootCmd.system("up " + keycode);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			isFirstShow = false;
		}
	}

	/**
	 * Gets the statusbar binder from the hidden ServiceManager, wraps it with asInterface from
	 * IStatusBarService's first nested class, and calls toggleRecentApps; any reflection failure
	 * is only printed.
	 */
	public void doHomeLongPress() {
		try {
			Class<?> CServiceManager = Class.forName("android.os.ServiceManager");
			Method getService = CServiceManager.getDeclaredMethod("getService",
					String.class);
			IBinder service = (IBinder) getService.invoke(CServiceManager,
					"statusbar");
			Class<?> CStatusBarService = Class
					.forName("com.android.internal.statusbar.IStatusBarService");
			Class<?> cls = CStatusBarService.getClasses()[0];
			Method asInterface = cls.getMethod("asInterface", IBinder.class);
			Object mgr = asInterface.invoke(null, service);
			Method toggleRecentApps = cls.getMethod("toggleRecentApps");
			toggleRecentApps.invoke(mgr);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts the HOME category activity in a new task, as the home key does.
	 */
	private void doHomeKey() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the app's own recent-tasks screen; the HOME category is added to the explicit intent
	 * as well.
	 */
	private void doRecentKey() {
		Intent intent = new Intent(this, BoDRecentTasksActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void doPowerKey() {
		if (mDeviceManger == null) {
			mDeviceManger = new DeviceManger(this);
		}
		// With device admin off, the first press only asks for admin rights, and locking works on
		// a later press once they are granted.
		if (!mDeviceManger.isEnable()) {
			mDeviceManger.addDeviceAdmin();
		} else {
			mDeviceManger.lockNow();
		}
	}
}
