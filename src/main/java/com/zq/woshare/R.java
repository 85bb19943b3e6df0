package com.zq.woshare;

public final class R {
	private R() {}
	
	public static final class layout {
		private layout() {}
		public static final int gs_layout_webview = 2131492941;
		public static final int gs_tip_dialog = 2131492942;
	}
	
		
	public static final class id {
		private id() {}
		//webview layout
		public static final int GSBtnGoback=2131296260;
		public static final int GSBtnRefresh=2131296261;
		public static final int GSProgressBar=2131296262;
		public static final int GSWebView=2131296263;
		public static final int GSBottomBar=2131296259;
		
		//gs_tip_dialog
		public static final int btn_login=2131296308;
		public static final int btn_register=2131296309;
		public static final int ibtn_close=2131296365;
		public static final int layout_line=2131296415;
		public static final int linearLayout1=2131296434;
		public static final int tv_content1=2131296604;
		public static final int tv_title=2131296623;
	}
	
	public static final class color {
		private color() {}
		public static final int GSgray=2131099653;
		public static final int GSgreen_button=2131099654;
		public static final int GSdarkgray=2131099652;
		public static final int GSbackground=2131099648;
		public static final int GStran=2131099656;
		public static final int GSwhite=2131099657;
		public static final int GSccc=2131099649;
		public static final int GScor1=2131099650;
		public static final int GScor2=2131099651;
		public static final int GSgreen_title=2131099655;
	}
	
	public static final class drawable {
		private drawable() {}

		//icon
		public static final int gs_loading_black_01=2131230861;
		public static final int gs_loading_woshare=2131230862;
		public static final int gs_button_gray_press=2131230852;
		public static final int gs_button_gray_unpress=2131230853;
		public static final int gs_button_green_press=2131230854;
		public static final int gs_button_green_unpress=2131230855;
		public static final int gs_icon48x48_goback=2131230856;
		public static final int gs_icon48x48_goback2=2131230857;
		public static final int gs_icon48x48_ref=2131230858;
		public static final int gs_icon48x48_ref2=2131230859;
		public static final int gs_icon_close=2131230860;
	
		public static final int gs_btn_gray_style=2131230850;
		public static final int gs_btn_green_style=2131230851;
		public static final int gs_select_btn_goback=2131230863;
		public static final int gs_select_btn_refresh=2131230864;
		public static final int corner_layout=2131230840;
	}

}
