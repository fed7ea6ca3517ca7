package com.telnotix.shipper.constants;

/**
 * 公共属性类
 */
public class UrlConstant {
	//服务器地址
	public static final String BATE_URL="http://port.shipper.example:88/service.json";
	
	/**
	 * Each int is a request code identifying a service call. The values are not unique across
	 * names.
	 */
	public static final int getUpToken=10032;//访问七牛获取uptoken
	public static final int fabuhuoyuan=10009;//发布货源
	public static final int pushProductAudioRal=10029;//发布语音唯一ID
	public static final int queryProductAudioRal=10030;//查询语音ID
	public static final int deleteProductAudioRal=10031;//删除语音唯一ID
	public static final int findAllSupply=10004;//查询指定发布货源的货源(包含历史搜索词条)(包含非指定货源)
	public static final int findBySupplyID=10019;//根据货源的id查询指定发布该货源
	public static final int updateSupply=10010;//修改指定的发布货源
	public static final int deletehuoyuan=10027;//删除发布的货源
	/**
	 * Fields without final can be reassigned at runtime, unlike the final codes around them.
	 */
	public static int recognition=30000;//身份证识别
	public static final int loginUser=40007;//登录接口
	public static int my_deposit=40039;//我的保证金
	public static int exchangeIntegration=40067;//积分兑换
	public static int findAllIntegration=90014;//查询兑换列表
	public static int receive_exchange_articles=40069;//计分兑换领取回执
	public static int push_verification_code=40068;//推送验证码
	public static int bound_card=40018;//绑定银行卡
	public static final int findAllIntegral=40008;//积分查询
	public static final int homeAdvertisement=40029; //获取首页广告
	public  static final int findAllMoneyList=40010;//查询红包领取明细
	public static final int findUserInfo=40038; //专家指导
	public static String bankCardUrl="http://detectionBankCard.api.juhe.cn/bankCard"; // 查询银行卡户主名
	public static int service_specialist=40070;//服务专员
	public static int add_service_specialist=40071;//添加服务专员
	/**
	 * 40064 is shared by zthy, gbhy, teamtuisong and closeSupply, so a handler keyed only on the
	 * code cannot tell these requests apart.
	 */
	public static int zthy=40064;//暂停货源
	public static int gbhy=40064;//关闭货源
	public static int scan_load=40080;//扫码装车
	/**
	 * Six-digit codes such as 400801 are separate values, not variants of 40080.
	 */
	public static int scan_load_car=400801;//扫码装车车
	public static int scan_print=400802;//扫码装车打印
	public static int scan_order=400803;//扫码下单
	public static int confirm_order=40077;//一键确认
	/**
	 * Page size used by Notifications for both the limit and the offset: page n skips n × 10 rows.
	 */
	public static final int page=10; //一页显示10条
	public static final int verification=90004;
	public static final int erweima=40081;
	public static final int mtlx=900091;
	public static final int jsfsw=900092;
	public static final int mtlxjsfsw=90009;
	/*===============================记账===========================*/
	public static int ledger=50007;//记账
	/**
	 * 50001, 50002 and 50003 are each shared by two names. 50027 and 90009 also appear under more than
	 * one name.
	 */
	public static final int selectcustomer=50001;//查询所有客户
	public static final int findCustoms=50001;//查询所有客户
	public static final int selectdisburden=50002;//查询所有卸货地址
	public static final int findunloading=50002;//查询所有卸货地址
	public static final int selectcarrier=50003;//查询所有拉货车
	public static int query_carrier=50003;//查询所有拉货车
	public static final int addcustomer=50004;//添加客户
	public static final int new_driver=50005;//添加司机
	public static final int addOfferCoal=50006;//添加煤炭记账
	public static final int deleteCustom=50008;//删除客户
	public static final int deleteUnloading=50009;//删除卸货地址
	public static int send_wechat=50010;//发送微信推送信息 send_wechat
	public static int ledger_histroies=50011;//记账历史查询
	public static final int teamtuisong=40064;//班组推送
	public static final int coalPrice=40066;//获取煤炭信息和价格
	public static final int coalInAddress=90009;//获取煤炭信息和价格(返回机构(煤炭+卸货地址组合))
	public static final int didian_sheng=900060;//所有的省
	public static final int didian_shengshixianqu=90006;//查询省下面的市,课集合
	public static final int didian_shi=900061;//查询省下面的市,课集合
	public static final int didian_xianqu=900062;//查询市下面的县区,课集合
	public static final int didian_zhandian=90013;//获取县区的煤炭车站
	public static final int bookcoalsbypage=50025;//获取所有的磅单信息
	public static final int getoffercalnum=50026;//统计磅单数量
	public static final int gettotalcoalsbypage=50024;//查询客户待处理磅单或根据客户id查询客户磅单信息
	public static final int detebookcoalinfo=50023;//删除磅单信息
	public static final int openbillconfirm=50022;//磅单确认
	public static int add_vender=50021;//添加发货人
	public static int update_vender=50020;//修改客户信息
	public static int delete_vender=50019;//删除发货人信息
	public static final int freighttatistics=40065;//发货统计
	public static int search_vender=50018;//查询客户信息
	public static int offer_coal_list=50017;//扫码查看磅单详情
	public static int entry_list=50016;//扫码确认弹窗
	public static int getDetailCoals=50027;//获取账单信息
	public static final int closeSupply=40064;//完成货源发货统计
	public static final int getdetailcoalvo=50027;//获取记账详细信息
	public static final int updateoffercoalstate=50028;//修改记账状态
	public static final int getChangeRecordsByPage=50029;//继续装车对账单货款查询
	public static final int adduser=40074;//用户增加
	public static final int edituser=40075;//用户修改
	public static final int deleteuser=40076;//用户删除
	public static final int inquiryuser=40073;//查询货主
	public static final int inquiryshipper=40072;//查询货主详细信息
	public static final int manage_analyse=40078;//管理司机分析
	public static final int adddriver=40015;//添加司机信息
	public static final int feedBack=40048;//意见反馈
	
	public static final int delete_offnum=50012;//删除记账
	public static final int delete_bangdan=50013;//删除磅单
	public static final int updateCustom=50014;//修改客户的客户运输信息接口提供
	public static final int version_update=90015;//是否更新APK
	public static final int isOKloading=40042;//订单状态ok
	public static final int findLedger=50031;//查询对账单
	public static final int findAllSupplyOrders=40053;//查询司机的历史订单
	public static final int findType=50032;//货源类型
	public static final int updatebookcoalstate=50030;//修改磅单提交状态
}
