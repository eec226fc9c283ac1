/*
 * Builds the settings screen: each control is loaded from either the shared preferences or the
 * static fields of BoDConfig, and each user change is written back to both places (or only to
 * preferences for some checkboxes). Three buttons open single-choice dialogs whose chosen index is
 * stored as an int, checkboxes store booleans, and seek bars store integer sizes, alphas and a
 * delay. The checkboxes get their initial state before their listeners are attached, so loading
 * them saves nothing. The seek bars get their listeners first, so restoring their position can
 * pass through the save path.
 */
package bo.baobao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import bo.baobao.data.BoDConfig;
import bo.framework.module.base.activity.BoBaseActivity;
import bo.framework.module.base.record.BoSharedPreferences;

public class BoDSysSettingActivity extends BoBaseActivity {

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(5);
		setContentView(R.layout.bod_sys_setting_activity);
		// init looks up views by id, so it must run after setContentView has inflated the layout.
		init();
	}
	private Button btnDoubleTapModule;
	private Button btnLongChickModule;
	private Button btnLedModule;
	private CheckBox cbAutoRun;
	private CheckBox cbHaveInd;
	private CheckBox cbAutoHide;
	private CheckBox cbShowAD;
	private CheckBox cbNoticeSound;
	private CheckBox cbMainKeyDoubleTap;
	private CheckBox cbAutoPading;
	private CheckBox cbShowFirstpage;
	private CheckBox cbViewAnim;
	private CheckBox cbCanMove;
	private TextView tvKeySize;
	private TextView tvAlpha;
	private TextView tvMainKeyAlpha;
	private TextView tvFvSize;
	private TextView tvTime;
	private SeekBar sbAlpha;
	private SeekBar sbKeySize;
	private SeekBar sbFvSize;
	private SeekBar sbMainKeyAlpha;
	private SeekBar sbTime;
	/**
	 * A stored module int is used directly as an index into the matching array, so the order of
	 * entries defines what each stored number means.
	 */
	private static final String[] LED_MODULE = new String[] {"白屏","闪光灯1","闪光灯2"};
	private static final String[] DOUBLE_MODULE = new String[] {"最近任务","关闭屏幕","回到主页"};
	/**
	 * This array has four entries against three in the double-tap array, so longchickModule may
	 * range over 0..3 while doubleTapModule stays within 0..2.
	 */
	private static final String[] LONGCHICK_MODULE = new String[] {"最近任务","关闭屏幕","回到主页","隐藏"};
	
	private void init(){

		btnLedModule = (Button) findViewById(R.id.btn_ledmodule);
		// The label indexes LED_MODULE with BoDConfig.ledModule, so that value must already lie
		// within 0..2 or this line throws before the screen is shown.
		btnLedModule.setText("手电筒模式："+LED_MODULE[BoDConfig.ledModule]);
		btnLedModule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog preselects the current index; tapping an item updates the config, the
				// label and the preference, then closes. Cancel changes nothing.
				new AlertDialog.Builder(BoDSysSettingActivity.this)
						.setTitle("请选择")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(LED_MODULE, BoDConfig.ledModule, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										BoDConfig.ledModule = which;
										btnLedModule.setText("手电筒模式："+LED_MODULE[BoDConfig.ledModule]);
										BoSharedPreferences.getInstance().saveInt(getApplicationContext(), "ledModule", BoDConfig.ledModule);
										dialog.dismiss();
									}
								}).setNegativeButton("取消", null).show();
			}
		});
		
		btnLongChickModule = (Button) findViewById(R.id.btn_logonchickmodule);
		// Same pattern as the LED button, but the preference key written below is "longChick", not
		// the field name.
		btnLongChickModule.setText("主按键长按响应模式："+LONGCHICK_MODULE[BoDConfig.longchickModule]);
		btnLongChickModule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(BoDSysSettingActivity.this)
						.setTitle("请选择")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(LONGCHICK_MODULE, BoDConfig.longchickModule, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										BoDConfig.longchickModule = which;
										btnLongChickModule.setText("主按键长按响应模式："+LONGCHICK_MODULE[BoDConfig.longchickModule]);
										BoSharedPreferences.getInstance().saveInt(getApplicationContext(), "longChick", BoDConfig.longchickModule);
										dialog.dismiss();
									}
								}).setNegativeButton("取消", null).show();
			}
		});
		btnDoubleTapModule = (Button) findViewById(R.id.btn_doubletapmodule);
		// The double-tap button's visibility is set further down from mainKeyOnDoubleTap, so it is
		// hidden whenever that option is off.
		btnDoubleTapModule.setText("主按键双击响应："+DOUBLE_MODULE[BoDConfig.doubleTapModule]);
		btnDoubleTapModule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(BoDSysSettingActivity.this)
						.setTitle("请选择")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(DOUBLE_MODULE, BoDConfig.doubleTapModule, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										BoDConfig.doubleTapModule = which;
										btnDoubleTapModule.setText("主按键双击响应："+DOUBLE_MODULE[BoDConfig.doubleTapModule]);
										BoSharedPreferences.getInstance().saveInt(getApplicationContext(), "doubleTapModule", BoDConfig.doubleTapModule);
										dialog.dismiss();
									}
								}).setNegativeButton("取消", null).show();
			}
		});
		cbAutoRun = (CheckBox)findViewById(R.id.cb_autorun);
		// autoboot lives only in preferences here (default false); no BoDConfig field is touched.
		cbAutoRun.setChecked(BoSharedPreferences.getInstance().getBoolean(this, "autoboot", false));
		cbAutoRun.setOnCheckedChangeListener(new OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BoSharedPreferences.getInstance().saveBoolean(BoDSysSettingActivity.this, "autoboot", isChecked);
			}
		});
		
		cbMainKeyDoubleTap = (CheckBox)findViewById(R.id.cb_main_key_doubletap);
		cbMainKeyDoubleTap.setChecked(BoDConfig.mainKeyOnDoubleTap);
		// Keeps the double-tap mode button in step with the checkbox on entry; the listener below
		// keeps it in step afterwards.
		btnDoubleTapModule.setVisibility(BoDConfig.mainKeyOnDoubleTap ? View.VISIBLE : View.GONE);
		cbMainKeyDoubleTap.setOnCheckedChangeListener(new OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BoDConfig.mainKeyOnDoubleTap=isChecked;
				if(isChecked){
					 btnDoubleTapModule.setVisibility(View.VISIBLE);
				}else{
					btnDoubleTapModule.setVisibility(View.GONE);
				}
				// Saved under "MainKeyOnDoubleTap", with a capital M unlike the other keys.
				BoSharedPreferences.getInstance().saveBoolean(BoDSysSettingActivity.this, "MainKeyOnDoubleTap", isChecked);
			}
		});
		
		cbShowAD = (CheckBox)findViewById(R.id.cb_showad);
		cbShowAD.setChecked(BoDConfig.showAD);
		cbShowAD.setOnCheckedChangeListener(new OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BoDConfig.showAD=isChecked;
				BoSharedPreferences.getInstance().saveBoolean(BoDSysSettingActivity.this, "showad", isChecked);
			}
		});
		
		cbAutoHide = (CheckBox)findViewById(R.id.cb_autohide);
		// autohide defaults to true when no preference exists and, like autoboot, is only written
		// to preferences.
		cbAutoHide.setChecked(BoSharedPreferences.getInstance().getBoolean(this, "autohide", true));
		cbAutoHide.setOnCheckedChangeListener(new OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BoSharedPreferences.getInstance().saveBoolean(BoDSysSettingActivity.this, "autohide", isChecked);
			}
		});
		
		cbHaveInd = (CheckBox)findViewById(R.id.cb_haveInd);
		cbHaveInd.setChecked(BoSharedPreferences.getInstance().getBoolean(this, "haveind", false));
		cbHaveInd.setOnCheckedChangeListener(new OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BoSharedPreferences.getInstance().saveBoolean(BoDSysSettingActivity.this, "haveind", isChecked);
			}
		});
		
		cbShowFirstpage = (CheckBox)findViewById(R.id.cb_showfirstpage);
		// The initial state comes from the "showFirstPage" preference, not from BoDConfig, but a
		// change updates both.
		cbShowFirstpage.setChecked(BoSharedPreferences.getInstance().getBoolean(this, "showFirstPage", false));
		cbShowFirstpage.setOnCheckedChangeListener(new OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BoDConfig.showFirstPage = isChecked;
				BoSharedPreferences.getInstance().saveBoolean(BoDSysSettingActivity.this, "showFirstPage", isChecked);
			}
		});
		
		cbNoticeSound = (CheckBox)findViewById(R.id.cb_noticesound);
		cbNoticeSound.setChecked(BoDConfig.noticeSound);
		cbNoticeSound.setOnCheckedChangeListener(new OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BoDConfig.noticeSound = isChecked;
				BoSharedPreferences.getInstance().saveBoolean(BoDSysSettingActivity.this, "noticeSound", isChecked);
			}
		});
		
		cbViewAnim = (CheckBox)findViewById(R.id.cb_enable_view1_anim);
		// enableview1anim defaults to true and is kept only in preferences.
		cbViewAnim.setChecked(BoSharedPreferences.getInstance().getBoolean(this, "enableview1anim", true));
		cbViewAnim.setOnCheckedChangeListener(new OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BoSharedPreferences.getInstance().saveBoolean(BoDSysSettingActivity.this, "enableview1anim", isChecked);
			}
		});
		
		cbAutoPading = (CheckBox)findViewById(R.id.cb_autopading);
		// Starts from the "autopading" preference (default true) rather than BoDConfig.autoPading;
		// the canMove checkbox below also drives this box.
		cbAutoPading.setChecked(BoSharedPreferences.getInstance().getBoolean(this, "autopading", true));
		cbAutoPading.setOnCheckedChangeListener(new OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BoDConfig.autoPading=isChecked;
				BoSharedPreferences.getInstance().saveBoolean(BoDSysSettingActivity.this, "autopading", isChecked);
			}
		});
		
		cbCanMove = (CheckBox)findViewById(R.id.cb_canmove);
		cbCanMove.setChecked(BoDConfig.canMove);
		cbCanMove.setOnCheckedChangeListener(new OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BoDConfig.canMove=isChecked;
				// Forcing cbAutoPading to match fires its own listener when its state actually
				// changes, which updates BoDConfig.autoPading and saves "autopading"; turning
				// canMove off therefore also turns auto padding off.
				if(!isChecked)
					cbAutoPading.setChecked(false);
				else
					cbAutoPading.setChecked(true);
				BoSharedPreferences.getInstance().saveBoolean(BoDSysSettingActivity.this, "canMove", isChecked);
			}
		});
		
		
		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doFinish(10);
			}
		});

		//等待隐藏时间
		tvTime = (TextView) findViewById(R.id.tv_time);
		sbTime = (SeekBar) findViewById(R.id.sb_time);
		sbTime.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The bar works in steps of ten milliseconds: progress 37 shows "370ms" and stores
				// 370 in both the preference and BoDConfig.waitHideTime.
				tvTime.setText(progress*10+"ms");
				BoSharedPreferences.getInstance().saveInt(BoDSysSettingActivity.this, "waithidetime", progress*10);
				BoDConfig.waitHideTime = progress*10;
			}
		});
		
		// The default of 1000 ms becomes progress 100. Because the listener is already attached,
		// setProgress calls onProgressChanged whenever the position moves, which rewrites the same
		// value to preferences and BoDConfig.
		int time = BoSharedPreferences.getInstance().getInt(this, "waithidetime", 1000);
		tvTime.setText(time+"ms");	
		sbTime.setProgress(time/10);
	
		//按键不透明度
		tvAlpha = (TextView) findViewById(R.id.tv_alpha);
		sbAlpha = (SeekBar) findViewById(R.id.sb_alpha);
		sbAlpha.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				tvAlpha.setText("按键不透明度："+progress);
				BoSharedPreferences.getInstance().saveInt(BoDSysSettingActivity.this, "viewalpha", progress);
				BoDConfig.viewAlpha = progress;
			}
		});
		
		// Alpha is stored as the raw progress with no scaling; the default 255 puts the bar at
		// that position, limited by the maximum the layout gives it.
		int i = BoSharedPreferences.getInstance().getInt(this, "viewalpha", 255);
		tvAlpha.setText("按键不透明度："+i);	
		sbAlpha.setProgress(i);		
		//主键不透明度
		tvMainKeyAlpha = (TextView) findViewById(R.id.tv_main_alpha);
		sbMainKeyAlpha = (SeekBar) findViewById(R.id.sb_main_alpha);
		sbMainKeyAlpha.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				tvMainKeyAlpha.setText("主键不透明度："+progress);
				BoSharedPreferences.getInstance().saveInt(BoDSysSettingActivity.this, "mainKeyAlpha", progress);
				BoDConfig.mainKeyAlpha = progress;
			}
		});
		
		// The main key alpha follows the same rule as the key alpha: raw progress, default 255.
		int vka = BoSharedPreferences.getInstance().getInt(this, "mainKeyAlpha", 255);
		tvMainKeyAlpha.setText("主键不透明度："+vka);	
		sbMainKeyAlpha.setProgress(vka);
		//主按键大小
		tvFvSize = (TextView) findViewById(R.id.tv_bofvSize);
		sbFvSize = (SeekBar) findViewById(R.id.sb_bofvSize);
		sbFvSize.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The progress number is shown as dip and stored unchanged in "bofvSize" and
				// BoDConfig.bofvSize.
				tvFvSize.setText("主按键大小："+progress+"dip");
				BoSharedPreferences.getInstance().saveInt(BoDSysSettingActivity.this, "bofvSize", progress);
				BoDConfig.bofvSize = progress;
			}
		});
		
		// Default size 50 when nothing is stored; restoring it runs the listener in the same way
		// as the bars above.
		int s = BoSharedPreferences.getInstance().getInt(this, "bofvSize", 50);
		tvFvSize.setText("主按键大小："+s+"dip");	
		sbFvSize.setProgress(s);
		
		//子按键大小
		tvKeySize = (TextView) findViewById(R.id.tv_keySize);
		sbKeySize = (SeekBar) findViewById(R.id.sb_keySize);
		sbKeySize.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				tvKeySize.setText("按键大小："+progress+"dip");
				BoSharedPreferences.getInstance().saveInt(BoDSysSettingActivity.this, "keySize", progress);
				BoDConfig.keySize = progress;
			}
		});
		
		// Key size defaults to 60 and is restored last; any value beyond the bar's maximum is
		// clamped by setProgress before it is shown or saved again.
		int sk = BoSharedPreferences.getInstance().getInt(this, "keySize", 60);
		tvKeySize.setText("按键大小："+sk+"dip");	
		sbKeySize.setProgress(sk);
	
}
}
