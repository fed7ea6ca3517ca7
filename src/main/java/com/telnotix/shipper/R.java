package com.telnotix.shipper;

public final class R {
	
    public static final class menu {
        public static final int home=0x7f0c0000;
    }
    
    public static final class raw {
        public static final int beep=0x7f050000;
    }
    
    public static final class string {
        public static final int UMAppUpdate = 0x7f090109;
        public static final int UMBreak_Network = 0x7f090101;
        public static final int UMDialog_InstallAPK = 0x7f09010d;
        public static final int UMGprsCondition = 0x7f090107;
        public static final int UMIgnore = 0x7f09010b;
        public static final int UMNewVersion = 0x7f090103;
        public static final int UMNotNow = 0x7f09010a;
        public static final int UMTargetSize = 0x7f090106;
        public static final int UMToast_IsUpdating = 0x7f09010c;
        public static final int UMUpdateCheck = 0x7f09010e;
        public static final int UMUpdateContent = 0x7f090104;
        public static final int UMUpdateNow = 0x7f090108;
        public static final int UMUpdateSize = 0x7f090105;
        public static final int UMUpdateTitle = 0x7f090102;
        public static final int _1=0x7f090048;
        public static final int _14=0x7f0900df;
        public static final int _18=0x7f0900e0;
        public static final int _1_add=0x7f0900da;
        public static final int _1_delete=0x7f0900db;
        public static final int _1_revise=0x7f0900dc;
        public static final int _2=0x7f090049;
        public static final int _2_delete=0x7f0900dd;
        public static final int _2_revise=0x7f0900de;
        public static final int _3=0x7f09004a;
        public static final int _4=0x7f09004b;
        public static final int _401=0x7f0900d9;
        public static final int _401_unusual=0x7f0900d8;
        public static final int _5=0x7f09004c;
        public static final int _6=0x7f09004d;
        public static final int _7=0x7f09004e;
        public static final int _8=0x7f09004f;
        public static final int action_settings=0x7f090008;
        public static final int all=0x7f0900e8;
        public static final int animate=0x7f090050;
        public static final int app_name=0x7f090007;
        public static final int base_fragment_description=0x7f090056;
        public static final int base_fragment_map=0x7f090055;
        public static final int basic_description=0x7f090052;
        public static final int basic_map=0x7f090051;
        public static final int bill_maxjz=0x7f0900e2;
        public static final int bottom_center=0x7f0900b0;
        public static final int bottom_left=0x7f0900af;
        public static final int bottom_right=0x7f0900b1;
        public static final int busline_demo=0x7f09008b;
        public static final int busline_description=0x7f09008c;
        public static final int buttonScale=0x7f0900ad;
        public static final int buxian=0x7f090042;
        public static final int camera_demo=0x7f090057;
        public static final int camera_description=0x7f090058;
        public static final int cash_info=0x7f090040;
        public static final int chose_coaltype=0x7f0900ee;
        public static final int chose_customer=0x7f0900ed;
        public static final int chose_needno=0x7f0900ef;
        public static final int chose_neednoOk=0x7f0900f0;
        public static final int chose_vender=0x7f0900ec;
        public static final int circle_demo=0x7f090084;
        public static final int circle_description=0x7f090085;
        public static final int city=0x7f0900c0;
        public static final int clear_map=0x7f090059;
        public static final int cloud_address=0x7f0900ce;
        public static final int cloud_arround_search=0x7f0900c7;
        public static final int cloud_base_field=0x7f0900ca;
        public static final int cloud_demo=0x7f0900bd;
        public static final int cloud_description=0x7f0900be;
        public static final int cloud_id=0x7f0900cb;
        public static final int cloud_id_search=0x7f0900c6;
        public static final int cloud_item_createtime=0x7f0900cf;
        public static final int cloud_item_distance=0x7f0900d1;
        public static final int cloud_item_identify=0x7f0900d2;
        public static final int cloud_item_name=0x7f0900cc;
        public static final int cloud_item_updatetime=0x7f0900d0;
        public static final int cloud_latlon=0x7f0900cd;
        public static final int cloud_local_search=0x7f0900c9;
        public static final int cloud_polygon_search=0x7f0900c8;
        public static final int compass=0x7f09005a;
        public static final int currency=0x7f0900e7;
        public static final int custom_info_contents=0x7f09005b;
        public static final int custom_info_window=0x7f09005c;
        public static final int default_info_window=0x7f09005d;
        public static final int define_roundedimageview=0x7f09001b;
        public static final int delete_fail=0x7f0900e5;
        public static final int delete_success=0x7f0900e4;
        public static final int demo_title=0x7f09005e;
        public static final int digits=0x7f090041;
        public static final int district=0x7f0900c1;
        public static final int district_boundary_demo=0x7f0900b9;
        public static final int district_boundary_description=0x7f0900ba;
        public static final int district_demo=0x7f0900b7;
        public static final int district_description=0x7f0900b8;
        public static final int down_arrow=0x7f09005f;
        public static final int drag_melbourne=0x7f090060;
        public static final int error_key=0x7f0900b4;
        public static final int error_network=0x7f0900b3;
        public static final int error_other=0x7f0900b5;
        public static final int events_demo=0x7f090061;
        public static final int events_description=0x7f090062;
        public static final int fill_color=0x7f090064;
        public static final int fill_stroke=0x7f090063;
        public static final int geocoder_demo=0x7f09009d;
        public static final int geocoder_description=0x7f09009e;
        public static final int go_to_lujiazui=0x7f090066;
        public static final int go_to_zhongguancun=0x7f090065;
        public static final int groundoverlay_demo=0x7f090082;
        public static final int groundoverlay_description=0x7f090083;
        public static final int head=0x7f090014;
        public static final int hello_world=0x7f090009;
        public static final int hybrid=0x7f090067;
        public static final int input_wrong=0x7f0900e3;
        public static final int layers_demo=0x7f090069;
        public static final int layers_description=0x7f09006a;
        public static final int left_arrow=0x7f09006b;
        public static final int library_roundedimageview_author=0x7f09001c;
        public static final int library_roundedimageview_authorWebsite=0x7f09001d;
        public static final int library_roundedimageview_isOpenSource=0x7f090023;
        public static final int library_roundedimageview_libraryDescription=0x7f09001f;
        public static final int library_roundedimageview_libraryName=0x7f09001e;
        public static final int library_roundedimageview_libraryVersion=0x7f090020;
        public static final int library_roundedimageview_libraryWebsite=0x7f090021;
        public static final int library_roundedimageview_licenseId=0x7f090022;
        public static final int library_roundedimageview_repositoryLink=0x7f090024;
        public static final int load_fail=0x7f090013;
        public static final int load_succeed=0x7f090012;
        public static final int loading=0x7f09001a;
        public static final int location=0x7f090068;
        public static final int locationGPS_demo=0x7f09006e;
        public static final int locationGPS_description=0x7f09006f;
        public static final int locationNetwork_demo=0x7f090073;
        public static final int locationNetwork_description=0x7f090072;
        public static final int locationSensorGPS_demo=0x7f090070;
        public static final int locationSensorGPS_demo_description=0x7f090071;
        public static final int location_share=0x7f0900c2;
        public static final int locationsource_demo=0x7f09006c;
        public static final int locationsource_description=0x7f09006d;
        public static final int logo_position=0x7f0900ae;
        public static final int mapOption_demo=0x7f090076;
        public static final int mapOption_description=0x7f090077;
        public static final int map_not_ready=0x7f090078;
        public static final int map_screenshot=0x7f0900b2;
        public static final int marker_demo=0x7f090074;
        public static final int marker_description=0x7f090075;
        public static final int maxyuying=0x7f0900e9;
        public static final int move_the_camera=0x7f090079;
        public static final int my_location=0x7f09007a;
        public static final int mylocation_layer=0x7f09007b;
        public static final int navi_share=0x7f0900c5;
        public static final int no_data=0x7f090029;
        public static final int no_demos=0x7f09007c;
        public static final int no_result=0x7f0900b6;
        public static final int normal=0x7f09007d;
        public static final int offlinemap_demo=0x7f0900a3;
        public static final int offlinemap_description=0x7f0900a4;
        public static final int osm_description=0x7f090054;
        public static final int osm_map=0x7f090053;
        public static final int picture_image_loading=0x7f090032;
        public static final int picture_load_image_failed=0x7f090031;
        public static final int picture_next_album=0x7f09003d;
        public static final int picture_previous_album=0x7f09003e;
        public static final int picture_save_fail=0x7f09003c;
        public static final int picture_save_succeed=0x7f09003b;
        public static final int poi_share=0x7f0900c4;
        public static final int poiaroundsearch_demo=0x7f0900a1;
        public static final int poiaroundsearch_description=0x7f0900a2;
        public static final int poikeywordsearch_demo=0x7f09009f;
        public static final int poikeywordsearch_description=0x7f0900a0;
        public static final int polygon_demo=0x7f09007e;
        public static final int polygon_description=0x7f09007f;
        public static final int polyline_demo=0x7f090080;
        public static final int polyline_description=0x7f090081;
        public static final int press_normal=0x7f090043;
        public static final int properties_circle=0x7f09008a;
        public static final int properties_polygon=0x7f090089;
        public static final int properties_polyline=0x7f090088;
        public static final int province=0x7f0900bf;
        public static final int pull_to_refresh=0x7f090015;
        public static final int pull_to_refresh_footer_hint_ready=0x7f090038;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f090003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f090005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f090004;
        public static final int pull_to_refresh_header_hint_loading=0x7f090036;
        public static final int pull_to_refresh_header_hint_normal=0x7f090033;
        public static final int pull_to_refresh_header_hint_normal2=0x7f090034;
        public static final int pull_to_refresh_header_hint_ready=0x7f090035;
        public static final int pull_to_refresh_header_last_time=0x7f090037;
        public static final int pull_to_refresh_network_error=0x7f09003a;
        public static final int pull_to_refresh_no_more_data=0x7f090039;
        public static final int pull_to_refresh_pull_label=0x7f090000;
        public static final int pull_to_refresh_pullup_label=0x7f090006;
        public static final int pull_to_refresh_refreshing_label=0x7f090002;
        public static final int pull_to_refresh_release_label=0x7f090001;
        public static final int pullup_to_load=0x7f090018;
        public static final int pushmsg_center_load_more_ongoing_text=0x7f09002f;
        public static final int pushmsg_center_no_more_msg=0x7f09002a;
        public static final int pushmsg_center_pull_down_text=0x7f09002c;
        public static final int pushmsg_center_pull_down_update_time=0x7f09002e;
        public static final int pushmsg_center_pull_release_text=0x7f09002d;
        public static final int pushmsg_center_pull_up_text=0x7f09002b;
        public static final int recording=0x7f090044;
        public static final int refresh_fail=0x7f090011;
        public static final int refresh_succeed=0x7f090010;
        public static final int refreshing=0x7f090017;
        public static final int release_to_load=0x7f090019;
        public static final int release_to_refresh=0x7f090016;
        public static final int report_time=0x7f0900d7;
        public static final int reset_map=0x7f090090;
        public static final int right_arrow=0x7f090091;
        public static final int rotate=0x7f09008f;
        public static final int route_demo=0x7f09008d;
        public static final int route_description=0x7f09008e;
        public static final int route_share=0x7f0900c3;
        public static final int satellite=0x7f090092;
        public static final int scale=0x7f0900ac;
        public static final int scan_text=0x7f09003f;
        public static final int screenshot_demo=0x7f090086;
        public static final int screenshot_description=0x7f090087;
        public static final int scroll=0x7f090093;
        public static final int search_title=0x7f0900a5;
        public static final int share_demo=0x7f0900bb;
        public static final int share_description=0x7f0900bc;
        public static final int shouzhishanghua=0x7f090046;
        public static final int stop_animation=0x7f090094;
        public static final int string_address_list=0x7f090026;
        public static final int string_home_page=0x7f090025;
        public static final int string_me=0x7f090028;
        public static final int string_notification=0x7f090027;
        public static final int stroke_width=0x7f090095;
        public static final int supply_no_revise=0x7f0900e6;
        public static final int tap_instructions=0x7f090096;
        public static final int tb_munion_tip_download_prefix=0x7f0900f1;
        public static final int terrain=0x7f090097;
        public static final int tilt=0x7f090098;
        public static final int tooshort=0x7f090047;
        public static final int traffic=0x7f090099;
        public static final int transparency=0x7f09009a;
        public static final int uisettings_demo=0x7f09009b;
        public static final int uisettings_description=0x7f09009c;
        public static final int umeng_common_action_cancel=0x7f0900f6;
        public static final int umeng_common_action_continue=0x7f0900f5;
        public static final int umeng_common_action_info_exist=0x7f0900f2;
        public static final int umeng_common_action_pause=0x7f0900f4;
        public static final int umeng_common_download_failed=0x7f0900fc;
        public static final int umeng_common_download_finish=0x7f0900fd;
        public static final int umeng_common_download_notification_prefix=0x7f0900f7;
        public static final int umeng_common_icon=0x7f090100;
        public static final int umeng_common_info_interrupt=0x7f0900f3;
        public static final int umeng_common_network_break_alert=0x7f0900fb;
        public static final int umeng_common_patch_finish=0x7f0900fe;
        public static final int umeng_common_pause_notification_prefix=0x7f0900f8;
        public static final int umeng_common_silent_download_finish=0x7f0900ff;
        public static final int umeng_common_start_download_notification=0x7f0900f9;
        public static final int umeng_common_start_patch_notification=0x7f0900fa;
        public static final int up_arrow=0x7f0900a6;
        public static final int user_bill_maxnum=0x7f0900ea;
        public static final int user_bill_startno=0x7f0900eb;
        public static final int vender_add=0x7f0900e1;
        public static final int want_to_cancle=0x7f090045;
        public static final int weather_demo=0x7f0900d3;
        public static final int weather_description=0x7f0900d4;
        public static final int weather_forecast=0x7f0900d6;
        public static final int weather_live=0x7f0900d5;
        public static final int width=0x7f0900a7;
        public static final int xlistview_footer_hint_normal=0x7f09000e;
        public static final int xlistview_footer_hint_ready=0x7f09000f;
        public static final int xlistview_header_hint_loading=0x7f09000c;
        public static final int xlistview_header_hint_normal=0x7f09000a;
        public static final int xlistview_header_hint_ready=0x7f09000b;
        public static final int xlistview_header_last_time=0x7f09000d;
        public static final int xsearch_loading=0x7f090030;
        public static final int zoom_buttons=0x7f0900a8;
        public static final int zoom_gestures=0x7f0900a9;
        public static final int zoom_in=0x7f0900aa;
        public static final int zoom_out=0x7f0900ab;
    }
    
