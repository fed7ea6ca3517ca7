/*
 * Gives named static get and set calls for user and app state kept through PreferencesUtils. Each
 * value lives in one of three preference files, "settings", "user_Info" or "operation", under a
 * key from CommonValue. A getter only sees a value if its setter used the same key and the same
 * file. Each getter passes a default for a missing key: false, 0, "", or "0" for several strings.
 * Longitude and latitude are stored as strings and turned into doubles on read, and the voice
 * records are serialized into one string under a key the caller chooses.
 */
package com.telnotix.shipper.constants;

import android.content.Context;

import com.telnotix.shipper.entity.Recorder;
import com.telnotix.shipper.utils.PreferencesUtils;
import com.telnotix.utils.StringUtil;

import java.io.IOException;
import java.util.ArrayList;

public class AppSettings {
	
	public static void setFirstStart(Context context){
		// This always writes true, and nothing in this class writes false back.
		PreferencesUtils.setPrefBool(context, CommonValue.FIRST_START_APP, true, "settings");
	}
	
	public static boolean isFirstStart(Context context){
		// The default is false, so a fresh install reads false until setFirstStart runs.
		return PreferencesUtils.getPrefBool(context, CommonValue.FIRST_START_APP, false, "settings");
	}

	public static void setUserId(Context context,long mUserId){
		PreferencesUtils.setPrefLong(context, CommonValue.UER_ID, mUserId, "user_Info");
	}
	public static long getUserId(Context context){
		// 0 is returned when no user id has been saved.
		return PreferencesUtils.getPrefLong(context, CommonValue.UER_ID,0, "user_Info");
	}
	public static void setUHeight(Context context,int U_HEIGHT){
		PreferencesUtils.setPrefInt(context, CommonValue.U_HEIGHT, U_HEIGHT, "settings");
	}
	public static int getUHeight(Context context){
		return PreferencesUtils.getPrefInt(context, CommonValue.U_HEIGHT, 0, "settings");
	}
	/**
	 * Despite the parameter name, the value is stored under the width key.
	 */
	public static void setUWidth(Context context,int U_HEIGHT){
		PreferencesUtils.setPrefInt(context, CommonValue.U_WIDTH, U_HEIGHT, "settings");
	}
	public static int getUWidth(Context context){
		return PreferencesUtils.getPrefInt(context, CommonValue.U_WIDTH, 0, "settings");
	}
	public static void setUserName(Context context,String mUserName){
		PreferencesUtils.setPrefString(context, CommonValue.UER_NAME, mUserName, "user_Info");
	}
	public static String getUserName(Context context){
		return PreferencesUtils.getPrefString(context, CommonValue.UER_NAME,"", "user_Info");
	}
	
	public static void setCheckState(Context context,String mUserName){
		PreferencesUtils.setPrefString(context, CommonValue.UER_CHECK_STATE, mUserName, "user_Info");
	}
	/**返回审核状态*
	 * @param context
	 * @return
	 */
	public static String getCheckState(Context context){
		// The default is "0", not "", so an unsaved check state reads as "0".
		return PreferencesUtils.getPrefString(context, CommonValue.UER_CHECK_STATE,"0", "user_Info");
	}
	
	/**
	 * 保存Tel
	 * 
	 */
	public static void setTokenTel(Context context,String Tel){
		// getTokenTel reads this key back from the same "user_Info" file.
		PreferencesUtils.setPrefString(context, CommonValue.EQ_Tel, Tel, "user_Info");
	}
	/**
	 * 保存语音留言集合
	 */
	public static void setVoicerecord(Context context,String key,ArrayList<Recorder> mDatas) throws IOException{
		// The key is the caller's argument, not a CommonValue constant, so reading it back
		// needs that same string. Serializing the list may throw IOException.
		PreferencesUtils.setPrefString(context, key, PreferencesUtils.arrayListToStrin(mDatas), "user_Info");
		
	}
	/**
	 * 保存tokenid
	 */
	public static void setTokenId(Context context,String Id){
		// getTokenId returns "" until this runs, and isLogin reports false for that value.
		PreferencesUtils.setPrefString(context, CommonValue.EQ_tokenId, Id, "user_Info");
	}
	
	/**
	 * 保存是否添加成功
	 */
	public static void setIsAddOwn(Context context,boolean isSucess){
		// Operation flags go in the "operation" file, apart from user details, so either file can
		// be cleared without touching the other.
		PreferencesUtils.setPrefBool(context, CommonValue.IS_ADD_KNOWOWN, isSucess, "operation");
	}
	
