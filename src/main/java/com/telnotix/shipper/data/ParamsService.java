/*
 * Builds the request parameters for numbered backend operations and returns each IData result as a
 * JSON string made by fastjson. Most methods follow the same path. They put the caller's token id
 * and token phone, plus any operation-specific filters, into queryParams. Paged calls also set
 * currentPage and showCount in pageParams, and some set sort keys in sortParams. Each method then
 * makes exactly one IData call (transQuery, transPage, transList, transInsert, transUpdate,
 * transDelete or transVersion), keyed by a numeric code or a UrlConstant value. The three TreeMaps
 * and dataList are instance fields shared by every method, and no method clears the maps, so on a
 * reused instance the keys set by earlier calls are still present when a later call is sent.
 */
package com.telnotix.shipper.data;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.CustomerVO;
import com.telnotix.shipper.entity.FriendsInfo;
import com.telnotix.shipper.entity.OfferCoalInfo;
import com.telnotix.shipper.entity.OfferCoalShareInfo;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.entity.ProduceVO;
import com.telnotix.shipper.entity.ProductAudioRal;
import com.telnotix.shipper.entity.TakeCoalVO;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 *	接口服务数据解析
 */
@SuppressWarnings("unchecked")
public class ParamsService {
	/**
	 * Paging entries read by transPage. A method that does not put currentPage or showCount sends
	 * whatever an earlier call on this instance left here, or nothing on a fresh instance.
	 */
	private TreeMap<String, Object> pageParams = new TreeMap<String, Object>();
	/**
	 * Filter entries sent with every call. Keys join a prefix and a field path, such as
	 * EQ_tokenId, LIKE_carNo or IN_status. As a TreeMap it iterates keys in sorted order, and
	 * putting a key again overwrites its earlier value.
	 */
	private TreeMap<String, Object> queryParams = new TreeMap<String, Object>();
	/**
	 * Sort entries map a field name to a direction value and are passed only to the four-argument
	 * transPage. The s10004 overloads store the int -1, while the s50025 and s50027 overloads
	 * store the strings "-1" and "1".
	 */
	private TreeMap<String, Object> sortParams = new TreeMap<String, Object>();
	/**
	 * Raw list handed to IData as the data argument by methods that have no list of their own.
	 * Only s50010 and s50016 add to it, and only s50016 clears it first.
	 */
	private List dataList = new ArrayList();


	/**
	 *		获取明车信息   s90004(tel)
	 */
	public String s90004(String tokenTel) {
		// Unlike most methods here, this one puts no token keys; the phone goes under EQ_phone
		// alone.
		queryParams.put("EQ_phone",tokenTel);
		return JSON.toJSONString(IData.transQuery(90004,queryParams,dataList));
	}

	/**
	 *		查询客户列表 s50001（分页）
	 */
	public String s50001(String EQ_tokenId,String EQ_tokenTel,int currentPage) {
		//接口50001
        queryParams.put("EQ_tokenId",EQ_tokenId);
        queryParams.put("EQ_tokenTel",EQ_tokenTel);

        pageParams.put("currentPage",currentPage);//初始页
        pageParams.put("showCount",10);//每页展示的条数

		// Example: currentPage 3 sends currentPage=3 and showCount=10. The query part holds the
		// two token keys plus any keys left by earlier calls.
		return JSON.toJSONString(IData.transPage(50001,pageParams,queryParams));
	}
	/**
	 *		查询客户列表 s50001（分页）
	 */
	public String s50001(String EQ_tokenId,String EQ_tokenTel,String tel) {
		//接口50001
        queryParams.put("EQ_tokenId",EQ_tokenId);
        queryParams.put("EQ_tokenTel",EQ_tokenTel);

        // This overload always asks for page 1 with 15 rows, whatever page an earlier call set.
        pageParams.put("currentPage",1);//初始页
        pageParams.put("showCount",15);//每页展示的条数
        // One key names both columns as LIKE- terms joined by a semicolon, and the single tel
        // string is the value for both.
        queryParams.put("OR_LIKE-name;LIKE-tel",tel);
		return JSON.toJSONString(IData.transPage(50001,pageParams,queryParams));
	}

	/**
	 *		新增客户   s50004（不分页）
	 */
	public String s50004(String EQ_tokenId,String EQ_tokenTel,List<CustomerInfo> list) {
		queryParams.put("EQ_tokenId",EQ_tokenId);
		queryParams.put("EQ_tokenTel",EQ_tokenTel);
		// The caller's CustomerInfo list is sent as the data argument, and queryParams carries
		// only the token keys.
		return JSON.toJSONString(IData.transInsert(50004,queryParams,list));
	}
	/**
	 *		修改客户   s50014（不分页）
	 */
	public String s50014(String EQ_tokenId,String EQ_tokenTel,List<CustomerVO> list) {
		queryParams.put("EQ_tokenId",EQ_tokenId);
		queryParams.put("EQ_tokenTel",EQ_tokenTel);
		// Same shape as s50004, but it goes through transUpdate with CustomerVO objects.
		return JSON.toJSONString(IData.transUpdate(50014,queryParams,list));
	}

	/**
	 *		客户详情   s50002（不分页）
	 */
	public String s50002(String EQ_tokenId,String EQ_tokenTel,Long id) {
		queryParams.put("EQ_tokenId",EQ_tokenId);
		queryParams.put("EQ_tokenTel",EQ_tokenTel);
        // transList takes no data list and no paging, so only queryParams reaches IData.
        queryParams.put("EQ_customerId",id);
        return JSON.toJSONString(IData.transList(50002,queryParams));
	}

    /**
     *		删除客户   s50009（不分页）
     */
    public String s50009(String EQ_tokenId,String EQ_tokenTel,Long id) {
        queryParams.put("EQ_tokenId",EQ_tokenId);
        queryParams.put("EQ_tokenTel",EQ_tokenTel);
        // s50009 and s50008 build identical parameters and differ only in the operation code
        // passed to transDelete.
        queryParams.put("EQ_id",id);
        return JSON.toJSONString(IData.transDelete(50009,queryParams));
    }
	/**
	 *		删除提货单   s50008（不分页）
	 */
	public String s50008(String EQ_tokenId,String EQ_tokenTel,Long id) {
		queryParams.put("EQ_tokenId",EQ_tokenId);
		queryParams.put("EQ_tokenTel",EQ_tokenTel);
		queryParams.put("EQ_id",id);
		return JSON.toJSONString(IData.transDelete(50008,queryParams));
	}

