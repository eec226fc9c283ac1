package bo.baobao.activity;

public final class R {
	public static final class anim {
		public static final int activity_recenttask_hide = 0x7f040000;
		public static final int activity_recenttask_show = 0x7f040001;
		public static final int bo_dialoghide = 0x7f040002;
		public static final int bo_dialogshow = 0x7f040003;
		
		public static final int boframework_slide_in_left = 0x7f040004;
		public static final int boframework_slide_in_right = 0x7f040005;
		public static final int boframework_slide_in_up = 0x7f040006;
		public static final int boframework_slide_out_down = 0x7f040007;
		public static final int boframework_slide_out_left = 0x7f040008;
		public static final int boframework_slide_out_right = 0x7f040009;

		
		public static final int main_item_layout = 0x7f04000a;
		public static final int translate_right_to_left=0x7f04000b;

	}

	public static final class attr {
		/**
		 * 自定义的按钮背景支持
		 */
		public static final int background_default = 0x7f010000;
		public static final int background_pressed = 0x7f010001;

		public static final int cellWidth = 0x7f010002;
		public static final int cellHeight = 0x7f010003;
		public static final int cellPage = 0x7f010004;
		public static final int cellRow = 0x7f010005;
		public static final int cellCol = 0x7f010006;
	}

	public static final class color {
		public static final int bobaobao_tabtitle_fontcolor = 0x7f060000;
		
		public static final int transparent = 0x7f060001;
		
		public static final int transparent_background = 0x7f060002;
		
	}
	
	
	
	public static final class drawable {