    public static final class style {
        public static final int AnimBottom=0x7f0a0015;
        public static final int Anim_scale=0x7f0a001a;
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int CustomDialog=0x7f0a0011;
        public static final int CustomProgressDialog=0x7f0a0012;
        public static final int Dialog=0x7f0a0017;
        public static final int Dialog_Fullscreen=0x7f0a0016;
        public static final int PopupWindowAnimation=0x7f0a0013;
        public static final int Style_activity_dialog=0x7f0a0019;
        public static final int Theme_audioDialog=0x7f0a001b;
        public static final int custom_dialog=0x7f0a001c;
        public static final int dialog_animation=0x7f0a001d;
        public static final int dialog_style=0x7f0a0018;
        public static final int dividing_line=0x7f0a000b;
        public static final int dividing_line_v=0x7f0a000c;
        public static final int line_style=0x7f0a0006;
        public static final int price_radio_button=0x7f0a0014;
        public static final int radio_button=0x7f0a000f;
        public static final int radio_button_s=0x7f0a0010;
        public static final int radiobutton_40dp=0x7f0a000d;
        public static final int rl_head=0x7f0a0003;
        public static final int tab_hide_selector_style=0x7f0a0005;
        public static final int tab_selector_style=0x7f0a0004;
        public static final int top_radio_button=0x7f0a000e;
        public static final int tv=0x7f0a000a;
        public static final int tv_bold=0x7f0a0009;
        public static final int tv_fee=0x7f0a0008;
        public static final int tv_head=0x7f0a0002;
        public static final int selector_layout_style=0x7f0a0007;
    }
    
