/*
 * Checks a server for a newer app version and prompts the user to update. start posts cmd, apptype
 * and versioncode to the stored url; the response callback fills the shared info object from the
 * JSON reply and signals the handler, which shows a forced or optional update dialog or an "up to
 * date" toast. The context may be null at construction and is then taken from BoSystemManager's
 * current context the first time it is needed. Pressing "现在" in either dialog opens the update url
 * through an ACTION_VIEW intent and finishes the context as an Activity.
 */
package bo.framework.module.net.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import bo.framework.module.base.debug.BoLog;
import bo.framework.module.base.sysutil.BoSystemManager;
import bo.framework.module.net.BoHttpManger;
import bo.framework.module.net.BoHttpUtil;
import bo.framework.module.net.BoJsonTools;

import org.json.simple.JSONObject;

public class BoUpdata {
	private final String TAG = BoUpdata.class.getSimpleName();
	// 信号
	private static final int MSG_UPDATE = 272;
	private static final int MSG_ISNEW = 273;
	private String url;
	private Context context;
	/**
	 * Written by the HTTP callback and read by the handler and dialogs; one instance is reused, so
	 * each start call overwrites the fields set by the previous one.
	 */
	private upDataInfo info;
	private Handler handler;

	public BoUpdata(String url) {
		this(url, null);
	}

	public BoUpdata(String url, Context context) {
		this.url = url;
		this.context = context;
		info = new upDataInfo();
		// Created without a Looper argument, so messages run on the looper of the thread that
		// built this object; the callback hands results here instead of showing UI itself.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// The fallback is stored back into the field, so the dialogs and their button
				// handlers below use this same context.
				BoUpdata.this.context = BoUpdata.this.context == null ? BoSystemManager.getInstance()
						.getCurrentContext() : BoUpdata.this.context;
				switch (msg.what) {
				// The coerce flag from the server picks the dialog: a forced one with no way to
				// dismiss it, or an optional one with a "下次" button.
				case MSG_UPDATE:
					// 检测到新版本
					if (info.isCoerce()) {
						showUpdataHintCoerce(info);
					} else {
						showUpdataHint(info);
					}
					break;
				case MSG_ISNEW:
					// 最新
					Toast.makeText(BoUpdata.this.context, "你的程序已是最新版的！", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 
	 * @param toast
	 *            检测是最新版后是否弹出消息提示
	 * @param appType
	 *            应用类型
	 * @param versioncode
	 *            应用的当前版本
	 */
	public void start(final boolean toast, final String appType,
			final int versioncode) {
		BoHttpUtil conn = BoHttpManger.createHttpUtil();
		conn.setUrl(url);
		conn.addParmas("cmd", "updata");
		conn.addParmas("apptype", appType);
		conn.addParmas("versioncode", versioncode + "");
		conn.startConnect(context, BoHttpUtil.METHOD_POST, new BoHttpUtil.BoHttpListener() {

			@Override
			public void complete(String connStr) {
				// A null or empty reply is dropped silently: no dialog and no toast, even when
				// toast is true.
				if (connStr != null && !"".equals(connStr)) {
					BoLog.e(TAG, connStr);
					JSONObject jsonObject = BoJsonTools.doJSONObject(connStr);
					info.setVersioncode(BoJsonTools.doInt(jsonObject
							.get("versioncode")));
					info.setCoerce(BoJsonTools.doBoolean(jsonObject
							.get("coerce")));
					info.setUrl(BoJsonTools.doString(jsonObject
							.get("updataurl")));
					info.setMsg(BoJsonTools.doString(jsonObject.get("msg")));
					// Only a strictly higher server version counts as new: server 5 against local
					// 4 sends MSG_UPDATE, while server 4 against local 4 is treated as current.
					if (info.getVersioncode() > versioncode) {
						handler.sendEmptyMessage(MSG_UPDATE); // 检测到新版本就发送信号
					} else {
						if (toast) {
							handler.sendEmptyMessage(MSG_ISNEW); // 检测是最新版就发送信号
						}
					}
				}
			}

			@Override
			public void abort(int statuscode) {
				context = context == null ? BoSystemManager.getInstance()
						.getCurrentContext() : context;
				Toast.makeText(context, "网络连接失败！", Toast.LENGTH_LONG).show();
			}
		});
	}

	/*
	 * 强更设置弹窗
	 */
	private void showUpdataHintCoerce(final upDataInfo info) {
		// Not cancelable, and the key listener consumes every key, so Back cannot close it; the
		// only exit is "现在", which leaves the app by finishing the activity.
		new AlertDialog.Builder(context)
				.setTitle("更新提示")
				.setMessage(info.getMsg())
				.setCancelable(false)
				.setNegativeButton("现在",
						new DialogInterface.OnClickListener() {
							// The context must be an Activity here, or the cast after
							// startActivity throws.
							public void onClick(DialogInterface dialog,
									int which) {
								// 返回一个URI对象
								Uri uri = Uri.parse(info.getUrl());
								// 创建一个Intent意图，并且制定了动作为：android.intent.action.VIEW
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								// 调用系统的浏览器来下载您指定的uri的资源
								// 并且该 Intent 如果有 android.content.IntentFilter
								// 中的 android.intent.category.BROWSABLE
								// 的类别定义，那么浏览器将会提供一个列表供用户选择所需要的浏览器
								// 如果没有定义则直接使用默认的浏览器来响应 Intent
								context.startActivity(it);
								((Activity) context).finish();
							}
						})
				/* 尽量用手机浏览器下载 */
				.setOnKeyListener(
						new DialogInterface.OnKeyListener() {
							// Returning true marks every key event as handled, which is what
							// blocks Back.
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								return true;
							}
						}).show();
	}

	/*
	 * 非强更设置弹窗
	 */
	private void showUpdataHint(final upDataInfo info) {
		// Back is blocked here as well, so the user must choose "现在" or "下次"; the null listener on
		// "下次" just lets the dialog close.
		new AlertDialog.Builder(context)
				.setTitle("更新提示")
				.setMessage(info.getMsg())
				.setNegativeButton("现在",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// 返回一个URI对象
								Uri uri = Uri.parse(info.getUrl());
								// 创建一个Intent意图，并且制定了动作为：android.intent.action.VIEW
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								// 调用系统的浏览器来下载您指定的uri的资源
								// 并且该 Intent 如果有 android.content.IntentFilter
								// 中的 android.intent.category.BROWSABLE
								// 的类别定义，那么浏览器将会提供一个列表供用户选择所需要的浏览器
								// 如果没有定义则直接使用默认的浏览器来响应 Intent
								context.startActivity(it);
								((Activity) context).finish();
							}
						})
				/* 尽量用手机浏览器下载 */
				.setNeutralButton("下次", null)
				/* 下次 */
				.setOnKeyListener(
						new DialogInterface.OnKeyListener() {
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								return true;
							}
						}).show();
	}
}