		public static final int btn_baobao_default = 0x7f020059;
		public static final int btn_baobao_pressed = 0x7f02005a;
		public static final int btn_wifi_default = 0x7f020071;
		public static final int btn_wifi_pressed = 0x7f020072;
		public static final int btn_tip_reb_default = 0x7f02006d;
		public static final int btn_tip_reb_pressed = 0x7f02006e;
		public static final int btn_tip_reb = 0x7f02006c;
		public static final int btn_tip_default = 0x7f02006a;
		public static final int btn_tip_pressed = 0x7f02006b;
		public static final int btn_tip = 0x7f020069;
		public static final int btn_rotate_pressed = 0x7f020064;
		public static final int btn_rotate_lock_pressed = 0x7f020063;
		public static final int btn_rotate_lock_default = 0x7f020062;
		public static final int btn_rotate_default = 0x7f020061;
		public static final int btn_gps_pressed = 0x7f020060;
		public static final int btn_gps_default = 0x7f02005f;
		public static final int btn_gprs_pressed = 0x7f02005e;
		public static final int btn_gprs_default = 0x7f02005d;
		public static final int btn_bluetooth_pressed = 0x7f02005c;
		public static final int btn_bluetooth_default = 0x7f02005b;
		public static final int bobaobao_main_btn = 0x7f020050;
		public static final int bobaobao_main_btn_free = 0x7f020051;
		public static final int bobaobao_key_up_pressed = 0x7f02004f;
		public static final int bobaobao_key_up_default = 0x7f02004e;
		public static final int bobaobao_key_star_pressed = 0x7f02004d;
		public static final int bobaobao_key_star_default = 0x7f02004c;
		public static final int bobaobao_key_sound_up_pressed = 0x7f02004b;
		public static final int bobaobao_key_sound_up_default = 0x7f02004a;
		public static final int bobaobao_key_sound_down_pressed = 0x7f020049;
		public static final int bobaobao_key_sound_down_default = 0x7f020048;
		public static final int bobaobao_key_search_pressed = 0x7f020047;
		public static final int bobaobao_key_search_default = 0x7f020046;
		public static final int bobaobao_key_right_pressed = 0x7f020045;
		public static final int bobaobao_key_right_default = 0x7f020044;
		public static final int bobaobao_key_pound_pressed = 0x7f020042;
		public static final int bobaobao_key_pound_default = 0x7f020041;
		public static final int bobaobao_key_ok_pressed = 0x7f02003c;
		public static final int bobaobao_key_ok_default = 0x7f02003b;
		public static final int bobaobao_key_left_pressed = 0x7f02003a;
		public static final int bobaobao_key_left_default = 0x7f020039;
		public static final int bobaobao_key_down_pressed = 0x7f020038;
		public static final int bobaobao_key_down_default = 0x7f020037;
		public static final int bobaobao_key_default = 0x7f020036;
		public static final int bobaobao_key_callend_pressed = 0x7f020035;
		public static final int bobaobao_key_callend_default = 0x7f020034;
		public static final int bobaobao_key_call_pressed = 0x7f020033;
		public static final int bobaobao_key_call_default = 0x7f020032;
		public static final int bobaobao_key_app_pressed = 0x7f020031;
		public static final int bobaobao_key_9_pressed = 0x7f020030;
		public static final int bobaobao_key_9_default = 0x7f02002f;
		public static final int bobaobao_key_8_pressed = 0x7f02002e;
		public static final int bobaobao_key_8_default = 0x7f02002d;
		public static final int bobaobao_key_7_pressed = 0x7f02002c;
		public static final int bobaobao_key_7_default = 0x7f02002b;
		public static final int bobaobao_key_6_pressed = 0x7f02002a;
		public static final int bobaobao_key_6_default = 0x7f020029;
		public static final int bobaobao_key_5_pressed = 0x7f020028;
		public static final int bobaobao_key_5_default = 0x7f020027;
		public static final int bobaobao_key_4_pressed = 0x7f020026;
		public static final int bobaobao_key_4_default = 0x7f020025;
		public static final int bobaobao_key_3_pressed = 0x7f020024;
		public static final int bobaobao_key_3_default = 0x7f020023;
		public static final int bobaobao_key_2_pressed = 0x7f020022;
		public static final int bobaobao_key_2_default = 0x7f020021;
		public static final int bobaobao_key_1_pressed = 0x7f020020;
		public static final int bobaobao_key_1_default = 0x7f02001f;
		public static final int bobaobao_key_0_pressed = 0x7f02001e;
		public static final int bobaobao_key_0_default = 0x7f02001d;
		public static final int bobaobao_btn_power_pressed = 0x7f02001c;
		public static final int bobaobao_btn_power_default = 0x7f02001b;
		public static final int bobaobao_btn_menu_pressed = 0x7f02001a;
		public static final int bobaobao_btn_menu_default = 0x7f020019;
		public static final int bobaobao_btn_home_pressed = 0x7f020018;
		public static final int bobaobao_btn_home_default2 = 0x7f020017;
		public static final int bobaobao_btn_home_default = 0x7f020016;
		public static final int bobaobao_btn_cancle_pressed = 0x7f020015;
		public static final int bobaobao_btn_cancle_default = 0x7f020014;
		public static final int bobaobao_btn_back_pressed = 0x7f020013;
		public static final int bobaobao_btn_back_default = 0x7f020012;
		public static final int bobaobao_btn_appmanager_pressed = 0x7f020011;
		public static final int bobaobao_btn_appmanager_default = 0x7f020010;
		public static final int botuba_bt_refresh_default = 0x7f020057;
		public static final int botuba_bt_refresh_press = 0x7f020058;
		public static final int botuba_bt_refresh = 0x7f020056;
		public static final int bo_big_button = 0x7f020008;
		public static final int bo_big_button_up = 0x7f02000a;
		public static final int bo_big_button_down = 0x7f020009;
		public static final int pageview_bg = 0x7f02007b;
		public static final int bod_round_bg = 0x7f020055;
		public static final int bobaobao_key_pada_left_pressed = 0x7f02003e;
		public static final int bobaobao_key_pada_left_default = 0x7f02003d;
		public static final int bobaobao_key_pada_right_pressed = 0x7f020040;
		public static final int bobaobao_key_pada_right_default = 0x7f02003f;
		public static final int activity_recent_bg = 0x7f020000;
		public static final int focused_application_background_static = 0x7f020073;
		public static final int application_background = 0x7f020005;
		public static final int pressed_application_background_static = 0x7f02007c;
		public static final int add_cell_default = 0x7f020001;
		public static final int add_cell_pressed = 0x7f020002;
		public static final int app_switch_default = 0x7f020003;
		public static final int app_switch_pressed = 0x7f020004;
		public static final int bobaobao_page_titlebg = 0x7f020052;
		public static final int bobaobao_page_titlebg_blue = 0x7f020053;
		public static final int bo_bottom_bg = 0x7f02000b;
		public static final int bobaobao_key_pressed = 0x7f020043;
		public static final int ic_launcher = 0x7f020075;
		public static final int bobaobao_welcome_bg = 0x7f020054;
		public static final int bo_bt_back = 0x7f02000c;
		public static final int bo_bt_back_default = 0x7f02000d;
		public static final int bo_bt_back_press = 0x7f02000e;
		public static final int bo_bt_home = 0x7f02000f;
		public static final int image_switcher_default = 0x7f020078;
		public static final int image_selected = 0x7f020077;
		public static final int btn_uninstall_pressed = 0x7f020070;
		public static final int btn_uninstall_default = 0x7f02006f;
		public static final int bo_application_default = 0x7f020006;
		public static final int bo_application_pressed = 0x7f020007;
		public static final int btn_sound_on_pressed = 0x7f020068;
		public static final int btn_sound_on_default = 0x7f020067;
		public static final int btn_sound_off_pressed = 0x7f020066;
		public static final int btn_sound_off_default = 0x7f020065;
		public static final int grid_selector = 0x7f020074;
		public static final int icon = 0x7f020076;	
		public static final int led_pressed = 0x7f02007a;
		public static final int led_default = 0x7f020079;

 
	}

