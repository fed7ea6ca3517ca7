/*
 * Static helpers that parse a server response into IParams and pull out its status, its list data,
 * the page count and one extra value. Parsing happens once in jieXiResponse, and the other helpers
 * read from its result.
 */
package com.telnotix.shipper.data;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析服务器返回的数据包
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class IMap {

	/**
	 * 积分（Bundle 键）
	 */
	public static final String INTEGRAL = "integral";

	public static IParams<LinkedHashMap> jieXiResponse(String json) {
		// Parsed as the raw class, so each element of l comes back as a generic JSON map and not
		// as a typed object.
		return JSON.parseObject(json, IParams.class);
	}

	/**
	 * 状态码 g
	 */
	public static int getGFromResponse(IParams<LinkedHashMap> iParams) {
		// g is a primitive int, so a response without g reads as 0.
		return iParams.getG();
	}

	/**
	 * 数据 l，按 cls 解析；没有 l 时返回空表
	 */
	public static List getLFromResponse(IParams<LinkedHashMap> iParams, Class<?> cls) {
		if (iParams.getL() == null) {
			return new ArrayList();
		}
		// The list is written back to JSON text and parsed again as cls, which turns the generic
		// maps into typed objects.
		return JSON.parseArray(JSON.toJSONString(iParams.getL()), cls);
	}

	/**
	 * 总页数 u.totalPage；没有时为 0
	 */
	public static int getUFromResponse(IParams<LinkedHashMap> iParams) {
		Map u = iParams.getU();
		if (u == null || u.get("totalPage") == null) {
			return 0;
		}
		// Going through String.valueOf accepts both 5 and "5". A value like "5.0" throws
		// NumberFormatException.
		return Integer.parseInt(String.valueOf(u.get("totalPage")));
	}

	/**
	 * 附加数据 m.l
	 */
	public static String getlFromResponse(IParams<LinkedHashMap> iParams) {
		Map m = iParams.getM();
		Object l = m == null ? null : m.get("l");
		return l == null ? null : String.valueOf(l);
	}
}