	/**
	 * 是否添加成功
	 */
	public static boolean getIsAddOwn(Context context){
		return PreferencesUtils.getPrefBool(context, CommonValue.IS_ADD_KNOWOWN, false, "operation");
	}
	
	
	/*持卡人*/
	public static void setCardName(Context context,String cardName){
		PreferencesUtils.setPrefString(context, CommonValue.CARD_NAME, cardName, "user_Info");
	}
	public static String getCardName(Context context){
		// An unsaved card name comes back as "0", so a check for an empty string will not detect
		// it.
		return PreferencesUtils.getPrefString(context, CommonValue.CARD_NAME,"0", "user_Info");
	}
	
	//时间戳
	public static void setTimeStamp(Context context,long timeStamp){
		PreferencesUtils.setPrefLong(context, CommonValue.TIME_STAMP, timeStamp, "operation");
	}
	public static long getTimeStamp(Context context){
		// 0 means no timestamp has been stored.
		return PreferencesUtils.getPrefLong(context, CommonValue.TIME_STAMP,0, "operation");
	}
	
	/*银行卡号*/
	public static void setCardNo(Context context,String cardNo){
		PreferencesUtils.setPrefString(context, CommonValue.CARD_NO, cardNo, "user_Info");
	}
	public static String getCardNo(Context context){
		// Like the card name, a missing card number reads as "0".
		return PreferencesUtils.getPrefString(context, CommonValue.CARD_NO,"0", "user_Info");
	}
	
	/*交易流水号*/
	public static void setOrderNum(Context context,String orderNum){
		PreferencesUtils.setPrefString(context, CommonValue.OrderNum, orderNum, "user_Info");
	}
	public static String getOrderNum(Context context){
		return PreferencesUtils.getPrefString(context, CommonValue.OrderNum,"0", "user_Info");
	}
	
	
	
	
	/**
	 * 保存是否添加成功
	 */
	public static void setIsAddAlru(Context context,boolean isSucess){
		PreferencesUtils.setPrefBool(context, CommonValue.IS_ADD_ALRU, isSucess, "operation");
	}
	
	/**
	 * 是否添加成功
	 */
	public static boolean getIsAddAlru(Context context){
		return PreferencesUtils.getPrefBool(context, CommonValue.IS_ADD_ALRU, false, "operation");
	}
	
	
	/**
	 * 经度
	 * 
	 */
	public static double getlongitude(Context context){
		// A missing key gives "0", which parses to 0.0. setlongitude stores any string, so a
		// non-numeric value makes this throw NumberFormatException.
		return Double.parseDouble(PreferencesUtils.getPrefString(context, CommonValue.LAST_LONGITUDE, "0", "settings"));
	}
	public static void setlongitude(Context context,String l){
		// The value is kept as text and only parsed when getlongitude reads it.
		PreferencesUtils.setPrefString(context, CommonValue.LAST_LONGITUDE, l , "settings");
	}
	
	
	/**
	 * 纬度
	 * 
	 */
	public static double getLatitude(Context context){
		// This behaves like getlongitude: 0.0 when nothing is saved, and an exception if the
		// stored text is not a number.
		return Double.parseDouble(PreferencesUtils.getPrefString(context, CommonValue.LAST_LATITUDE, "0", "settings"));
	}
	public static void setLatitude(Context context,String l){
		PreferencesUtils.setPrefString(context, CommonValue.LAST_LATITUDE, l , "settings");
	}

	
	/**
	 * 获取Tel
	 * 
	 */
	public static  String getTokenTel(Context context){
		// Both this and getTokenId read from "user_Info", where setTokenTel and setTokenId write.
		return PreferencesUtils.getPrefString(context, CommonValue.EQ_Tel, "", "user_Info");
	}
	
	/**
	 * 获取tokenid
	 */
	public static  String getTokenId(Context mContext){
		return PreferencesUtils.getPrefString(mContext, CommonValue.EQ_tokenId, "", "user_Info");
	}
	
	
	
	/**
	 * 检测Token参数是否合法（是否为空）
	 * 
	 * @param mContext
	 *            上下文
	 * @param tokenId
	 *            token
	 * @return true：合法；false：不合法
	 */
	public static boolean isLogin(Context mContext,String tokenId) {
		// The context is not used. Only the token passed in is checked, and preferences are not
		// read here. The result is true exactly when StringUtil.isEmpty is false for it.
		String token = tokenId;
		if (StringUtil.isEmpty(token)) {
			return false;
		} else {
			return true;
		}
	}
	
	public static boolean isBondardCard(Context context){
		// Card binding and the flags below default to false in the "operation" file.
		return PreferencesUtils.getPrefBool(context, CommonValue.IS_BONDARD_CARD, false, "operation");
	}
	