	/**
	 *		根据客户信息的车牌号或手机号 匹配车辆信息（分页）
	 *   type 1：车牌号 2手机号
	 */
	public String s50003(String EQ_tokenId,String EQ_tokenTel,String carNoOrTel,int type) {
		queryParams.put("EQ_tokenId",EQ_tokenId);
        queryParams.put("EQ_tokenTel",EQ_tokenTel);
        // type picks the match column. 1 matches carNo, 2 matches tel, and any other value adds no
        // filter. pageParams is not set here, so the page is whatever the map already holds.
        switch (type){
            case 1:
                queryParams.put("LIKE_carNo",carNoOrTel);
                break;
            case 2:
                queryParams.put("LIKE_tel",carNoOrTel);
                break;
        }
		return JSON.toJSONString(IData.transPage(50003,pageParams,queryParams));
	}

	/**
	 *		创建提货单  s50006（不分页）  需要登录验证
	 */
	public String s50006(String EQ_tokenId,String EQ_tokenTel,List<TakeCoalVO> l) {
		queryParams.put("EQ_tokenId",EQ_tokenId);
        queryParams.put("EQ_tokenTel",EQ_tokenTel);
        // The TakeCoalVO list is the data argument; queryParams holds only the token keys.
        return JSON.toJSONString(IData.transInsert(50006,queryParams,l));
	}


	/**
	 *		登录注册 s40007(tel)
	 */
	public String s40007(String tokenTel,String verifyCode,String imei,String model) {
		// Login puts the phone under EQ_tel rather than EQ_tokenTel. The imei parameter is stored
		// under EQ_uuid.
		queryParams.put("EQ_tel",tokenTel);
		queryParams.put("EQ_verifyCode",verifyCode);
		queryParams.put("EQ_uuid",imei);
		queryParams.put("EQ_model",model);
		// transInsert receives the shared dataList here, not caller data.
		return JSON.toJSONString(IData.transInsert(40007,queryParams,dataList));
	}


	/**
	 *		添加好友 s40015
	 */
	public String s40015(String tokenId,String tokenTel,List<FriendsInfo> list) {
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		// The FriendsInfo list is passed through unchanged as the data argument.
		return JSON.toJSONString(IData.transInsert(40015,queryParams,list));
	}

	/**
	 *		创建货源 s10009(produce)
	 */
	public String s10009(String EQ_tokenId,String EQ_tokenTel,List<ProduceVO> l) {
		queryParams.put("EQ_tokenId",EQ_tokenId);
		queryParams.put("EQ_tokenTel",EQ_tokenTel);
		// The ProduceVO list goes through transInsert under code 10009, the same code family as
		// the s10010 update and s10004 queries.
		return JSON.toJSONString(IData.transInsert(10009,queryParams,l));
	}

