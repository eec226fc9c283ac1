/*
 * Lets the user edit a paged grid of shortcut key cells and save it. On create, the cells from
 * BoDCellInfoManager are merged with placeholder "DEFAULT" cells filling every free slot of 5
 * pages by 5 rows by 5 columns, one page view is inflated per page index, and each cell gets a
 * BoFVButton. Tapping a placeholder opens a category chooser and then a list whose choice
 * overwrites that cell; long-pressing a filled cell offers to turn it back into a placeholder.
 * Each change rebuilds the grids from cellList. OK passes cellList to the manager to save, while
 * back only reloads the manager from its config.
 */
package bo.baobao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bo.baobao.data.BoApplicationInfo;
import bo.baobao.data.BoApplicatonManger;
import bo.baobao.data.BoDCellInfo;
import bo.baobao.data.BoDCellInfoManager;
import bo.baobao.data.BoDConfig;
import bo.baobao.data.adapter.BoDPagerAdapter;
import bo.baobao.view.BoFVButton;
import bo.baobao.view.BoFixedGridLayout;
import bo.baobao.view.BoPageIndicatorView;
import bo.framework.module.base.activity.BoBaseActivity;
import bo.framework.module.base.debug.BoLog;
import bo.framework.module.base.res.BoSkin;
import bo.framework.module.base.sysutil.BoPhoneTools;
import bo.framework.module.net.BoJsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class BoDKeySettingActivity extends BoBaseActivity {
	private static final String TAG = BoDKeySettingActivity.class.getSimpleName();
	
	private BoPageIndicatorView piview;
	private ViewPager vpMain;
	private BoDPagerAdapter pagerAdapter; // 定义Adapter类
	/**
	 * One inflated page view per page index, in page order; built once and reused, and each
	 * rebuild only empties their grids.
	 */
	private List<View> arrayViews;
	private List<BoFVButton> arrayBtn;
	private BoSkin skin;
	private BoDCellInfoManager cellInfoMgr;
	/**
	 * Cells on screen: the manager's saved cells first, then placeholders. The dialogs edit these
	 * objects in place, and OK saves this list.
	 */
	private List<BoDCellInfo> cellList;
	private Button btnBack, btnOk;// 头部返回按钮
	/**
	 * Each label array is built on first use and then kept, so later changes to the manager's
	 * lists do not show in the dialogs.
	 */
	private String[] sysKeyItems,sysViewItems,onekeyItems,appItems;// 快捷键列表
	private BoApplicatonManger appMgr;
	private BoFVButton.OnTouchListener btnOnTouchListener = new BoFVButton.OnTouchListener() {

		@Override
		public void onTouch(View v, BoDCellInfo info,MotionEvent e) {

		}

	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View view) {
			// The tag is the cell's BoDCellInfo, set when its button is built. Only placeholders
			// (action DEFAULT) open the add dialog; taps on filled cells do nothing.
			final BoDCellInfo info = (BoDCellInfo) view.getTag();
			if(info.getAction().equals("DEFAULT"))
				addCell(info);
		}

	};
	
	private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			final BoDCellInfo info = (BoDCellInfo) v.getTag();
			// Only filled cells offer deletion; a long press on a placeholder shows no dialog.
			if(!info.getAction().equals("DEFAULT"))
			{
				String[] items = { "删除", "取消" };
				// 创建对话框
				new AlertDialog.Builder(BoDKeySettingActivity.this).setItems(items, new DialogInterface.OnClickListener() {
		
					public void onClick(DialogInterface dialog, int which) {
						// Index 1, cancel, has no case and just closes the dialog.
						switch (which) {
						case 0:
							// Resets the cell to the same placeholder fields getDefaultCellList
							// uses, keeping its page, row and column, then redraws the grids.
							info.setAction("DEFAULT");
							info.setImgDefault("add_cell_default");
							info.setImgPressed("add_cell_pressed");
							info.setText("");
							info.setParams("");
							info.setImgRes("appRes");
							resetPagerView();
							break;
						}
					}
				}).setTitle(R.string.app_name).show();
			}
	
			// Returning false leaves the long press unconsumed, so the view can still treat the
			// release as a click.
			return false;
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setScreen(5);
		setContentView(R.layout.bod_key_setting_activity);
		pagerAdapter = new BoDPagerAdapter();
		skin = new BoSkin(this);
		cellInfoMgr = BoDCellInfoManager.getInstance(BoDKeySettingActivity.this);
		initView();
		initPageView();
	}

	private void initView(){
		piview = (BoPageIndicatorView) findViewById(R.id.boPageIndicatorView);
		vpMain = (ViewPager) findViewById(R.id.vp_main);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Discards unsaved edits by reloading the shared manager from its config before
				// closing.
				cellInfoMgr.resetInfoFromConfig();
				doFinish(10);
			}
		});
		
		btnOk = (Button) findViewById(R.id.btn_sys_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the whole cellList, placeholders included, to the manager, then reloads
				// the manager's state.
				cellInfoMgr.savaConfig(cellList);
				cellInfoMgr.resetInfoFromConfig();
				
				Toast.makeText(BoDKeySettingActivity.this, R.string.bobaobao_setting_suss, Toast.LENGTH_SHORT).show();
				doFinish(10);
			}
		});

	}
	
	private void resetBtn()
	{
		BoLog.e(TAG, "reset button -->"+arrayBtn.size());
		// Returns every built button to its normal background; called when a touch on the pager
		// ends.
		for(BoFVButton btn:arrayBtn)
		{
			btn.resetBackground();
		}
		
	}
	private void resetPagerView(){
		// The first call creates the lists and the placeholder cells. Later calls keep the page
		// views and cellList and only empty each page's grid before adding the buttons again.
		if(arrayViews==null)
		{
			arrayViews = new ArrayList<View>();
			arrayBtn = new ArrayList<BoFVButton>();
			cellList = new ArrayList<BoDCellInfo>();
			getDefaultCellList();
		}
		else
		{
			for (int i = 0; i < arrayViews.size(); i++) {
				BoFixedGridLayout fixedView = (BoFixedGridLayout) arrayViews.get(i).findViewById(R.id.boFixedGridLayout);
				fixedView.removeAllViews();
			}
		}

		for(int i=0;i<cellList.size();i++){
			BoDCellInfo info = cellList.get(i);
			View viewGrid = null;
			// Adds page views until the cell's page index exists; for example, a first cell on
			// page 2 inflates pages 0, 1 and 2.
			while(info.getPage()>=arrayViews.size()){
				viewGrid = View.inflate(getApplicationContext(), R.layout.bod_page_view, null);
				arrayViews.add(viewGrid);
				BoLog.e(TAG, "arrayViews.add(viewGrid)"+info.getPage());
			}
			BoFixedGridLayout fixedView = (BoFixedGridLayout) arrayViews.get(info.getPage()).findViewById(R.id.boFixedGridLayout);
			BoFVButton btn = null;
			// appRes cells take both images from the skin by name. sysRes cells use the icon of
			// the app named by the "pkg" key of their JSON params, together with a shared pressed
			// image.
			if(info.getImgRes().equals("appRes"))
			{
				btn = new BoFVButton(this, skin.getDrawableFromIdentifier(info.getImgDefault()), skin.getDrawableFromIdentifier(info.getImgPressed()));
			}
			else if(info.getImgRes().equals("sysRes"))
			{
				String pageName = BoJsonTools.doString(BoJsonTools.doJSONObject(info.getParams()).get("pkg"));
				// Null when no app with that package name is installed.
				Drawable d = getDrawableByPkgName(pageName);
				btn = new BoFVButton(this, d, this.getResources().getDrawable(skin.idDrawable("bobaobao_key_app_pressed")));
			}
			btn.setText(info.getText());
			btn.setInfo(info);
			btn.setOnTouchListener(btnOnTouchListener);
			btn.setOnLongClickListener(onLongClickListener);
			btn.setOnClickListener(onClickListener);
			// The button is BoDConfig.keySize dp square, centred in a 90 dp square wrapper that
			// fills one grid slot.
			btn.setLayoutParams(new LinearLayout.LayoutParams(BoPhoneTools.convertDIP2PX(getApplicationContext(), BoDConfig.keySize), BoPhoneTools.convertDIP2PX(getApplicationContext(), BoDConfig.keySize)));
			// The tag carries the cell back to the click and long-click handlers.
			btn.setTag(info);
			arrayBtn.add(btn);
			RelativeLayout lyLayout = new RelativeLayout(this);
			lyLayout.setLayoutParams(new LinearLayout.LayoutParams(BoPhoneTools.convertDIP2PX(getApplicationContext(), 90),BoPhoneTools.convertDIP2PX(getApplicationContext(), 90)));
			lyLayout.setGravity(Gravity.CENTER);
            lyLayout.addView(btn);
            // The cell's row and column pick its slot within its page.
            fixedView.addViewAt(lyLayout, info.getRow(), info.getCol());
		}
	}
	
	/**
	 * Returns the installed app's icon; on NameNotFoundException it prints the stack trace and
	 * returns null.
	 */
	private Drawable getDrawableByPkgName(String pkgName)
	{
		PackageManager pm = this.getPackageManager();
		ApplicationInfo appInfo;
		 Drawable d = null;
		try {
			appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			
			d = pm.getApplicationIcon(appInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		 
		return d;
	}
	
	/**
	 * Starts from the manager's saved cells. Then, for each of the 125 slots (5 pages by 5 rows by
	 * 5 columns) that has no saved cell with the same page, row and column, it adds a placeholder
	 * with action DEFAULT, the add-cell skin images, and empty text and params. Each slot scans
	 * the whole saved list, so the check runs 125 times the number of saved cells.
	 */
	private void getDefaultCellList(){
		cellList.addAll(cellInfoMgr.getInfoList());
		for(int page=0;page<5;page++){
			for(int row=0;row<5;row++){
				for(int col=0;col<5;col++){
					boolean haveIt = false;
					for(int i=0;i<BoDCellInfoManager.getInstance(BoDKeySettingActivity.this).getInfoList().size();i++){
						if(BoDCellInfoManager.getInstance(BoDKeySettingActivity.this).getInfoList().get(i).getRow()==row&&
								BoDCellInfoManager.getInstance(BoDKeySettingActivity.this).getInfoList().get(i).getCol()==col&&
								BoDCellInfoManager.getInstance(BoDKeySettingActivity.this).getInfoList().get(i).getPage()==page){
							haveIt = true;
						}
					}
					if(!haveIt){
						BoDCellInfo info = new BoDCellInfo();
						info.setAction("DEFAULT");
						info.setRow(row);
						info.setCol(col);
						info.setPage(page);
						info.setImgDefault("add_cell_default");
						info.setImgPressed("add_cell_pressed");
						info.setImgRes("appRes");
						info.setText("");
						info.setParams("");

						cellList.add(info);
					}
				}
			}
		}
	}
	
	/**
	 * Builds the pages, hands them to the adapter and sets up the indicator. The indicator's page
	 * count is taken here from this first build only.
	 */
	private void initPageView() {
		
		resetPagerView();
		
		pagerAdapter.setData(arrayViews);
		vpMain.setAdapter(pagerAdapter);

		vpMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v,MotionEvent e) {
				// Returning false keeps the pager's own swipe handling; on finger lift all buttons
				// are reset.
				if (MotionEvent.ACTION_UP == e.getAction()) {
					resetBtn();
				}
				return false;
			}

		});
		
		piview.setTotalPage(arrayViews.size());
		piview.setCurrentPage(0);
		
		vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int index, float arg1, int arg2) {
			}

			public void onPageSelected(int arg0) {
				// Keeps the indicator on the page the pager settled on.
				piview.setCurrentPage(arg0);
			}
		});
		pagerAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Four-category chooser; the index picks which list dialog opens for the same cell, and the
	 * neutral button leaves the cell unchanged.
	 */
	private void addCell(final BoDCellInfo info){
		String[] items = { "虚拟按键", "系统界面", "应用程序" , "一键开关" };
		// 创建对话框
		new AlertDialog.Builder(BoDKeySettingActivity.this).setItems(items, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					showSyskeyList(info);
					break;
				case 1:
					showSysviewList(info);
					break;
				case 2:
					showApplicationList(info);
					break;
				case 3:
					showOneKeyList(info);
					break;
				}
			}
		}).setNeutralButton("取消",null).setTitle(R.string.app_name).show();
	}
	
	private void showSyskeyList(final BoDCellInfo info)
	{
		if(sysKeyItems==null)
		{
			sysKeyItems = new String[cellInfoMgr.getSyskeyList().size()];
			for(int i=0;i<cellInfoMgr.getSyskeyList().size();i++){
				sysKeyItems[i] = cellInfoMgr.getSyskeyList().get(i).getTag();
			}
		}
		new AlertDialog.Builder(BoDKeySettingActivity.this).setItems(sysKeyItems, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// indexOf finds the cell by equals. The match is edited in place and takes every
				// shown field of the chosen system key, while its page, row and column stay as
				// they were.
				BoDCellInfo infoTmp = cellList.get(cellList.indexOf(info));
				infoTmp.setImgDefault(cellInfoMgr.getSyskeyList().get(which).getImgDefault());
				infoTmp.setImgPressed(cellInfoMgr.getSyskeyList().get(which).getImgPressed());
				infoTmp.setAction(cellInfoMgr.getSyskeyList().get(which).getAction());
				infoTmp.setParams(cellInfoMgr.getSyskeyList().get(which).getParams());
				infoTmp.setTag(cellInfoMgr.getSyskeyList().get(which).getTag());
				infoTmp.setText(cellInfoMgr.getSyskeyList().get(which).getText());
				infoTmp.setImgRes(cellInfoMgr.getSyskeyList().get(which).getImgRes());
				resetPagerView();
			}
		}).setNeutralButton("取消",null).setTitle(R.string.app_name).show();
	}

	private void showApplicationList(final BoDCellInfo info)
	{
		// On first use fetches the app manager and builds labels from the installed apps' titles
		// in list order, so which indexes the same list.
		if(appItems==null)
		{
			appMgr = BoApplicatonManger.getInstance(BoDKeySettingActivity.this);
			appItems = new String[appMgr.getApplications().size()];
			for(int i=0;i<appMgr.getApplications().size();i++){
				appItems[i] = appMgr.getApplications().get(i).getTitle();
			}
		}
		new AlertDialog.Builder(BoDKeySettingActivity.this).setItems(appItems, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				BoDCellInfo infoTmp = cellList.get(cellList.indexOf(info));
				// The cell becomes an app launcher: action SYS, imgRes sysRes so resetPagerView
				// draws the package icon, and params a JSON object with the package under "pkg"
				// and the class under "cls".
				infoTmp.setAction("SYS");
				infoTmp.setImgDefault(null);
				infoTmp.setImgPressed(null);
				
				JSONObject json = new JSONObject();
				json.put("pkg", appMgr.getApplications().get(which).getPackageName());
				json.put("cls", appMgr.getApplications().get(which).getClz());
				infoTmp.setParams(json.toJSONString());
				
				infoTmp.setTag(appMgr.getApplications().get(which).getTitle());
				infoTmp.setText(" ");
				infoTmp.setImgRes("sysRes");
				resetPagerView();
			}
		}).setNeutralButton("取消",null).setTitle(R.string.app_name).show();
	}

	private void showOneKeyList(final BoDCellInfo info)
	{
		if(onekeyItems==null)
		{
			onekeyItems = new String[cellInfoMgr.getSysonekeyList().size()];
			for(int i=0;i<cellInfoMgr.getSysonekeyList().size();i++){
				onekeyItems[i] = cellInfoMgr.getSysonekeyList().get(i).getTag();
			}
		}
		new AlertDialog.Builder(BoDKeySettingActivity.this).setItems(onekeyItems, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				BoDCellInfo infoTmp = cellList.get(cellList.indexOf(info));
				// Unlike the system key and view lists, the action is always set to ONEKEY instead
				// of being copied from the chosen entry.
				infoTmp.setAction("ONEKEY");
				infoTmp.setImgDefault(cellInfoMgr.getSysonekeyList().get(which).getImgDefault());
				infoTmp.setImgPressed(cellInfoMgr.getSysonekeyList().get(which).getImgPressed());
				infoTmp.setParams(cellInfoMgr.getSysonekeyList().get(which).getParams());
				infoTmp.setTag(cellInfoMgr.getSysonekeyList().get(which).getTag());
				infoTmp.setText(cellInfoMgr.getSysonekeyList().get(which).getText());
				infoTmp.setImgRes(cellInfoMgr.getSysonekeyList().get(which).getImgRes());
				resetPagerView();
			}
		}).setNeutralButton("取消",null).setTitle(R.string.app_name).show();
	}
	
	private void showSysviewList(final BoDCellInfo info)
	{
		if(sysViewItems==null)
		{
			sysViewItems = new String[cellInfoMgr.getSysviewList().size()];
			for(int i=0;i<cellInfoMgr.getSysviewList().size();i++){
				sysViewItems[i] = cellInfoMgr.getSysviewList().get(i).getTag();
			}
		}
		new AlertDialog.Builder(BoDKeySettingActivity.this).setItems(sysViewItems, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Copies the chosen system view entry the same way the system key list does,
				// including its action.
				BoDCellInfo infoTmp = cellList.get(cellList.indexOf(info));
				infoTmp.setImgDefault(cellInfoMgr.getSysviewList().get(which).getImgDefault());
				infoTmp.setImgPressed(cellInfoMgr.getSysviewList().get(which).getImgPressed());
				infoTmp.setAction(cellInfoMgr.getSysviewList().get(which).getAction());
				infoTmp.setParams(cellInfoMgr.getSysviewList().get(which).getParams());
				infoTmp.setTag(cellInfoMgr.getSysviewList().get(which).getTag());
				infoTmp.setText(cellInfoMgr.getSysviewList().get(which).getText());
				infoTmp.setImgRes(cellInfoMgr.getSysviewList().get(which).getImgRes());
				resetPagerView();
			}
		}).setNeutralButton("取消",null).setTitle(R.string.app_name).show();
	}
}
