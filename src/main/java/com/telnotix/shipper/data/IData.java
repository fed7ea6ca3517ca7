/*
 * Builds request objects of type IParams. Each static method makes a new IParams, stamps it with
 * the shared t and s values and an operation code, then copies in the caller's procode and maps.
 * The method chosen fixes the operation: transQuery, transList, transPage and transVersion use
 * SELECT, while transInsert, transUpdate and transDelete use ADD, UPDATE and DELETE. Nothing is
 * cached, so each call returns a separate object.
 */
package com.telnotix.shipper.data;

import java.util.List;
import java.util.TreeMap;

public class IData {

	/**
	 * Public, static and not final, so assigning a new value changes what every later builder call
	 * stamps onto its IParams; objects already built keep the old value, since it is copied as an
	 * int.
	 */
	public static int t = IParams.APP_ANDROID;
	public static int s = IParams.APP_HUOZHU;

	/**
	 * 构建查询参数
	 * 
	 * @param procode
	 * @param model
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static IParams transQuery(int procode, TreeMap<String, Object> model, List hql) {
		IParams data = new IParams();
		// 查询参数
		data.setT(IData.t);
		data.setS(IData.s);
		data.setO(IParams.SELECT);

		data.setP(procode);
		data.setM(model);
		data.setL(hql);
		return data;
	}

	/**
	 * 构建新增参数
	 * 
	 * @param procode
	 * @param model
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static IParams transInsert(int procode, TreeMap<String, Object> model, List hql) {
		IParams data = new IParams();
		// 新增参数
		data.setT(IData.t);
		data.setS(IData.s);
		data.setO(IParams.ADD);

		data.setP(procode);
		data.setM(model);
		data.setL(hql);
		return data;
	}

	/**
	 * 构建更新参数
	 * 
	 * @param procode
	 * @param model
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static IParams transUpdate(int procode, TreeMap<String, Object> model, List hql) {
		IParams data = new IParams();
		// 更新参数
		data.setT(IData.t);
		data.setS(IData.s);
		data.setO(IParams.UPDATE);

		data.setP(procode);
		data.setM(model);
		data.setL(hql);
		return data;
	}

	/**
	 * 构建删除参数
	 * 
	 * @param procode
	 * @param model
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static IParams transDelete(int procode, TreeMap<String, Object> model) {
		// Unlike the insert, query and update builders, delete takes no list, so the L value of
		// the result is left as IParams creates it.
		IParams data = new IParams();
		// 删除参数
		data.setT(IData.t);
		data.setS(IData.s);
		data.setO(IParams.DELETE);

		data.setP(procode);
		data.setM(model);
		return data;
	}

	/**
	 * 构建查询列表参数
	 * 
	 * @param procode
	 * @param model
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static IParams transList(int procode, TreeMap<String, Object> model, Class cls) {
		IParams data = new IParams();
		// 查询参数
		data.setT(IData.t);
		// Uses s directly; inside this class it resolves to the same static IData.s that the other
		// builders name in full.
		data.setS(s);
		data.setO(IParams.SELECT);

		data.setP(procode);
		data.setM(model);
		return data;
	}

	/**
	 * 构建查询列表参数
	 * 
	 * @param procode
	 * @param model
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static IParams transList(int procode, TreeMap<String, Object> model) {
		IParams data = new IParams();
		// 查询参数
		data.setT(IData.t);
		data.setS(s);
		data.setO(IParams.SELECT);

		data.setP(procode);
		data.setM(model);
		return data;
	}

	/**
	 * 构建查询列表参数
	 * 
	 * @param procode
	 * @param userHead
	 * @param model
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static IParams transPage(int procode, TreeMap<String, Object> userHead, TreeMap<String, Object> model, Class cls) {
		IParams data = new IParams();
		// 查询参数
		data.setT(IData.t);
		data.setS(s);
		data.setO(IParams.SELECT);

		// Adds the userHead map through setU, which the transList builders do not set.
		data.setU(userHead);
		data.setP(procode);
		data.setM(model);
		return data;
	}

	/**
	 * 构建查询列表参数
	 * 
	 * @param procode
	 * @param userHead
	 * @param model
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static IParams transPage(int procode, TreeMap<String, Object> userHead, TreeMap<String, Object> model) {
		IParams data = new IParams();
		// 查询参数
		try {
			data.setT(IData.t);
			data.setS(s);
			data.setO(IParams.SELECT);

			data.setP(procode);
			data.setU(userHead);
			data.setM(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * @param procode
	 * @param userHead
	 * @param model
	 * @param header
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static IParams transPage(int procode, TreeMap<String, Object> userHead, TreeMap<String, Object> model, TreeMap<String, Object> header) {
		IParams data = new IParams();
		// 查询参数
		data.setT(IData.t);
		data.setS(s);
		data.setO(IParams.SELECT);

		data.setP(procode);
		data.setU(userHead);
		data.setM(model);
		// Only this transPage overload also sets H, taken from the header map.
		data.setH(header);
		return data;
	}

	/**
	 * 构建更新版本参数
	 * 
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static IParams transVersion(int procode, TreeMap<String, Object> model, List hql, String v) {
		IParams data = new IParams();
		// 查询参数
		data.setT(IData.t);
		data.setS(s);
		data.setO(IParams.SELECT);

		data.setP(procode);
		data.setM(model);
		data.setL(hql);
		// transVersion is the only builder that sets V, from the string v; apart from that it
		// matches transQuery.
		data.setV(v);
		return data;
	}
}
