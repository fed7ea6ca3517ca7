/*
 * Holds the string keys used to store preferences, plus one external storage path. Apart from
 * SDCARD_PATH, the fields are static but not final, so changing one at runtime would leave values
 * saved under the old key out of reach.
 */
package com.telnotix.shipper.constants;

import android.os.Environment;

public class CommonValue {
	/**
	 * The path is computed once, when the class initializes, from the primary external storage
	 * directory. It ends with a separator so file names can be appended directly.
	 */
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath() + "/myapp/";
	/**
	 * 首次加载
	 */
	public static String FIRST_START_APP = "first_start_app";
	public static String SUPPLY_STATUS = "supply_status";
	/***********************键值常量***********************/
	public static String LOCATION_UPDATE = "location_update"; // 是否能实时更新位置
	public static String ROUTE_PLANNING_UPDATE = "route_planning_update"; // 路线规划是否能更新
	public static String M_LATITUDE = "mLatitude"; // 纬度
	public static String M_LONGITUDE = "mLongitude"; // 经度
	public static String M_STREET = "mStreet"; // 所在城市
	public static String STATE = "state"; // 服务器状态
	public static String EQ_Tel = "eq_Tel"; // 手机号码
	public static String EQ_tokenTel = "eq_tokenTel"; // 账号
	public static String EQ_tokenId = "eq_tokenId"; // token
	public static String U_HEIGHT = "u_height"; // 屏幕高度
	public static String U_WIDTH = "u_width"; // 屏幕宽度
	
	/**
	 * This value is "user_info", while AppSettings passes the file name "user_Info" as a literal,
	 * so the two strings differ in case.
	 */
	public static String USER_INFO = "user_info";
	public static String DRIVERINFO = "driver_info";
	/**
	 * These keys are stored in the "user_Info" file, where AppSettings reads and writes them.
	 */
	public static String UER_ID = "user_id";
	public static String UER_NAME = "user_name";
	public static String UER_CHECK_STATE = "user_check_state";
	public static String L = "l";
	public static String LIST = "list"; //调度或者是抢单集合
	public static String BALANCE = "balance"; //我的余额
	public static String INTEGRAL="integral";
	public static String IS_ADD_KNOWOWN = "knowown";
	public static String IS_ADD_ALRU = "alru";
	public static String RED_PURSE_OPEN_TIME = "open_time"; // 红包领取时间
	public static String CARD_NO = "cardNo"; //获取银行卡号
	public static String OrderNum = "OrderNum"; //获取流水号
	public static String CARD_NAME = "cardName"; //获取持卡人姓名
	public static String IS_BONDARD_CARD = "isBondardCard"; //获取是否绑定银行卡
	public static String IS_Dsh = "isDsh"; //是否经过调度页面
	public static String IS_CLOSE_SUPPLIES = "isCloseSupplies";//完成货源关闭
	public static String IS_PAUSE_SUPPLIES = "isPauseSupplies"; //完成货源暂停之后
	public static String IS_DELETE_SUPPLIES = "isDeleteSupplies";//删除货源之后
	public static String IS_SAVE_SUPPLIES = "isSaveSupplies";//完成货源暂时保存之后界面
	public static String IS_FABU_SUPPLIES = "isFaBuSupplies";// 发布货源
	public static String IS_EXCHANGE = "isExchange";//兑换界面
	public static String IS_FIRSTLOAD = "isFirstLoad"; //判断在记账页面是不是第一次加载
	public static String IS_AC_VOICE_REFRESH = "is_ac_voice_refresh";//语音留言界面是否需要刷新界面
	/**
	 * These keys are separate from M_LATITUDE and M_LONGITUDE, and AppSettings stores them as
	 * strings in the "settings" file.
	 */
	public static String LAST_LONGITUDE = "longitude"; // 经度
	public static String LAST_LATITUDE = "latitude"; // 纬度
	public static String LIST_VENDERS = "list_venders"; // 发货人
	public static String LIST_CUSTOMS = "list_customs"; // 客户
	/**
	 * The stored key is "list_searc", not the word "search", so callers must use the constant.
	 */
	public static String LIST_SEARCH = "list_searc";//历史搜索指定记录
	public static String TIME_STAMP = "time_stamp";//上传数据的时间戳
	public static String LIST_FENZU = "list_fenzu";//上传数据的分组的总记录集合
	public static String ISFRIST = "isFrist";//判断在调度界面是否在首页
}
