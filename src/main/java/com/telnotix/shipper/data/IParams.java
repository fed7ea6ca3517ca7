/*
 * Carries every request and response exchanged with the server. Short field names are mapped to
 * JSON keys through getters and setters. List data is typed by T. The constants give values for
 * the terminal, role and operation fields.
 */
package com.telnotix.shipper.data;

import java.util.List;
import java.util.TreeMap;

/**
 * 接口数据包（请求与返回共用）
 * 
 * 请求：t 终端 s 角色 o 操作 p 接口编号 m 参数 l 数据 u 分页 h 排序 v 版本；
 * 返回：g 状态 l 数据 m 附加数据 u 分页 a 附加文本
 */
public class IParams<T> {

	/**
	 * Values for t (terminal) and s (role) in requests.
	 */
	public static final int APP_ANDROID = 1;// 安卓端
	public static final int APP_HUOZHU = 2;// 货主

	/**
	 * Values for o, the operation requested.
	 */
	public static final int SELECT = 1;
	public static final int ADD = 2;
	public static final int UPDATE = 3;
	public static final int DELETE = 4;

	/**
	 * Primitive ints default to 0 when missing from parsed JSON, so an absent status and a status
	 * of 0 look the same.
	 */
	private int t;
	private int s;
	private int o;
	private int p;
	/**
	 * TreeMaps keep their keys sorted, so these maps serialize in a stable key order.
	 */
	private TreeMap<String, Object> m;
	/**
	 * T is the element type of the list data. IMap parses responses with LinkedHashMap elements.
	 */
	private List<T> l;
	private TreeMap<String, Object> u;
	private TreeMap<String, Object> h;
	private String v;
	private int g;
	private String a;

	public int getT() {
		return t;
	}

	public void setT(int t) {
		this.t = t;
	}

	public int getS() {
		return s;
	}

	public void setS(int s) {
		this.s = s;
	}

	public int getO() {
		return o;
	}

	public void setO(int o) {
		this.o = o;
	}

	public int getP() {
		return p;
	}

	public void setP(int p) {
		this.p = p;
	}

	public TreeMap<String, Object> getM() {
		return m;
	}

	public void setM(TreeMap<String, Object> m) {
		this.m = m;
	}

	public List<T> getL() {
		return l;
	}

	public void setL(List<T> l) {
		this.l = l;
	}

	public TreeMap<String, Object> getU() {
		return u;
	}

	public void setU(TreeMap<String, Object> u) {
		this.u = u;
	}

	public TreeMap<String, Object> getH() {
		return h;
	}

	public void setH(TreeMap<String, Object> h) {
		this.h = h;
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

	public int getG() {
		return g;
	}

	public void setG(int g) {
		this.g = g;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}
}
