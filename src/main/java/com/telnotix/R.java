package com.telnotix;

public final class R {
	public static final class attr {
		public static int animate=0x7f010026;
		public static int bgcolor=0x7f010020;
		public static int borderWidth=0x7f010021;
		public static int offBorderColor=0x7f010022;
		public static int offColor=0x7f010023;
		public static int onColor=0x7f010024;
		public static int spotColor=0x7f010025;
		public static int corner_radius=0x7f010000;
		public static int linecolor=0x7f01001e;
		public static int border_width=0x7f010001;
		public static int show_mode=0x7f010019;
		public static int ptrAdapterViewBackground=0x7f010015;
		public static int ptrAnimationStyle=0x7f010011;
		public static int ptrDrawable=0x7f01000b;
		public static int ptrDrawableBottom=0x7f010017;
		public static int ptrDrawableEnd=0x7f01000d;
		public static int ptrDrawableStart=0x7f01000c;
		public static int ptrDrawableTop=0x7f010016;
		public static int ptrHeaderBackground=0x7f010006;
		public static int ptrHeaderSubTextColor=0x7f010008;
		public static int ptrHeaderTextAppearance=0x7f01000f;
		public static int ptrHeaderTextColor=0x7f010007;
		public static int ptrMode=0x7f010009;
		public static int ptrOverScroll=0x7f01000e;
		public static int ptrRefreshableViewBackground=0x7f010005;
		public static int ptrListViewExtrasEnabled=0x7f010013;
		public static int ptrRotateDrawableWhilePulling=0x7f010014;
		public static int ptrScrollingWhileRefreshingEnabled=0x7f010012;
		public static int drag_edge=0x7f010018;
		public static int xylinewidth=0x7f01001b;
		public static int interval=0x7f01001f;
		public static int mutate_background=0x7f010003;
		public static int xytextsize=0x7f01001d;
		public static int oval=0x7f010004;
		public static int border_color=0x7f010002;
		public static int ptrShowIndicator=0x7f01000a;
		public static int xytextcolor=0x7f01001c;
		public static int xylinecolor=0x7f01001a;
		public static int ptrSubHeaderTextAppearance=0x7f010010;
	}
	public static final class color {
		public static int blue=0x7f060008;
		public static int bg=0x7f06000e;
		public static int green=0x7f060006;
		public static int gray=0x7f060019;
		public static int yellow=0x7f060009;
		public static int tools_box_bg=0x7f060003;
		public static int h_line_color=0x7f060016;
		public static int light=0x7f06000d;
		public static int y_text_color=0x7f060011;
		public static int x_line_color=0x7f060017;
		public static int dark=0x7f06000c;
		public static int white=0x7f060001;
		/**	 BG4 
		 */
		public static int bg4=0x7f060013;
		public static int l_line_color1=0x7f06000f;
		public static int red=0x7f060004;
		public static int l_line_color2=0x7f060010;
		/**	 标题 背景
		 */
		public static int title_bg=0x7f06000a;
		public static int grey=0x7f060002;
		public static int bg5=0x7f060014;
		/**	 标题 
		 */
		public static int title_color=0x7f06000b;
		/**	 黑色 
		 */
		public static int black=0x7f060005;
		public static int z_line_color=0x7f060015;
		/**	 BG3 
		 */
		public static int bg3=0x7f060012;
		/**	 文字阴影颜色 
		 */
		public static int text_white_shadow_color=0x7f060000;
		public static int light_blue=0x7f060018;
		public static int green1=0x7f060007;
	}
	public static final class drawable {
		/**	 加载中图标 
		 */
		public static int loading=0x7f02013b;
		/**	 下拉样式 
		 */
		public static int default_ptr_flip=0x7f0200e9;
		public static int progress_drawable_large=0x7f020152;
		/**	 加载失败图片  
		 */
		public static int load_failed=0x7f020139;
		public static int indicator_bg_bottom=0x7f02012d;
		/**	 加载失败 
		 */
		public static int refresh_failed=0x7f020161;
		public static int xlistview_arrow=0x7f0201cd;
		public static int indicator_arrow=0x7f02012c;
		/**	 下拉箭头 
		 */
		public static int arrow_down=0x7f020015;
		public static int progress_loading4=0x7f020153;
		/**	 加载成功 
		 */
		public static int refresh_succeed=0x7f020162;
	    public static int refreshing=0x7f020163;
	    /**地图标记**/
	    public static int location_marker=0x7f02013c;
		public static int pullup_icon_big=0x7f020155;
		/**	 加载成功图片  
		 */
		public static int load_succeed=0x7f02013a;
		public static int default_ptr_rotate=0x7f0200ea;
		public static int indicator_bg_top=0x7f02012e;
	}
	public static final class string {
		public static int load_fail=0x7f090013;
		public static int head=0x7f090014;
		public static int refresh_fail=0x7f090011;
		public static int xlistview_header_hint_loading=0x7f09000c;
		public static int action_settings=0x7f090008;
		public static int pull_to_refresh_pull_label=0x7f090000;
		public static int xlistview_header_hint_ready=0x7f09000b;
		public static int pull_to_refresh_from_bottom_release_label=0x7f090004;
		public static int hello_world=0x7f090009;
		public static int pull_to_refresh_release_label=0x7f090001;
		public static int pull_to_refresh_from_bottom_pull_label=0x7f090003;
		public static int xlistview_header_hint_normal=0x7f09000a;
		public static int release_to_refresh=0x7f090016;
		public static int refresh_succeed=0x7f090010;
		public static int pullup_to_load=0x7f090018;
		public static int release_to_load=0x7f090019;
		public static int loading=0x7f09001a;
		public static int xlistview_footer_hint_normal=0x7f09000e;
		public static int load_succeed=0x7f090012;
		public static int pull_to_refresh=0x7f090015;
		public static int xlistview_header_last_time=0x7f09000d;
		public static int pull_to_refresh_from_bottom_refreshing_label=0x7f090005;
		public static int xlistview_footer_hint_ready=0x7f09000f;
		public static int pull_to_refresh_refreshing_label=0x7f090002;
		public static int pull_to_refresh_pullup_label=0x7f090006;
		public static int refreshing=0x7f090017;
		public static int app_name=0x7f090007;
	}
	public static final class styleable {
		// LineChat 属性值
		public static int   LineChar_bgcolor=6;
	    public static int   LineChar_xylinewidth=1;
	    public static int   LineChar_xytextsize=3;
	    public static int   LineChar_xylinecolor=0;
	    public static int   LineChar_xytextcolor=2;
	    public static int   LineChar_interval=5;
	    public static int   LineChar_linecolor=4;
	    public static final int[] LineChar={
        		R.attr.xylinecolor,R.attr.xylinewidth,R.attr.xytextcolor,
        		R.attr.xytextsize,R.attr.linecolor,R.attr.interval,
        		R.attr.bgcolor
        };
	    
	    
	    // 重写下拉刷新属性值
	    public static int   PullToRefresh_ptrListViewExtrasEnabled=14;
	    public static int   PullToRefresh_ptrAnimationStyle=12;
	    public static int   PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
	    public static int   PullToRefresh_ptrDrawable=6;
	    public static int   PullToRefresh_ptrDrawableStart=7;
	    public static int   PullToRefresh_ptrMode=4;
	    public static int   PullToRefresh_ptrShowIndicator=5;
	    public static int   PullToRefresh_ptrAdapterViewBackground=16;
	    public static int   PullToRefresh_ptrHeaderSubTextColor=3;
	    public static int   PullToRefresh_ptrDrawableBottom=18;
	    public static int   PullToRefresh_ptrDrawableEnd=8;
	    public static int   PullToRefresh_ptrDrawableTop=17;
	    public static int   PullToRefresh_ptrSubHeaderTextAppearance=11;
	    public static int   PullToRefresh_ptrOverScroll=9;
	    public static int   PullToRefresh_ptrHeaderTextColor=2;
	    public static int   PullToRefresh_ptrHeaderTextAppearance=10;
	    public static int   PullToRefresh_ptrRotateDrawableWhilePulling=15;
	    public static int   PullToRefresh_ptrHeaderBackground=1;
	    public static int   PullToRefresh_ptrRefreshableViewBackground=0;
	    public static final int[] PullToRefresh={
	    	    R.attr.ptrRefreshableViewBackground,	    R.attr.ptrHeaderBackground,
	    	    R.attr.ptrHeaderTextColor,			    R.attr.ptrHeaderSubTextColor,
	    	    R.attr.ptrMode,				    R.attr.ptrShowIndicator,
	    	    R.attr.ptrDrawable,				    R.attr.ptrDrawableStart,
	    	    R.attr.ptrDrawableEnd,			    R.attr.ptrOverScroll,
	    	    R.attr.ptrHeaderTextAppearance,	    	    R.attr.ptrSubHeaderTextAppearance,
	    	    R.attr.ptrAnimationStyle,			    R.attr.ptrScrollingWhileRefreshingEnabled,
	    	    R.attr.ptrListViewExtrasEnabled,		    R.attr.ptrRotateDrawableWhilePulling,
	    	    R.attr.ptrAdapterViewBackground,		    R.attr.ptrDrawableTop,
	    	    R.attr.ptrDrawableBottom
		};
	    
	    
	    // 圆角imageview
	    public static int   RoundedImageView_border_color=3;
	    public static int   RoundedImageView_mutate_background=4;
	    public static int   RoundedImageView_oval=5;
	    public static int   RoundedImageView_android_scaleType=0;
	    public static int   RoundedImageView_corner_radius=1;
	    public static int   RoundedImageView_border_width=2;
	    
