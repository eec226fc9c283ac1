/*
 * Loads cell records (page, row, col, text, images, action, params, tag) into four BoDCellInfo
 * lists. One is the user's layout, read from a JSON file in the app's files directory, and three
 * are system sets read from asset JSON files. A lazily created singleton creates the lists and
 * fills them through resetInfoFromConfig, and savaConfig writes a list back to that same file. The
 * file name is whatever BoDConfig.CONFIG_FILE holds at the time, and BoDConfig.initEnvironment
 * switches it according to isRoot.
 */
package bo.baobao.data;

import android.content.Context;

import bo.framework.module.base.debug.BoLog;
import bo.framework.module.base.io.file.BoFileTools;
import bo.framework.module.base.record.BoSharedPreferences;
import bo.framework.module.base.sysutil.BoPhoneTools;
import bo.framework.module.net.BoJsonTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class BoDCellInfoManager {
	private static BoDCellInfoManager instance = null;

	private static final String TAG = BoDCellInfoManager.class.getSimpleName();

	/**
	 * Not synchronized. The first caller's Context is stored in the static instance, and the
	 * Context passed on any later call is ignored.
	 */
	public static BoDCellInfoManager getInstance(Context context) {
		if (instance == null) {
			instance = new BoDCellInfoManager(context);
		}
		return instance;
	}

	private Context context;

	/**
	 * The lists must exist before resetInfoFromConfig runs, because it clears and fills them in
	 * place.
	 */
	private BoDCellInfoManager(Context context) {
		this.context = context;
		infoList = new ArrayList<BoDCellInfo>();

		syskeyList = new ArrayList<BoDCellInfo>();
		sysviewList = new ArrayList<BoDCellInfo>();
		sysonekeyList = new ArrayList<BoDCellInfo>();

		resetInfoFromConfig();
	}

	/**
	 * Deletes any existing target, then copies the asset in 1024-byte chunks. It returns false if
	 * an IOException is thrown and true otherwise.
	 */
	private boolean copyAssetFile(String assetsFileName, String fileTarget) {
		try (InputStream is = context.getResources().getAssets()
				.open(assetsFileName)) {
			File outFile = new File(fileTarget);

			if (outFile.exists()) {
				outFile.delete();
			}

			try (OutputStream out = new FileOutputStream(outFile)) {
				byte[] buf = new byte[1024];
				int len;
				while ((len = is.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			}
		} catch (IOException e) {
			BoLog.e(TAG, "copy file error-->");
			e.printStackTrace();
			return false;
		}

		BoLog.e(TAG, "copy file suss-->");
		return true;
	}

	public void resetInfoFromConfig() {
		String configFile = context.getFilesDir() + "/"
				+ BoDConfig.CONFIG_FILE;

		File file = new File(configFile);
		// On first run the file is seeded from assets and, once the copy succeeds, this version's
		// clean flag is marked done.
		if (!file.exists()) {
			if (copyAssetFile(BoDConfig.CONFIG_FILE, configFile)) {
				BoSharedPreferences.getInstance().saveBoolean(
						context,
						"needCleanConfig_"
								+ BoPhoneTools.getAppVersionCode(context), false);
			}
		} else if (BoDConfig.needCleanConfig
				&& BoSharedPreferences.getInstance().getBoolean(
						context,
						"needCleanConfig_"
								+ BoPhoneTools.getAppVersionCode(context), true)) {
			// The per-version flag defaults to true, so with needCleanConfig on, each new version
			// code overwrites the user's file once the copy succeeds.
			if (copyAssetFile(BoDConfig.CONFIG_FILE, configFile)) {
				BoSharedPreferences.getInstance().saveBoolean(
						context,
						"needCleanConfig_"
								+ BoPhoneTools.getAppVersionCode(context), false);
			}
		}

		// The file is read even when a copy above has just failed.
		String jsonStr = BoFileTools.readFileToString(configFile, null);

		BoLog.e(TAG, jsonStr);

		// Only infoList comes from the writable file. The three system lists are read again from
		// assets on every reset.
		initInfoListFromJson(jsonStr, infoList);
		// 系统按键
		String sysJsonStr = BoFileTools.readAssetFileToString(context,
				BoDConfig.SYSKEY_CONFIG_FILE, null);
		initInfoListFromJson(sysJsonStr, syskeyList);
		// 系统视图
		String sysviewJsonStr = BoFileTools.readAssetFileToString(context,
				BoDConfig.SYSVIEW_CONFIG_FILE, null);
		initInfoListFromJson(sysviewJsonStr, sysviewList);
		// 单键视图
		String onekeyJsonStr = BoFileTools.readAssetFileToString(context,
				BoDConfig.SYSONEKEY_CONFIG_FILE, null);
		initInfoListFromJson(onekeyJsonStr, sysonekeyList);
	}

	/**
	 * Clears the list first, so a reset replaces entries instead of appending to them, and the
	 * caller's list reference stays the same. Each array element is converted to a string, parsed
	 * again as an object, and read key by key. For example, {"page":1,"row":0,"col":2,...} becomes
	 * a cell on page 1, row 0, column 2.
	 */
	public void initInfoListFromJson(String jsonstr, List<BoDCellInfo> list) {
		list.clear();
		JSONArray array = BoJsonTools.doJSONArray(jsonstr);
		BoDCellInfo info;
		JSONObject json;
		for (int i = 0; i < array.size(); i++) {
			info = new BoDCellInfo();
			json = BoJsonTools
					.doJSONObject(BoJsonTools.doString(array.get(i)));
			info.setPage(BoJsonTools.doInt(json.get("page")));
			info.setRow(BoJsonTools.doInt(json.get("row")));
			info.setCol(BoJsonTools.doInt(json.get("col")));
			info.setText(BoJsonTools.doString(json.get("text")));
			info.setImgRes(BoJsonTools.doString(json.get("imgRes")));
			info.setImgDefault(BoJsonTools.doString(json.get("imgDefault")));
			info.setImgPressed(BoJsonTools.doString(json.get("imgPressed")));
			info.setAction(BoJsonTools.doString(json.get("action")));
			info.setParams(BoJsonTools.doString(json.get("params")));
			info.setTag(BoJsonTools.doString(json.get("tag")));
			list.add(info);
		}
	}

	@SuppressWarnings("unchecked")
	public void savaConfig(List<BoDCellInfo> list) {
		JSONArray jsonarray = new JSONArray();

		JSONObject json;
		for (BoDCellInfo info : list) {
			if (info.getAction().equals("DEFAULT")) {
				continue;
			}
			json = new JSONObject();
			json.put("tag", info.getTag());
			json.put("text", info.getText());
			json.put("imgRes", info.getImgRes());
			json.put("imgDefault", info.getImgDefault());
			json.put("imgPressed", info.getImgPressed());
			json.put("action", info.getAction());
			json.put("params", BoJsonTools.doJSONObject(info.getParams()));
			json.put("row", info.getRow());
			json.put("col", info.getCol());
			json.put("page", info.getPage());
			jsonarray.add(json);
		}
		BoLog.e(TAG, jsonarray.toJSONString());
		String configFile = context.getFilesDir() + "/"
				+ BoDConfig.CONFIG_FILE;
		BoFileTools.writeStringToFile(configFile, jsonarray.toJSONString());
	}

	/**
	 * infoList is the user's layout. The others hold the system key, system view and one-key sets
	 * from the assets.
	 */
	private List<BoDCellInfo> infoList;
	private List<BoDCellInfo> syskeyList;
	private List<BoDCellInfo> sysviewList;
	private List<BoDCellInfo> sysonekeyList;

	public List<BoDCellInfo> getInfoList() {
		return infoList;
	}

	/**
	 * Replaces only the reference, so a later resetInfoFromConfig fills whichever list is set at
	 * that time.
	 */
	public void setInfoList(List<BoDCellInfo> infoList) {
		this.infoList = infoList;
	}

	public List<BoDCellInfo> getSyskeyList() {
		return syskeyList;
	}

	public void setSyskeyList(List<BoDCellInfo> syskeyList) {
		this.syskeyList = syskeyList;
	}

	public List<BoDCellInfo> getSysviewList() {
		return sysviewList;
	}

	public void setSysviewList(List<BoDCellInfo> sysviewList) {
		this.sysviewList = sysviewList;
	}

	public List<BoDCellInfo> getSysonekeyList() {
		return sysonekeyList;
	}

	public void setSysonekeyList(List<BoDCellInfo> sysonekeyList) {
		this.sysonekeyList = sysonekeyList;
	}

}
