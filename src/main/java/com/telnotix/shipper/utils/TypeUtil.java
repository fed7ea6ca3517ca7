/*
 * Converts between stored code strings and Chinese display labels for coal grade, settlement
 * method (JSFS) and vehicle type, with one switch per direction. Any unmatched input yields an
 * empty string.
 */
package com.telnotix.shipper.utils;

import com.telnotix.utils.StringUtil;

public class TypeUtil {

	/**
	 * Checks null first because a switch on a null String throws NullPointerException. Both null
	 * and "" give "通用", and "-1" gives "所有煤种". Round trip: "3" becomes "38块" and then "3" again.
	 * An unknown code such as "9" gives "", which getCoalType keeps as "", and this method then
	 * turns that into "通用".
	 */
	public static String getCoalName(String coalType) {
		String mCoalName = "";
		if (null == coalType) {
			mCoalName = "通用";
		} else {
			switch (coalType) {
			case "":
				mCoalName = "通用";
				break;
			case "1":
				mCoalName = "原煤";
				break;
			case "2":
				mCoalName = "大块";
				break;
			case "3":
				mCoalName = "38块";
				break;
			case "4":
				mCoalName = "815块";
				break;
			case "5":
				mCoalName = "25籽";
				break;
			case "6":
				mCoalName = "36籽";
				break;
			case "7":
				mCoalName = "13籽";
				break;
			case "8":
				mCoalName = "沫煤";
				break;
			case "-1":
				mCoalName = "所有煤种";
				break;
			default:
				break;
			}
		}

		return mCoalName;
	}

	/**
	 * Inverse of getCoalName. "通用" and empty input both map to "", so code "" and null cannot be
	 * told apart afterwards.
	 */
	public static String getCoalType(String coalName) {
		String mCoalType = "";

		if (StringUtil.isEmpty(coalName)) {
			mCoalType = "";
		} else {
			switch (coalName) {
			case "通用":
				mCoalType = "";
				break;
			case "原煤":
				mCoalType = "1";
				break;
			case "大块":
				mCoalType = "2";
				break;
			case "38块":
				mCoalType = "3";
				break;
			case "815块":
				mCoalType = "4";
				break;
			case "25籽":
				mCoalType = "5";
				break;
			case "36籽":
				mCoalType = "6";
				break;
			case "13籽":
				mCoalType = "7";
				break;
			case "沫煤":
				mCoalType = "8";
				break;
			case "所有煤种":
				mCoalType = "-1";
				break;
			default:
				break;
			}
		}

		return mCoalType;
	}

	/**
	 * Handles codes "1" to "6". Unlike getCoalName, empty input yields "" rather than a label.
	 */
	public static String getJSFSName(String jSFSType) {
		String mTransaction = "";

		if (StringUtil.isEmpty(jSFSType)) {
			mTransaction = "";
		} else {
			switch (jSFSType) {
			case "1":
				mTransaction = "货到现金";
				break;
			case "2":
				mTransaction = "货到打卡";
				break;
			case "3":
				mTransaction = "货到回来结算";
				break;
			case "4":
				mTransaction = "油卡结算";
				break;
			case "5":
				mTransaction = "货到现金+打卡";
				break;
			case "6":
				mTransaction = "货到现金+油卡";
				break;

			default:
				break;
			}
		}

		return mTransaction;
	}

	/**
	 * Exact inverse of getJSFSName; labels must match character for character, including the "+".
	 */
	public static String getJSFSType(String jSFSName) {
		String mTransaction = "";

		if (StringUtil.isEmpty(jSFSName)) {
			mTransaction = "";
		} else {
			switch (jSFSName) {
			case "货到现金":
				mTransaction = "1";
				break;
			case "货到打卡":
				mTransaction = "2";
				break;
			case "货到回来结算":
				mTransaction = "3";
				break;
			case "油卡结算":
				mTransaction = "4";
				break;
			case "货到现金+打卡":
				mTransaction = "5";
				break;
			case "货到现金+油卡":
				mTransaction = "6";
				break;
			default:
				break;
			}
		}

		return mTransaction;
	}

	/**
	 * Only "1" and "2" are known, and getCarType reverses both exactly.
	 */
	public static String getCarName(String carType) {
		String mCarName = "";

		if (StringUtil.isEmpty(carType)) {
			mCarName = "";
		} else {
			switch (carType) {
			case "1":
				mCarName = "半挂";
				break;
			case "2":
				mCarName = "翻斗";
				break;
			default:
				break;
			}
		}

		return mCarName;
	}
	
	public static String getCarType(String carName) {
		String mCarType = "";

		if (StringUtil.isEmpty(carName)) {
			mCarType = "";
		} else {
			switch (carName) {
			case "半挂":
				mCarType = "1";
				break;
			case "翻斗":
				mCarType = "2";
				break;
			default:
				break;
			}
		}

		return mCarType;
	}

}