    public static final class styleable {
	    public static final int[] CustomImageView = {
	        0x7f010027, 0x7f010028, 0x7f010029
	    };
	    public static final int CustomImageView_borderRadius = 0;
	    public static final int CustomImageView_type = 1;
	    public static final int CustomImageView_src = 2;
	    
	    public static final int[] FocusImageView = {
	        0x7f01002a, 0x7f01002b, 0x7f01002c
	    };
	    public static final int FocusImageView_focus_focusing_id = 0;
	    public static final int FocusImageView_focus_success_id = 1;
	    public static final int FocusImageView_focus_fail_id = 2;
	    public static final int[] KeyBoard = {
	        0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 
	        0x7f010036
	    };
	    public static final int KeyBoard_textColor = 0;
	    public static final int KeyBoard_textColorHint = 1;
	    public static final int KeyBoard_textSize = 2;
	    public static final int KeyBoard_textValue = 3;
	    public static final int KeyBoard_hint = 4;
	    public static final int KeyBoard_background = 5;
	    public static final int KeyBoard_focusable = 6;
	    public static final int KeyBoard_layout_width = 7;
	    public static final int KeyBoard_layout_height = 8;
	    public static final int[] LineChar = {
	        0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020
	    };
	    public static final int LineChar_xylinecolor = 0;
	    public static final int LineChar_xylinewidth = 1;
	    public static final int LineChar_xytextcolor = 2;
	    public static final int LineChar_xytextsize = 3;
	    public static final int LineChar_linecolor = 4;
	    public static final int LineChar_interval = 5;
	    public static final int LineChar_bgcolor = 6;
	    public static final int[] PullToRefresh = {
	        0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 
	        0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 
	        0x7f010015, 0x7f010016, 0x7f010017
	    };
	    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
	    public static final int PullToRefresh_ptrHeaderBackground = 1;
	    public static final int PullToRefresh_ptrHeaderTextColor = 2;
	    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
	    public static final int PullToRefresh_ptrMode = 4;
	    public static final int PullToRefresh_ptrShowIndicator = 5;
	    public static final int PullToRefresh_ptrDrawable = 6;
	    public static final int PullToRefresh_ptrDrawableStart = 7;
	    public static final int PullToRefresh_ptrDrawableEnd = 8;
	    public static final int PullToRefresh_ptrOverScroll = 9;
	    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
	    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	    public static final int PullToRefresh_ptrAnimationStyle = 12;
	    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
	    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
	    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
	    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
	    public static final int PullToRefresh_ptrDrawableTop = 17;
	    public static final int PullToRefresh_ptrDrawableBottom = 18;
	    public static final int[] RoundedImageView = { 0x0101011d, 0x7f010000, 0x7f010001,
		        0x7f010002, 0x7f010003, 0x7f010004
		};
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_corner_radius = 1;
		public static final int RoundedImageView_border_width = 2;
		public static final int RoundedImageView_border_color = 3;
		public static final int RoundedImageView_mutate_background = 4;
		public static final int RoundedImageView_oval = 5;
		public static final int[] SwipeLayout = {
	        0x7f010018, 0x7f010019
	    };
	    public static final int SwipeLayout_drag_edge = 0;
	    public static final int SwipeLayout_show_mode = 1;
	    public static final int[] ToggleButton = {
	        0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026
	    };
	    public static final int ToggleButton_borderWidth = 0;
	    public static final int ToggleButton_offBorderColor = 1;
	    public static final int ToggleButton_offColor = 2;
	    public static final int ToggleButton_onColor = 3;
	    public static final int ToggleButton_spotColor = 4;
	    public static final int ToggleButton_animate = 5;
	    public static final int[] dashedline = {
	        0x7f01002d
	    };
	    public static final int dashedline_lineColor = 0;
    }
}