	public static final class id {

		public static final int boPageIndicatorView = 0x7f0a000d;
		public static final int boScrollView = 0x7f0a000f;
		public static final int boFixedGridLayout = 0x7f0a0025;
		public static final int gridView = 0x7f0a0027;
		public static final int AdLinearLayout = 0x7f0a0011;
		public static final int webview = 0x7f0a0009;
		public static final int btn_uninstall = 0x7f0a0020;
		public static final int btn_supper_us = 0x7f0a001e;
		public static final int btn_sys_exit = 0x7f0a0021;
		public static final int LinearLayout08 = 0x7f0a001a;
		public static final int btn_sys_skin = 0x7f0a0019;
		public static final int main = 0x7f0a0044;
		public static final int btn_sys_updata = 0x7f0a001c;
		public static final int linearLayout4 = 0x7f0a001b;
		public static final int btn_sys_recommend = 0x7f0a001d;
		public static final int btn_close = 0x7f0a0015;
		public static final int btn_help = 0x7f0a0022;
		public static final int btn_open = 0x7f0a0014;
		public static final int btn_test_environment = 0x7f0a001f;
		public static final int btn_sys_setting = 0x7f0a0013;
		public static final int btn_key_setting = 0x7f0a0017;
		public static final int linearLayout2 = 0x7f0a0012;
		public static final int linearLayout1 = 0x7f0a0008;
		public static final int btn_search = 0x7f0a0007;
		public static final int btn_download_skin = 0x7f0a0029;
		public static final int linearLayout3 = 0x7f0a0010;
		public static final int btn_back = 0x7f0a0006;
		public static final int main_layout = 0x7f0a0023;
		public static final int relativeLayout1 = 0x7f0a000a;
		public static final int vp_main = 0x7f0a000c;
		public static final int layout = 0x7f0a0026;
		public static final int anim_layout = 0x7f0a0024;
		public static final int btn_refresh = 0x7f0a000e;
		public static final int all_apps = 0x7f0a0002;
		public static final int ry_title2 = 0x7f0a0004;
		public static final int btn_home = 0x7f0a0003;
		public static final int tv_title = 0x7f0a0005;
		public static final int image = 0x7f0a0043;
		public static final int icon = 0x7f0a0000;
		public static final int label = 0x7f0a0001;

		public static final int layout111 = 0x7f0a0028;
		public static final int btn_ledmodule = 0x7f0a0041;

		public static final int scroll_layout = 0x7f0a0042;
		public static final int def = 0x7f0a002a;
		public static final int LinearLayout07 = 0x7f0a0016;
		public static final int LinearLayout77 = 0x7f0a0018;
		public static final int btn_sys_ok = 0x7f0a000b;
		public static final int cb_autopading = 0x7f0a0032;
		public static final int cb_haveInd = 0x7f0a0034;
		public static final int cb_autohide = 0x7f0a0036;
		public static final int tv_bofvSize = 0x7f0a003d;
		public static final int sb_bofvSize = 0x7f0a003e;
		public static final int tv_keySize = 0x7f0a003f;
		public static final int sb_keySize = 0x7f0a0040;
		public static final int tv_alpha = 0x7f0a003b;
		public static final int sb_alpha = 0x7f0a003c;
		public static final int tv_main_alpha = 0x7f0a0039;
		public static final int sb_main_alpha = 0x7f0a003a;
		public static final int tv_time = 0x7f0a0037;
		public static final int sb_time = 0x7f0a0038;
		public static final int cb_enable_view1_anim = 0x7f0a0035;
		public static final int cb_showad = 0x7f0a0030;
		public static final int cb_showfirstpage = 0x7f0a0031;

		public static final int cb_noticesound = 0x7f0a0033;
		
		public static final int cb_main_key_doubletap = 0x7f0a002d;
		public static final int cb_canmove = 0x7f0a002c;
		public static final int cb_autorun = 0x7f0a002b;
		
		public static final int btn_logonchickmodule = 0x7f0a002f;
		public static final int btn_doubletapmodule = 0x7f0a002e;
		


		

	}

	public static final class layout {
		public static final int help_navigation_onepage = 0x7f03000d;

		public static final int main = 0x7f03000e;

		public static final int bod_applist = 0x7f030001;
		public static final int bod_sys_setting_activity = 0x7f03000a;
		public static final int bod_help_activity = 0x7f030002;
		public static final int bod_key_setting_activity = 0x7f030003;
		public static final int bod_recenttasks_activity = 0x7f030008;
		public static final int bod_main_activity = 0x7f030004;