	    public static final int[] RoundedImageView={
	    	    16843037,R.attr.corner_radius,R.attr.border_width,
	    	    R.attr.border_color,R.attr.mutate_background,     R.attr.oval
		};
	    
	    public static int   ToggleButton_spotColor=4;
	    public static int   ToggleButton_animate=5;
	    public static int   ToggleButton_offColor=2;
	    public static int   ToggleButton_offBorderColor=1;
	    public static int   ToggleButton_borderWidth=0;
	    public static int   ToggleButton_onColor=3;
	    
	    
	    public static final int[] ToggleButton={
	    	    R.attr.borderWidth,R.attr.offBorderColor,	   R.attr.offColor,
	    	    R.attr.onColor,R.attr.spotColor,	   R.attr.animate
		};
	    
	    
	    
	    public static int   SwipeLayout_show_mode=1;
	    public static int   SwipeLayout_drag_edge=0;
	    
	    public static final int[] SwipeLayout={
	    	    R.attr.drag_edge,R.attr.show_mode
		};
	}
	public static final class layout {
		public static int xlistview_header=0x7f0300d3;
		public static int load_more=0x7f0300bb;
		/**	 刷新头(下拉)
		 */
		public static int refresh_head=0x7f0300c6;
		public static int pull_to_refresh_header_vertical=0x7f0300c5;
		public static int pull_to_refresh_header_horizontal=0x7f0300c4;
		public static int xlistview_footer=0x7f0300d2;
	}
	