	/**
	 *	根据类型获取类型信息 s90006(type)
	 */
	public String s90006(String EQ_tokenId, String EQ_tokenTel, int EQ_type, int requestType) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		queryParams.put("EQ_type",EQ_type);
		// Only requestType 1 adds EQ_shipment "1". Other values add nothing, but a value put by an
		// earlier call stays in the map.
		if(requestType == 1){
                queryParams.put("EQ_shipment","1");
        }
		return JSON.toJSONString(IData.transQuery(90006,queryParams,dataList));
	}

    /**
     *	根据类型获取父类型信息 s90006(type)
     */
    public String s90006(String EQ_tokenId, String EQ_tokenTel, int type,Long EQ_parentId, int requestType) {
        queryParams.put("EQ_tokenId", EQ_tokenId);
        queryParams.put("EQ_tokenTel", EQ_tokenTel);
        // EQ_parentId is a boxed Long and may be null. TreeMap accepts null values, so a null id
        // is put and sent as is.
        queryParams.put("EQ_parentId",EQ_parentId);
        queryParams.put("EQ_type",type);
		if(requestType == 1){
			queryParams.put("EQ_shipment","1");
		}
        return JSON.toJSONString(IData.transQuery(90006,queryParams,dataList));
    }

	/**
	 *	根据省市县查询信息 s90013
	 */
	public String s90013(String EQ_tokenId, String EQ_tokenTel,Long EQ_provinceId,Long EQ_cityId,Long EQ_countyId,String EQ_type) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		queryParams.put("EQ_provinceId",EQ_provinceId);
		queryParams.put("EQ_cityId",EQ_cityId);
		queryParams.put("EQ_countyId",EQ_countyId);
		queryParams.put("EQ_type",EQ_type);

		// The result is held as IParams<LinkedHashMap> before serializing, which shows the element
		// type transQuery returns for this call.
		IParams<LinkedHashMap> iParams  = IData.transQuery(90013,queryParams,dataList);
		return JSON.toJSONString(iParams);
	}

    /**
     *	根据父类从接查询 获取下一级信息
     */
    public String s90009(String tokenId,String tokenTel){
        // The parent id list is fixed at 66 and 84 and is not taken from the caller.
        List<Long> list  = Lists.newArrayList();
        list.add(66L);
        list.add(84l);
        // Guava's newArrayList gives a mutable ArrayList, and the same list object is put here
        // under IN_parentId.
        queryParams.put("IN_parentId",list);
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        // The same list is also passed as the data argument to transQuery, so IData receives it
        // twice.
        return JSON.toJSONString(IData.transQuery(90009,queryParams,list));
    }

	/**
	 *		修改货源信息  s10010(produce)
	 */
	public String s10010(String EQ_tokenId,String EQ_tokenTel,long id,ArrayList<String> c,HashMap<String, Object> l) {
		queryParams.put("EQ_tokenId",EQ_tokenId);
		queryParams.put("EQ_tokenTel",EQ_tokenTel);
		queryParams.put("EQ_id",id);
		// Builds the field value from c. Example: c = ["name","tel"] gives "name,tel," because
		// substring(0, field.length()) returns the whole string. With one element the element is
		// used with no comma. An empty c makes c.get(0) throw IndexOutOfBoundsException.
		String field="";
		if(c.size()>1){
			for (String string : c) {
				field = field+string+",";
			}
			queryParams.put("field", field.substring(0, field.length()));
		}else{
			queryParams.put("field", c.get(0));
		}
		// transUpdate takes a list, so the single change map l is wrapped as its only element.
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		list.add(l);
		return JSON.toJSONString(IData.transUpdate(10010,queryParams,list));
	}


	/**
	 *		查询货源信息(分页)   s10004(status)
	 */
	public String s10004(String tokenId,
                               String tokenTel,
                               String EQ_status,//"1":"2"
                               int currentPage) {
		// EQ_status.equals throws NullPointerException on null. Any value other than "1", "2" or
		// "3" adds neither IN_status nor a sort key.
		if(EQ_status.equals("1")){
			//全部
			List<String> list  = Lists.newArrayList();
			list.add("1");
			list.add("5");
			queryParams.put("IN_status",list);
			// sortParams is a TreeMap, so checkTime is iterated before createTime by key order,
			// not by insertion order.
			sortParams.put("checkTime",-1);
			sortParams.put("createTime",-1);
		}else if(EQ_status.equals("2")){
			//待处理
			List<String> list  = Lists.newArrayList();
			list.add("2");
			list.add("4");
			queryParams.put("IN_status",list);
			sortParams.put("checkTime",-1);
		}
		else if(EQ_status.equals("3")) {
			//已关闭
			List<String> list = Lists.newArrayList();
			list.add("3");
			queryParams.put("IN_status", list);
			sortParams.put("closedTime", -1);
		}
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		// This overload always asks for page 1 and grows the page size instead. Example:
		// currentPage 3 gives showCount 30, so rows 1 to 30 come back in one response.
		pageParams.put("currentPage",1);
		pageParams.put("showCount",currentPage*10);
		return JSON.toJSONString(IData.transPage(10004,pageParams,queryParams,sortParams));
	}
	/**
	 *		查询货源信息(分页)   s10004（分页）
	 */
	public String s10004(String tokenId,
									  String tokenTel,
									  int currentPage,
									  String EQ_status) {
		// The status-to-IN_status mapping matches the other overload, but here currentPage is a
		// real page index with 10 rows per page.
		if(EQ_status.equals("1")){
			//全部
			List<String> list  = Lists.newArrayList();
			list.add("1");
			list.add("5");
			queryParams.put("IN_status",list);
			sortParams.put("checkTime",-1);
			sortParams.put("createTime",-1);
		}else if(EQ_status.equals("2")){
			//待处理
			List<String> list  = Lists.newArrayList();
			list.add("2");
			list.add("4");
			queryParams.put("IN_status",list);
			sortParams.put("checkTime",-1);
		}else if(EQ_status.equals("3")){
			//已关闭
			List<String> list  = Lists.newArrayList();
			list.add("3");
			queryParams.put("IN_status",list);
			sortParams.put("closedTime",-1);
		}


		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		pageParams.put("currentPage",currentPage);
		pageParams.put("showCount",10);
		return JSON.toJSONString(IData.transPage(10004,pageParams,queryParams,sortParams));
	}

    /**
     *		查询货源信息(分页)   s10004（分页）
     */
    public String s10004(String tokenId,
                                   String tokenTel,
                                   int currentPage) {

        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        // Twenty rows per page. This overload calls the three-argument transPage, so sortParams is
        // not sent.
        pageParams.put("currentPage",currentPage);
        pageParams.put("showCount",20);
        return JSON.toJSONString(IData.transPage(10004,pageParams,queryParams));
    }

    /**
     *	线路搜索 s40065（分页）
     */
    public String s40065(String tokenId,
									String tokenTel,
									long startCountyId,
									long endCountyId,
									int showCount) {
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        // Both county ids are primitive longs, so 0 is sent when the caller passes 0, and no null
        // check is needed.
        queryParams.put("EQ_startCountyId",startCountyId);
        queryParams.put("EQ_endCountyId",endCountyId);
        pageParams.put("currentPage",1);
        // The caller's showCount is used as given on page 1, with no upper or lower bound applied.
        pageParams.put("showCount",showCount);
		return JSON.toJSONString(IData.transPage(40065,pageParams,queryParams));
    }
	/**
	 *		查询信息站   s400661
	 */
	public String s400661(String tokenId,
									   String tokenTel,
									   List<Map<String,Object>> paras) {

		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);

		// Every value of every map is put under the same key, so only the last value iterated
		// remains. Example: [{a:1},{b:2}] leaves EQ_station.countyId = 2.
		for(Map<String,Object> ps :paras){
			for (String key : ps.keySet()){
				queryParams.put("EQ_station.countyId",ps.get(key));
			}
		}
		return JSON.toJSONString(IData.transQuery(40066,queryParams,dataList));
	}
	/**
	 *		根据参数类型查询 s400662
	 */
	public String s400662(String tokenId,
									   String tokenTel,
									   List<Map<String,Object>> paras) {

		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);

		for(Map<String,Object> ps :paras){
			for (String key : ps.keySet()){
				// The check is per map. If a map contains EQ_type, all of its values, not only
				// EQ_type, are turned into strings with String.valueOf, where null becomes "null".
				// Example: {EQ_type:3, EQ_x:5} puts "3" and "5", while {EQ_x:5} alone puts the
				// integer 5.
				if(ps.containsKey("EQ_type")){
					queryParams.put(key,String.valueOf(ps.get(key)));
				}else{
					queryParams.put(key,ps.get(key));
				}
			}
		}
		return JSON.toJSONString(IData.transQuery(40066,queryParams,dataList));
	}
    /**
     *		分页查询二级单位   s40053（分页）
     */
    public String s40053(String tokenId,
                                   String tokenTel,
                                   long l,int shoucount,int currentPage) {

        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        // The long l is sent as EQ_pid. Paging comes entirely from the caller's shoucount and
        // currentPage.
        queryParams.put("EQ_pid",l);
        pageParams.put("currentPage",currentPage);
        pageParams.put("showCount",shoucount);
        return JSON.toJSONString(IData.transPage(40053,pageParams,queryParams));
    }

	/**
	 *	根据id获取数据 s10019(id)
	 */
	public String s10019(String tokenId,
							String tokenTel,
							long id) {

		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		queryParams.put("EQ_id",id);
		// Lookup by a single EQ_id through transQuery, with the shared dataList as data.
		return JSON.toJSONString(IData.transQuery(10019,queryParams,dataList));
	}

    /**
     *	 根据父类id获取信息 s90009（分页）
     */
    public String s90009(String tokenId,
                                String tokenTel,
                                ArrayList<Integer> parentIds) {
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        // The caller's ArrayList is put directly as the value. The list object is not copied here.
        queryParams.put("IN_parentId",parentIds);
        // pageParams is not set by this method, so the page sent is whatever an earlier call left.
        return JSON.toJSONString(IData.transPage(90009,pageParams,queryParams));
    }

    /**
     *		查询所有回复记录  s40038（分页）
     */
    public String s40038(String tokenId,String tokenTel){
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        // Only token keys are put, and paging again comes from earlier calls.
        return JSON.toJSONString(IData.transPage(40038,pageParams,queryParams));
    }

    /**
     *		发送留言  s40048
     */
    public String s40048(String tokenId,String tokenTel,long userId,String message){
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        queryParams.put("EQ_userId",userId);
        queryParams.put("EQ_message",message);
        // The message travels inside queryParams under EQ_message, not in the data list.
        return JSON.toJSONString(IData.transInsert(40048,queryParams,dataList));
    }

    /**
     *		查询留言  s40010
     */
    public String s40010(String tokenId,String tokenTel,int currentPage,long userId){
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        queryParams.put("EQ_userId",userId);
        pageParams.put("currentPage",currentPage);//初始页
        pageParams.put("showCount",10);//每页展示的条数
        // Ten messages per page for the given EQ_userId.
        return JSON.toJSONString(IData.transPage(40010,pageParams,queryParams));
    }

    /**
     *		充值  s40039
     */
    public String s40039(String tokenId,String tokenTel,long userId,double money){
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        queryParams.put("EQ_userId",userId);
        queryParams.put("EQ_money",money);
        // The operation code comes from UrlConstant.my_deposit. The double money is put as a boxed
        // Double.
        return JSON.toJSONString(IData.transInsert(UrlConstant.my_deposit,queryParams,dataList));
    }

    /**
     *		充值  s40008
     */
    public String s40008(int currentPage,String tokenId,String tokenTel,long userId){
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        queryParams.put("EQ_userId",userId);
        pageParams.put("currentPage",currentPage);
        pageParams.put("showCount",10);
        // Same paging shape as s40010, with code 40008.
        return JSON.toJSONString(IData.transPage(40008,pageParams,queryParams));
    }

    /**
     *		积分兑换列表
     */
    public String s40067(long EQ_uid,String tokenId,String tokenTel,int currentPage){
        queryParams.put("EQ_uid",EQ_uid);
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        pageParams.put("currentPage",currentPage);
        pageParams.put("showCount",10);
        // The code is UrlConstant.exchangeIntegration, and EQ_uid is put before the token keys.
        // TreeMap ordering makes that order irrelevant.
        return JSON.toJSONString(IData.transPage(UrlConstant.exchangeIntegration,pageParams,queryParams));
    }

    /**
     *		提交兑换记录
     */
    public String s40069(String tokenTel,String tokenId,String phone,String yzm,
                                          String orderNum){
        // The phone and code for the exchange go under EQ_tel and EQ_verifyCode, separate from the
        // token phone.
        queryParams.put("EQ_tel",phone);
        queryParams.put("EQ_verifyCode",yzm);
        queryParams.put("EQ_orderNum",orderNum);
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        // Sent as an update carrying the shared dataList.
        return JSON.toJSONString(IData.transUpdate(UrlConstant.receive_exchange_articles,queryParams,dataList));
    }

    /**
     *		发送验证码
     */
    public String s40068(String tokenTel,String tokenId,String tel,
                                          String orderNum){
        queryParams.put("EQ_tel",tel);
        queryParams.put("EQ_orderNum",orderNum);
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        // The same key set as s40069 minus the verify code, sent through transInsert with
        // UrlConstant.push_verification_code.
        return JSON.toJSONString(IData.transInsert(UrlConstant.push_verification_code,queryParams,dataList));
    }

    /**
     *		兑换列表
     */
    public String s90014(String tokenId,String tokenTel,int EQ_userId,int EQ_integral){
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        // Both user id and integral are ints, put as boxed Integers.
        queryParams.put("EQ_userId",EQ_userId);
        queryParams.put("EQ_integral",EQ_integral);
        return JSON.toJSONString(IData.transQuery(UrlConstant.findAllIntegration,queryParams,dataList));
    }
    /**
     *		独享专员
     */
    public String s40070(String tokenTel,String tokenId){
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        // No filter beyond the token keys.
        return JSON.toJSONString(IData.transQuery(UrlConstant.service_specialist,queryParams,dataList));
    }

    /**
     *		专员审核
     */
    public String s40071(String tokenTel,String tokenId,String refererTel){
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        // refererTel is stored under EQ_userCode.
        queryParams.put("EQ_userCode",refererTel);
        return JSON.toJSONString(IData.transInsert(UrlConstant.add_service_specialist,queryParams,dataList));
    }

	/**
	 *	保存车组  s40074
	 */
	public String s40074(String tokenTel,String tokenId,List<TeamUserVO> list){
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		// s40074 and s50005 take the same TeamUserVO list type and differ only in operation code.
		return JSON.toJSONString(IData.transInsert(40074,queryParams,list));
	}
	/**
	 *	保存车组人员  s50005
	 */
	public String s50005(String tokenTel,String tokenId,List<TeamUserVO> list){
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		return JSON.toJSONString(IData.transInsert(50005,queryParams,list));
	}

    /**
     *	运单载重 s40072
     */
    public String s40072(String tokenTel,String tokenId,long shipperId){
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        queryParams.put("EQ_shipperId",shipperId);
        // Filtered by EQ_shipperId alone. The overload below adds EQ_tel.
        return JSON.toJSONString(IData.transQuery(40072,queryParams,dataList));
    }

    /**
     *	货源里的运单 s40073
     */
    public String s40073(String tokenTel,String tokenId,long shipperId) {
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        queryParams.put("EQ_shipperId",shipperId);
        return JSON.toJSONString(IData.transQuery(40073,queryParams,dataList));
    }

    /**
     *	货源里运单 s40073
     */
    public String s40073(String tokenTel,String tokenId,long shipperId,String tel) {
        queryParams.put("EQ_tokenId",tokenId);
        queryParams.put("EQ_tokenTel",tokenTel);
        queryParams.put("EQ_shipperId",shipperId);
        // With EQ_tel added, the same code 40073 gets one more filter.
        queryParams.put("EQ_tel",tel);
        return JSON.toJSONString(IData.transQuery(40073,queryParams,dataList));
    }

	/**
	 *	车辆模糊查询 s50003
	 */
	public String s50003(String tokenTel,String tokenId,long shipperId,String tel) {
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		// One value fills three LIKE- terms joined by semicolons. Paging is not set, so the page
		// comes from earlier calls.
		queryParams.put("OR_LIKE-nickname;LIKE-tel;LIKE-carNo",tel);
		return JSON.toJSONString(IData.transPage(UrlConstant.query_carrier,pageParams,queryParams));
	}

	/**
	 *	车组：修改 s40075
	 */
	public String s40075(String tokenTel,String tokenId,List<TeamUserVO> list){
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		// s40075 and s40076 send TeamUserVO lists as updates under different codes.
		return JSON.toJSONString(IData.transUpdate(40075,queryParams,list));
	}
	/**
	 *	车组人员：修改 s40076
	 */
	public String s40076(String tokenTel,String tokenId,List<TeamUserVO> list){
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		return JSON.toJSONString(IData.transUpdate(40076,queryParams,list));
	}

	/**
	 *	车组：删除 s50012
	 */
	public String s50012(String tokenTel,String tokenId,long id){
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		queryParams.put("EQ_id",id);
		// s50012 and s50013 build identical parameters and differ only in the delete code.
		return JSON.toJSONString(IData.transDelete(50012,queryParams));
	}
	/**
	 *	车组人员：删除 s50013
	 */
	public String s50013(String tokenTel,String tokenId,long id){
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		queryParams.put("EQ_id",id);
		return JSON.toJSONString(IData.transDelete(50013,queryParams));
	}

	/**
	 *	状态流转:自动提货 zthy
	 */
	public String s40064(String tokenTel,String tokenId,String EQ_state,long EQ_id){
		// The three s40064 overloads are told apart only by parameter types and order. (String,
		// long) sends UrlConstant.zthy, (long, String) sends UrlConstant.gbhy, and (long, List)
		// sends code 40064.
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		queryParams.put("EQ_state",EQ_state);
		queryParams.put("EQ_id",EQ_id);
		return JSON.toJSONString(IData.transUpdate(UrlConstant.zthy,queryParams,dataList));
	}
	/**
	 *	状态流转:装车完成 gbhy
	 */
	public String s40064(String tokenTel,String tokenId,long EQ_id,String EQ_state){
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		queryParams.put("EQ_state",EQ_state);
		queryParams.put("EQ_id",EQ_id);
		return JSON.toJSONString(IData.transUpdate(UrlConstant.gbhy,queryParams,dataList));
	}
	/**
	 *	状态流转:卸货完成 s40064
	 */
	public String s40064(String tokenTel,String tokenId,long EQ_id, List<String> list){
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		// The state is fixed at "6" here; the caller supplies only the id and the list.
		queryParams.put("EQ_state","6");
		queryParams.put("EQ_id",EQ_id);
		// The caller's string list is the data argument for the update.
		return JSON.toJSONString(IData.transUpdate(40064,queryParams,list));
	}
	/**
	 *	货源台账：删除 s10027
	 */
	public String s10027(String tokenTel,String tokenId,long EQ_id){
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		queryParams.put("EQ_id",EQ_id);
		// Delete by EQ_id with code 10027.
		return JSON.toJSONString(IData.transDelete(10027,queryParams));
	}
	/**
	 *	发货人配货：根据发货人标识  s40029
	 */
	public String s40029(int currentPage,String tokenId,String tokenTel) {
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		// EQ_type is fixed to the string "2", not taken from the caller.
		queryParams.put("EQ_type","2");
		pageParams.put("currentPage", currentPage);
		pageParams.put("showCount", 10);
		return JSON.toJSONString(IData.transPage(40029, pageParams, queryParams));
	}
	/**
	 *	运单状态流转：根据状态   s40078
	 */
	public String s40078(int currentPage,String tokenId,String tokenTel) {
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		// EQ_status is fixed to the string "3". Paging is 10 rows per page from the given page.
		queryParams.put("EQ_status","3");
		pageParams.put("currentPage", currentPage);
		pageParams.put("showCount", 10);
		return JSON.toJSONString(IData.transPage(40078, pageParams, queryParams));
	}

	/**
	 *	扫码装货： s40080
	 */
	public String s40080(String tokenId,String tokenTel,String product,double latitude,double longitude) {
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		queryParams.put("EQ_product", product);
		// Latitude and longitude are put as boxed Doubles under EQ_lat and EQ_lon.
		queryParams.put("EQ_lat", latitude);
		queryParams.put("EQ_lon", longitude);
		return JSON.toJSONString(IData.transInsert(UrlConstant.scan_load, queryParams,dataList));
	}
	/**
	 *	扫码装货： s400801
	 */
	public String s400801(String tokenId,String tokenTel,String print) {
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		// The same print string is stored under both EQ_print and EQ_no.
		queryParams.put("EQ_print", print);
		queryParams.put("EQ_no", print);
		return JSON.toJSONString(IData.transInsert(UrlConstant.scan_load, queryParams,dataList));
	}
	/**
	 *	扫码装货： s400802
	 */
	public String s400802(String tokenId,String tokenTel,String order) {
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		// EQ_order holds the int 1, and the order string goes under EQ_id.
		queryParams.put("EQ_order", 1);
		queryParams.put("EQ_id", order);
		return JSON.toJSONString(IData.transInsert(UrlConstant.scan_load, queryParams,dataList));
	}

	/**
	 *	运单状态流转：订单确认   s40077
	 */
	public String s40077(String tokenId,String tokenTel,long id) {
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		queryParams.put("EQ_id",id);
		// Order confirmation goes through transInsert with UrlConstant.confirm_order, while s40081
		// below updates by the same EQ_id key.
		return JSON.toJSONString(IData.transInsert(UrlConstant.confirm_order, queryParams,dataList));
	}
	/**
	 *	运单状态更新   s40081
	 */
	public String s40081(String tokenId,String tokenTel,long id) {
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		queryParams.put("EQ_id",id);
		return JSON.toJSONString(IData.transUpdate(40081, queryParams,dataList));
	}
	/**
	 *	获取车辆信息  s50003
	 */
	public String s50003(String tokenTel,String tokenId) {
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		// Same UrlConstant.query_carrier code as the s50003 fuzzy search, but through transQuery
		// with no paging.
		return JSON.toJSONString(IData.transQuery(UrlConstant.query_carrier,queryParams,dataList));
	}
	/**
	 *	获取货源信息
	 */
	public String s50007(String tokenId,String tokenTel,List in_types,Long customerId,String weighDate,Long id) {
		// IN_type is added only for a non-null, non-empty list. customerId and id are added only
		// when non-null and non-zero. Example: customerId 0 adds no EQ_address.customerId key.
		if(in_types != null && in_types.size()>0){
			queryParams.put("IN_type", in_types);
		}
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		if(customerId != null && customerId != 0){
			queryParams.put("EQ_address.customerId",customerId);
		}
		if(id != null && id != 0){
			queryParams.put("EQ_offerCompanyInfo.id",id);
		}
		// BETL_weighDate is always put, even when weighDate is null.
		queryParams.put("BETL_weighDate",weighDate);
		return JSON.toJSONString(IData.transQuery(UrlConstant.ledger,queryParams,dataList));
	}
	/**
	 *	微信分享  s50010
	 */
	public String s50010(String tokenId,String tokenTel,OfferCoalShareInfo  ocSInfo) {
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		// ocSInfo is appended to the shared dataList without clearing it first, so the list sent
		// also holds anything added before.
		dataList.add(ocSInfo);
		return JSON.toJSONString(IData.transInsert(UrlConstant.send_wechat,queryParams,dataList));
	}
	/**
	 *	查询历史台账：根据车厢id   s500110
	 */
	public String s500110(int currentPage,String tokenId,String tokenTel,String weighNo) {
		// l is a fresh list, so IN_state here carries only "2".
		List<String> l = new ArrayList<String>();
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		pageParams.put("currentPage", currentPage);
		pageParams.put("showCount", 10);
		// weighNo goes under LIKE_weighNo, with 10 rows per page from currentPage.
		queryParams.put("LIKE_weighNo",weighNo);
		l.add("2");
		queryParams.put("IN_state", l);
		return JSON.toJSONString(IData.transPage(UrlConstant.ledger_histroies, pageParams, queryParams));
	}
	/**
	 *	运单清单列表：根据车厢id   s50027
	 */
	public String s50027(int currentPage,String tokenId,String tokenTel,String weighNo) {
		List<String> l = new ArrayList<String>();
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		pageParams.put("currentPage", currentPage);
		pageParams.put("showCount", 10);
		queryParams.put("LIKE_weighNo",weighNo);
		l.add("2");
		queryParams.put("IN_state", l);
		// Same parameters as s500110 but sent with UrlConstant.getDetailCoals.
		return JSON.toJSONString(IData.transPage(UrlConstant.getDetailCoals, pageParams, queryParams));
	}
	/**
	 *	查询历史台账：根据货源编码   s500111
	 */
	public String s500111(int currentPage,String tokenId,String tokenTel,String offerNo) {
		List<String> l = new ArrayList<String>();
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		pageParams.put("currentPage", currentPage);
		pageParams.put("showCount", 10);
		queryParams.put("LIKE_offerNo",offerNo);
		// IN_state holds "1" and "2", and the match is on LIKE_offerNo.
		l.add("1");
		l.add("2");
		queryParams.put("IN_state", l);
		return JSON.toJSONString(IData.transPage(UrlConstant.ledger_histroies, pageParams, queryParams));
	}
	/**
	 *	查询历史台账：根据车牌号模糊查询  s500111
	 */
	public String s500111(String tokenId,String tokenTel,String carNo,int currentPage) {
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		pageParams.put("currentPage", currentPage);
		pageParams.put("showCount", 10);
		// The car number match uses the nested path carrier.carNo, and EQ_state is fixed to "1".
		queryParams.put("LIKE_carrier.carNo",carNo);
		queryParams.put("EQ_state","1");
		return JSON.toJSONString(IData.transPage(UrlConstant.ledger_histroies, pageParams, queryParams));
	}
	/**
	 *		新增货源   s50016（不分页）
	 */
	public String s50016(String tokenId,String tokenTel,OfferCoalInfo ocInfo) {
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		// Clearing first makes ocInfo the only element sent as data.
		dataList.clear();
		dataList.add(ocInfo);
		return JSON.toJSONString(IData.transInsert(UrlConstant.entry_list,queryParams,dataList));
	}
	/**
	 *		查询货源   s50017
	 */
	public String s50017(String tokenId,String tokenTel,String cardNo) {
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		// One cardNo value fills both the carrier.carNo and carrier.tel LIKE- terms. EQ_state "1"
		// is a plain string.
		queryParams.put("OR_LIKE-carrier.carNo;LIKE-carrier.tel",cardNo);
		queryParams.put("EQ_state","1");
		return JSON.toJSONString(IData.transList(UrlConstant.offer_coal_list,queryParams));
	}
	/**
	 *		车厢状态：发车（分页）   s50017
	 */
	public String s50017(int currentPage,String tokenId,String tokenTel,String cardNo) {
		List<String> l = new ArrayList<String>();
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		pageParams.put("currentPage", currentPage);
		pageParams.put("showCount", 10);
		queryParams.put("OR_LIKE-carrier.carNo;LIKE-carrier.tel",cardNo);
		l.add("1");
		// IN_state holds only "1". This overload pages 10 rows per page, unlike the transList
		// overload above.
		queryParams.put("IN_state", l);
		return JSON.toJSONString(IData.transPage(UrlConstant.offer_coal_list, pageParams, queryParams));
	}
	/**
	 *		查询二级单位（分页）   s50018
	 */
	public String s50018(String tokenId,String tokenTel,int currentPage) {
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		pageParams.put("currentPage", currentPage);
		// One hundred rows per page for unit lists.
		pageParams.put("showCount", 100);
		return JSON.toJSONString(IData.transPage(UrlConstant.search_vender, pageParams, queryParams));
	}
	/**
	 *		查询二级单位（分页）   s50018
	 */
	public String s50018(String tokenId,String tokenTel,String name) {
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		// The name search always returns page 1 with 15 rows.
		queryParams.put("LIKE_companyName", name);
		pageParams.put("currentPage", 1);
		pageParams.put("showCount", 15);
		return JSON.toJSONString(IData.transPage(UrlConstant.search_vender, pageParams, queryParams));
	}
	/**
	 *		删除二级单位   s50019
	 */
	public String s50019(String tokenId,String tokenTel,long id) {
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		queryParams.put("EQ_id",id);
		// Delete by EQ_id through UrlConstant.delete_vender.
		return JSON.toJSONString(IData.transDelete(UrlConstant.delete_vender,queryParams));
	}
	/**
	 *		修改二级单位   s50020
	 */
	public String s50020(String tokenId,String tokenTel,long id,ArrayList<String> c,HashMap<String, Object> l) {
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		queryParams.put("EQ_id",id);
		String field="";
		// Same field join as s10010. Example: ["a","b"] gives "a,b,", and an empty list throws
		// IndexOutOfBoundsException.
		if(c.size()>1){
			for (String string : c) {
				field = field+string+",";
			}
			queryParams.put("field", field.substring(0, field.length()));
		}else{
			queryParams.put("field", c.get(0));
		}
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		list.add(l);
		// The single change map is wrapped in a list and sent with UrlConstant.update_vender.
		return JSON.toJSONString(IData.transUpdate(UrlConstant.update_vender,queryParams,list));
	}
	/**
	 *		新增二级单位   s50021
	 */
	public String s50021(String tokenId,String tokenTel,List<OfferCompanyInfo> l) {
		queryParams.put("EQ_tokenId",tokenId);
		queryParams.put("EQ_tokenTel",tokenTel);
		// The OfferCompanyInfo list is the data argument.
		return JSON.toJSONString(IData.transInsert(UrlConstant.add_vender,queryParams,l));
	}

	/**
	 *		检查版本  s90015
	 */
	public String s90015(String tokenId, String tokenTel, String version) {
		queryParams.put("EQ_tokenId", tokenId);
		queryParams.put("EQ_tokenTel", tokenTel);
		// The version string is passed to transVersion as a separate argument, not in queryParams.
		return JSON.toJSONString(IData.transVersion(90015, queryParams, dataList, version));
	}

	/**
	 *		查询报价记录 s50024
	 */
	public String s50024(String EQ_tokenId, String EQ_tokenTel,int page) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		pageParams.put("currentPage", page);
		pageParams.put("showCount", 10);
		// Ten records per page, with no sort argument.
		return JSON.toJSONString(IData.transPage(50024, pageParams, queryParams));
	}
	/**
	 *		查询报价记录（状态） s50026
	 */
	public String s50026(String EQ_tokenId, String EQ_tokenTel,long id) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		// The nested key EQ_bookCoalInfo.id filters by the parent record. transList takes no
		// paging.
		queryParams.put("EQ_bookCoalInfo.id", id);
		return JSON.toJSONString(IData.transList(50026, queryParams));
	}
	/**
	 *		查询订购记录（分页）  s50025
	 */
	public String s50025(String EQ_tokenId, String EQ_tokenTel,int page,int p) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		pageParams.put("currentPage", page);
		// p equal to 1 gives 10 rows with createTime sorted "-1". Any other p gives 100 rows and
		// adds no sort key, though sort keys from earlier calls remain.
		if(p == 1){
			pageParams.put("showCount", 10);
			sortParams.put("createTime","-1");
		}else{
			pageParams.put("showCount", 100);
		}
		return JSON.toJSONString(IData.transPage(50025, pageParams, queryParams,sortParams));
	}
	/**
	 *		订购详情  s50027
	 */
	public String s50027(String EQ_tokenId, String EQ_tokenTel,int page,long id) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		queryParams.put("EQ_bookCoalInfo.id", id);
		pageParams.put("currentPage", page);
		pageParams.put("showCount", 10);
		// offerSeq is sorted with the string "1".
		sortParams.put("offerSeq", "1");
		return JSON.toJSONString(IData.transPage(50027, pageParams, queryParams,sortParams));
	}

	/**
	 *		查询货源分状态  s50027
	 */
	public String s50027(String EQ_tokenId, String EQ_tokenTel,String state,String offerNo,String type,int page) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		queryParams.put("EQ_state", state);
		// LIKE_offerNo and EQ_coalType are added only when StringUtil.isEmpty reports the value as
		// not empty, while EQ_state is always put.
		if(!StringUtil.isEmpty(offerNo)){
			queryParams.put("LIKE_offerNo", offerNo);
		}
		if(!StringUtil.isEmpty(type)){
			queryParams.put("EQ_coalType", type);
		}
		pageParams.put("currentPage", page);
		pageParams.put("showCount", 10);
		return JSON.toJSONString(IData.transPage(50027, pageParams, queryParams));
	}
	/**
	 *		货源详情 s50027
	 */
	public String s50027(String EQ_tokenId, String EQ_tokenTel,String state,String offerNo,int page,long id) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		queryParams.put("EQ_state", state);
		queryParams.put("EQ_bookCoalInfo.id", id);
		if(!StringUtil.isEmpty(offerNo)){
			queryParams.put("LIKE_offerNo", offerNo);
		}
		pageParams.put("currentPage", page);
		pageParams.put("showCount", 10);
		sortParams.put("offerSeq", "1");
		return JSON.toJSONString(IData.transPage(50027, pageParams, queryParams,sortParams));
	}
	/**
	 *		查询货源（车组） s50027
	 */
	public String s50027(String EQ_tokenId, String EQ_tokenTel,String state,String offerNo) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		queryParams.put("EQ_state", state);
		if(!StringUtil.isEmpty(offerNo)){
			// The offerNo argument is stored under LIKE_weighNo here, not LIKE_offerNo.
			queryParams.put("LIKE_weighNo", offerNo);
		}
		pageParams.put("currentPage", 1);
		pageParams.put("showCount", 15);
		// sortParams is passed but not set by this method, so it carries whatever earlier calls
		// put.
		return JSON.toJSONString(IData.transPage(50027, pageParams, queryParams,sortParams));
	}
	/**
	 *		查询货源（未结算） s50027
	 */
	public String s50027(String EQ_tokenId, String EQ_tokenTel, String offerNo, String s,String off) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		// EQ_state is fixed to "0", and paging is fixed to page 1 with 15 rows.
		queryParams.put("EQ_state","0");
		pageParams.put("currentPage", 1);
		pageParams.put("showCount", 15);
		if(!StringUtil.isEmpty(offerNo)){
			// The value is prefixed with "0|". Example: offerNo "A12" is sent as LIKEP_offerNo =
			// "0|A12".
			queryParams.put("LIKEP_offerNo", "0|"+offerNo);
		}
		sortParams.put("offerSeq", "1");
		return JSON.toJSONString(IData.transPage(50027, pageParams, queryParams,sortParams));
	}

	/**
	 *		流转状态    delete bookCoal
	 */
	public String s50023(String EQ_tokenId, String EQ_tokenTel,long id) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		queryParams.put("EQ_bookCoalInfo.id", id);
		// Delete keyed by EQ_bookCoalInfo.id rather than EQ_id.
		return JSON.toJSONString(IData.transDelete(50023, queryParams));
	}

	/**
	 *		修改报价内容状态    s50030
	 */
	public String s50030(String EQ_tokenId, String EQ_tokenTel,long id,String content,String state) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		queryParams.put("EQ_id",id);
		queryParams.put("EQ_content",content);
		queryParams.put("EQ_state",state);
		// s50030 and s50028 build the same five keys and differ only in the update code.
		return JSON.toJSONString(IData.transUpdate(50030, queryParams, dataList));
	}

	/**
	 *		批量数据    update offerContent
	 */
	public String s50028(String EQ_tokenId, String EQ_tokenTel,long id,String content,String state) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		queryParams.put("EQ_id",id);
		queryParams.put("EQ_content",content);
		queryParams.put("EQ_state",state);
		return JSON.toJSONString(IData.transUpdate(50028, queryParams, dataList));
	}

	/**
	 *		修改状态  s50022
	 */
	public String s50022(String EQ_tokenId, String EQ_tokenTel,long offerNo,String field,HashMap<String,
			Object> list) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		// The long named offerNo is stored under EQ_id. The single change map is wrapped in a list
		// for transUpdate.
		queryParams.put("EQ_id", offerNo);
		queryParams.put("field", field);
		List<HashMap<String, Object>> l = Lists.newArrayList();
		l.add(list);
		return JSON.toJSONString(IData.transUpdate(50022, queryParams, l));
	}

	/**
	 *		修改状态  s50031
	 */
	public String s50031(String EQ_tokenId, String EQ_tokenTel,String field,HashMap<String,
			Object> list) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		// With no EQ_id, the update is described only by field and the change map.
		queryParams.put("field", field);
		List<HashMap<String, Object>> l = Lists.newArrayList();
		l.add(list);
		return JSON.toJSONString(IData.transUpdate(50031, queryParams, l));
	}

    /**
     *		生成文档  s50031
     */
    public String s50031(String EQ_tokenId, String EQ_tokenTel,String url) {
        queryParams.put("EQ_tokenId", EQ_tokenId);
        queryParams.put("EQ_tokenTel", EQ_tokenTel);
        // The url goes under the plain key url, with no prefix, and the shared dataList is the
        // data argument.
        queryParams.put("url",url);
        return JSON.toJSONString(IData.transUpdate(50031, queryParams, dataList));
    }

	/**
	 *		查询报价详情  s50029
	 */
	public String s50029(String EQ_tokenId, String EQ_tokenTel,long id,int page) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		queryParams.put("EQ_offerId", id);
		// currentPage is fixed at 1 and showCount at 30, so the page argument does not change the
		// request.
		pageParams.put("currentPage", 1);
		pageParams.put("showCount", 30);
		return JSON.toJSONString(IData.transPage(50029, pageParams, queryParams,sortParams));
	}
	/**
	 *		更新音频  s10029
	 */
	public String s10029(String EQ_tokenId, String EQ_tokenTel,ArrayList<ProductAudioRal> list) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		// The ProductAudioRal list is sent as the update data.
		return JSON.toJSONString(IData.transUpdate(10029, queryParams, list));
	}
	/**
	 *		根据serial分页查询  s10030
	 */
	public String s10030(String EQ_tokenId, String EQ_tokenTel,String serial) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		queryParams.put("EQ_serial", serial);
		// Paging is not set here; it comes from earlier calls on this instance.
		return JSON.toJSONString(IData.transPage(10030, pageParams, queryParams));
	}
	/**
	 *		删除音频  s10031
	 */
	public String s10031(String EQ_tokenId, String EQ_tokenTel,String audios) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		// The audios string is put as one EQ_audios value.
		queryParams.put("EQ_audios", audios);
		return JSON.toJSONString(IData.transDelete(10031, queryParams));
	}
	/**
	 *		查询车次列表  s10032
	 */
	public String s10032(String EQ_tokenId, String EQ_tokenTel,String key) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		// The key upId has no prefix, unlike the other filter keys.
		queryParams.put("upId", key);
		return JSON.toJSONString(IData.transQuery(10032, queryParams, dataList));
	}
	/**
	 *		查询车次列表  s50032
	 */
	public String s50032(String EQ_tokenId, String EQ_tokenTel) {
		queryParams.put("EQ_tokenId", EQ_tokenId);
		queryParams.put("EQ_tokenTel", EQ_tokenTel);
		// Only the token keys, sent through transList.
		return JSON.toJSONString(IData.transList(50032, queryParams));
	}

}