	public static void setBondardCard(Context context,boolean isBondardCard){
		PreferencesUtils.setPrefBool(context, CommonValue.IS_BONDARD_CARD, isBondardCard, "operation");
	}
	
	public static boolean isDsh(Context context){
		return PreferencesUtils.getPrefBool(context, CommonValue.IS_Dsh, false, "operation");
	}
	
	/**
	 * Despite the parameter name, this sets the IS_Dsh flag.
	 */
	public static void setDsh(Context context,boolean isBondardCard){
		PreferencesUtils.setPrefBool(context, CommonValue.IS_Dsh, isBondardCard, "operation");
	}
	public static boolean isFrist(Context context){
		return PreferencesUtils.getPrefBool(context, CommonValue.ISFRIST, false, "operation");
	}
	
	/**
	 * The value is written under the ISFRIST key, whatever the parameter is called.
	 */
	public static void setFrist(Context context,boolean isBondardCard){
		PreferencesUtils.setPrefBool(context, CommonValue.ISFRIST, isBondardCard, "operation");
	}
	
	public static boolean isFaBuSupplies(Context context){
		return PreferencesUtils.getPrefBool(context, CommonValue.IS_FABU_SUPPLIES, false, "operation");
	}
	
	/**
	 * Despite the parameter name, this stores the IS_FABU_SUPPLIES flag.
	 */
	public static void setFaBuSupplies(Context context,boolean isCloseSupplies){
		PreferencesUtils.setPrefBool(context, CommonValue.IS_FABU_SUPPLIES, isCloseSupplies, "operation");
	}
	
	
	public static boolean isExchange(Context context){
		return PreferencesUtils.getPrefBool(context, CommonValue.IS_EXCHANGE, false, "operation");
	}
	
	/**
	 * Despite the parameter name, this stores the IS_EXCHANGE flag.
	 */
	public static void setExchange(Context context,boolean isCloseSupplies){
		PreferencesUtils.setPrefBool(context, CommonValue.IS_EXCHANGE, isCloseSupplies, "operation");
	}
	
	public static void setFirstLoad(Context context, boolean isFirstLoad){
		// isFirstLoad reads this back and gives false if it was never set.
		PreferencesUtils.setPrefBool(context, CommonValue.IS_FIRSTLOAD, isFirstLoad, "operation");
	}
	
	public static boolean isFirstLoad(Context context){
		return PreferencesUtils.getPrefBool(context, CommonValue.IS_FIRSTLOAD, false, "operation");
	}
	public static void setJsonVender(Context context,String json){
		// The JSON is stored as a raw string without checks, and getVenderJson returns "" when
		// none is saved.
		PreferencesUtils.setPrefString(context, CommonValue.LIST_VENDERS, json, "operation");
	}
	public static String getVenderJson(Context context){
		return PreferencesUtils.getPrefString(context, CommonValue.LIST_VENDERS, "", "operation");
	}
	
	public static void setJsonCustome(Context context,String json){
		PreferencesUtils.setPrefString(context, CommonValue.LIST_CUSTOMS, json, "operation");
	}
	public static String getCustomeJson(Context context){
		return PreferencesUtils.getPrefString(context, CommonValue.LIST_CUSTOMS, "", "operation");
	}
	public static void setJsonSearch(Context context,String json){
		// The key's stored name is "list_searc", so only the constant reaches this value.
		PreferencesUtils.setPrefString(context, CommonValue.LIST_SEARCH, json , "operation");
	}
	public static String getJsonSearch(Context context){
		return PreferencesUtils.getPrefString(context, CommonValue.LIST_SEARCH, "", "operation");
	}
	public static void setJsonFenzu(Context context,String json){
		// getJsonFenzu returns this string unchanged, or "" when nothing is saved.
		PreferencesUtils.setPrefString(context, CommonValue.LIST_FENZU, json , "operation");
	}
	public static String getJsonFenzu(Context context){
		return PreferencesUtils.getPrefString(context, CommonValue.LIST_FENZU, "", "operation");
	}
	
	public static void setAc_voice_refresh(Context mContext,boolean isrefresh){
		// This flag defaults to false, so the voice screen is not refreshed until it is set to
		// true.
		PreferencesUtils.setPrefBool(mContext, CommonValue.IS_AC_VOICE_REFRESH, isrefresh, "operation");
	}
	public static boolean isAc_voice_refresh(Context mContext){
		return PreferencesUtils.getPrefBool(mContext, CommonValue.IS_AC_VOICE_REFRESH, false, "operation");
	}

}