	public static final class id {
		/**	 Pull To Refresh 箭头
		 */
		public static int pull_to_refresh_image=0x7f080280;
		public static int scrollview=0x7f080002;
		public static int lay_down=0x7f08001e;
		public static int pull_to_refresh_sub_text=0x7f080283;
		public static int flip=0x7f080018;
		public static int xlistview_header_arrow=0x7f0802b7;
		public static int webview=0x7f080001;
		public static int rotate=0x7f080019;
		public static int bottom=0x7f08001a;
		public static int pull_icon=0x7f080285;
		public static int loading_icon=0x7f080275;
		/**	 上拉加载更多 view 
		 */
		public static int loadmore_view=0x7f080273;
		/**	 XListView 底部加载
		 */
		public static int xlistview_footer_progressbar=0x7f0802b1;
		public static int state_iv=0x7f080288;
		public static int state_tv=0x7f080287;
		public static int gridview=0x7f080000;
		/**	 内容
		 */
		public static int fl_inner=0x7f08027f;
		public static int pullup_icon=0x7f080274;
		public static int pull_to_refresh_text=0x7f080282;
		public static int xlistview_header_content=0x7f0802b3;
		public static int xlistview_footer_content=0x7f0802b0;
		public static int loadstate_tv=0x7f080276;
		/**	 XListView 底部文字
		 */
		public static int xlistview_footer_hint_textview=0x7f0802b2;
		public static int refreshing_icon=0x7f080286;
		public static int loadstate_iv=0x7f080277;
		public static int xlistview_header_hint_textview=0x7f0802b5;
		public static int pull_to_refresh_progress=0x7f080281;
		public static int manualOnly=0x7f080013;
		public static int pullDownFromTop=0x7f080014;
		public static int pull_out=0x7f08001f;
		public static int left=0x7f08001b;
		public static int both=0x7f080011;
		/**	 xlistview header  更新时间
		 */
		public static int xlistview_header_time=0x7f0802b6;
		public static int top=0x7f08001d;
		public static int right=0x7f08001c;
		/**	 更新主要文字
		 */
		public static int xlistview_header_text=0x7f0802b4;
		public static int disabled=0x7f080012;
		public static int xlistview_header_progressbar=0x7f0802b8;
		public static int pullFromEnd=0x7f080015;
		public static int pullUpFromBottom=0x7f080017;
		/**	 刷新头(下拉)
		 */
		public static int head_view=0x7f080284;
		public static int pullFromStart=0x7f080016;
	}
	
	
	public static final class anim {
		public static int slide_in_from_top=0x7f04000e;
		public static int rotating=0x7f04000a;
		public static int slide_out_to_top=0x7f040010;
		public static int slide_out_to_bottom=0x7f04000f;
		public static int reverse_anim=0x7f040009;
		public static int slide_in_from_bottom=0x7f04000d;
	}
	
	
	public static final class style {
		public static int AppTheme=0x7f0a0001;
		public static int AppBaseTheme=0x7f0a0000;
	}
	
	public static final class dimen {
		public static int header_footer_left_right_padding=0x7f070005;
		/**	 Default background padding 
		 */
		public static int indicator_internal_padding=0x7f070004;
		public static int indicator_right_padding=0x7f070002;
		public static int activity_vertical_margin=0x7f070001;
		public static int activity_horizontal_margin=0x7f070000;
		/**	 Default background corner radius 
		 */
		public static int indicator_corner_radius=0x7f070003;
		public static int header_footer_top_bottom_padding=0x7f070006;
	}
	
}