		public static final int bod_page_view = 0x7f030007;
		public static final int help_navigation_activity_main = 0x7f03000c;
		public static final int bod_welcome_activity = 0x7f03000b;
		public static final int bod_main_activity_copy = 0x7f030005;


		public static final int bod_skinselect = 0x7f030009;
		public static final int bod_page_main_view = 0x7f030006;


		
		public static final int application = 0x7f030000;

		

 
	}

	public static final class string {
		public static final int bobaobao_sys_setting = 0x7f080001;
		public static final int app_name = 0x7f080000;
		public static final int bobaobao_exit = 0x7f080002;
		public static final int bobaobao_ok = 0x7f080003;
		public static final int bobaobao_back = 0x7f080004;
		public static final int bobaobao_close = 0x7f080007;
		public static final int bobaobao_opening = 0x7f080014;
		public static final int bobaobao_home = 0x7f080010;
		public static final int bobaobao_setting_suss = 0x7f080011;
		public static final int bobaobao_setting_net = 0x7f080012;
		public static final int bobaobao_setting_net_suss = 0x7f080013;
		public static final int bobaobao_help = 0x7f08000c;
		public static final int bo_startupdate = 0x7f08000b;

		public static final int bobaobao_sys_checkupdate = 0x7f08000a;
		public static final int bobaobao_hometitle = 0x7f080009;

		public static final int bobaobao_autohide = 0x7f080008;
		public static final int bobaobao_open = 0x7f080006;
		public static final int bobaobao_autorun = 0x7f080005;
		public static final int bobaobao_canmove = 0x7f080020;
		public static final int bobaobao_sys_key_setting = 0x7f08000e;
		public static final int bobaobao_sys_skin = 0x7f08000f;
		public static final int bobaobao_sys_recommend = 0x7f08000d;
		public static final int getroot = 0x7f080015;
		public static final int download_skin = 0x7f080016;
		public static final int notification_show = 0x7f080017;
		public static final int bobaobao_haveInd = 0x7f080018;

		public static final int bobaobao_enable_view1_anim = 0x7f080019;
		public static final int bobaobao_showfirstpage = 0x7f08001c;
		public static final int bobaobao_noticesound = 0x7f08001d;
				
		public static final int bobaobao_showad = 0x7f08001f;
		public static final int bobaobao_enable_padding = 0x7f08001b;
		public static final int supper_us = 0x7f08001a;
		public static final int test_environment = 0x7f08001e;
		public static final int bobaobao_main_key_doubletap = 0x7f080021;
		public static final int uninstall = 0x7f080022;
		

		
	}

	public static final class style {
		public static final int MyTheme_NoTitleBar_CustomBackground = 0x7f090000;
		public static final int MyTheme_NoTitleBar_noBackground = 0x7f090001;
		public static final int MyTheme_TransparentNoTitleBar_noBackground = 0x7f090002;
	}
	
	public static final class xml {

		public static final int device_admin_policy = 0x7f050000;
	}
	public static final class dimen{
		public static final int bobaobao_button_width = 0x7f070000;
		public static final int bobaobao_button_height = 0x7f070001;
		public static final int bobaobao_systitle_hidth = 0x7f070002;
		public static final int bobaobao_tabtitle_fontsize = 0x7f070003;
	}
	
	public static final class styleable {
		/**
		 * Attributes that can be used with a
		 * BoFVButton.
		 * 
		 * <p>
		 * Includes the following attributes:
		 * </p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>
		 *              {@link #BoFVButton_background_default
		 *              bo.baobao.activity:background_default}
		 *          </code>
		 *         </td><td>自定义的按钮背景支持
		 *         
		 *         
		 *         </td></tr>
		 * <tr><td><code>
		 *              {@link #BoFVButton_background_pressed
		 *              bo.baobao.activity:background_pressed}
		 *          </code>
		 *         </td><td></td></tr>
		 *         </table>
		 * @see #BoFVButton_background_default
		 * @see #BoFVButton_background_pressed
		 */
		public static final int[] BoFVButton = { 0x7f010000, 0x7f010001 };
		public static final int BoFVButton_background_default = 0;
		public static final int BoFVButton_background_pressed = 1;
		
		
		public static final int[] BoFixedGridLayout = new int[]{
			0x7f010002, 
			0x7f010003, 
			0x7f010004, 
			0x7f010005, 
			0x7f010006
		};
		
		public static final int BoFixedGridLayout_cellWidth = 0;
		public static final int BoFixedGridLayout_cellHeight = 1;
		public static final int BoFixedGridLayout_cellPage = 2;
		public static final int BoFixedGridLayout_cellRow = 3;
		public static final int BoFixedGridLayout_cellCol = 4;
		
	}
	
}
