/*
 * Serializable transfer object for a driver's profile: the same identity, vehicle, status and
 * licence fields as DriverInfo plus a token id, the linked user, balance and points, a driver
 * level, a bank card, a red-packet count and the app version. All methods are plain getters and
 * setters; defaults come only from field initialisers.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/**
 * 司机信息
 * 
 */
public class DriverVO implements Serializable {

	/**
	 * Explicit no-argument constructor; it sets nothing beyond the field initialisers.
	 */
	public DriverVO() {
	}

	/**
	 * Fixed serial id, so data serialized before a compatible field change can still be read after
	 * it.
	 */
	private static final long serialVersionUID = -8983555768711388145L;
	/** 令牌id */
	private String tokenId;
	/** 车牌号 */
	private String carNo;
	/** 司机姓名 */
	private String name;
	/** 联系电话 */
	private String tel;
	/** 司机状态 0：黑名单 1：正常 */
	private String status;
	/** 司机类型 客户、物流公司、个人 0：管理员用户 1：货主 2：司机物流公司 3：司机个人垫资 */
	private String type;
	/** 司机等级 0-100 注册默认50、不同等级所占比例不同、按比例发放订单 */
	private String level;
	/** 行驶证识别1：已识别、 0：未识别 */
	private String checkedXsz = "0";
	/** 驾驶证识别1：已识别、 0：未识别 */
	private String checkedJsz = "0";
	/** 车主证识别1：已识别、 0：未识别 */
	private String checkedCtz = "0";
	/** 行驶证 */
	private String xszPath;
	/** 驾驶证 */
	private String jszPath;
	/** 车主证 */
	private String ctzPath;
	/** 来源：android、lxr */
	private String source;
	/** 注册时间 */
	private long regDate;
	// 注册用户的ID
	private String userCode;
	// 用户信息
	private User user;
	// 余额
	private double balanceValue;
	// 积分
	private double integralValue;
	// 司机等级
	private String driverLevel = "0";
	/** 银行卡 */
	private String cardNo;
	/** 银行卡开户行 */
	private String cardName;
	/** 红包数 */
	private int redCount;
	/** 版本号 */
	private String appVersion;

	public String getCheckState() {
		return checkState;
	}

	public void setCheckState(String checkState) {
		this.checkState = checkState;
	}

	/**
	 * checkState has no default here and starts null, whereas DriverInfo gives it "0".
	 */
	private String checkState;

	/**
	 * tokenId starts null; this class neither creates nor checks it.
	 */
	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * level and driverLevel are separate fields; setting one leaves the other unchanged, and only
	 * driverLevel defaults to "0".
	 */
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getXszPath() {
		return xszPath;
	}

	public void setXszPath(String xszPath) {
		this.xszPath = xszPath;
	}

	public String getJszPath() {
		return jszPath;
	}

	public void setJszPath(String jszPath) {
		this.jszPath = jszPath;
	}

	public String getCtzPath() {
		return ctzPath;
	}

	public void setCtzPath(String ctzPath) {
		this.ctzPath = ctzPath;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * The three checked flags start at "0", so a new object reports each licence as not recognised
	 * until a setter changes it.
	 */
	public String getCheckedXsz() {
		return checkedXsz;
	}

	public void setCheckedXsz(String checkedXsz) {
		this.checkedXsz = checkedXsz;
	}

	public String getCheckedJsz() {
		return checkedJsz;
	}

	public void setCheckedJsz(String checkedJsz) {
		this.checkedJsz = checkedJsz;
	}

	public String getCheckedCtz() {
		return checkedCtz;
	}

	public void setCheckedCtz(String checkedCtz) {
		this.checkedCtz = checkedCtz;
	}

	public long getRegDate() {
		return regDate;
	}

	public void setRegDate(long regDate) {
		this.regDate = regDate;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * balanceValue and integralValue are primitive doubles and read 0.0 when never set, so a zero
	 * does not show whether a value was sent.
	 */
	public double getBalanceValue() {
		return balanceValue;
	}

	public void setBalanceValue(double balanceValue) {
		this.balanceValue = balanceValue;
	}

	public double getIntegralValue() {
		return integralValue;
	}

	public void setIntegralValue(double integralValue) {
		this.integralValue = integralValue;
	}

	public String getDriverLevel() {
		return driverLevel;
	}

	public void setDriverLevel(String driverLevel) {
		this.driverLevel = driverLevel;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	/**
	 * redCount is a primitive int and starts at 0.
	 */
	public int getRedCount() {
		return redCount;
	}

	public void setRedCount(int redCount) {
		this.redCount = redCount;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

}
