/*
 * Holds a driver's profile: linked user, car team and team, plate, name and phone, status, type
 * and level codes, licence image paths with their recognition flags, source, registration date,
 * user code, ID number, review state and order count. Several fields are declared after the
 * accessors that use them, which Java allows; every method is a plain getter or setter.
 */
package com.telnotix.shipper.entity;

/**
 * 司机信息
 * 
 */
public class DriverInfo extends Entity {
	/** 司机用户编号 */
	private User user;
	/** 司机所属车队 */
	private CarTeam carTeam;
	/** 车队归属 */
	private Teams team;
	/** 车牌号 */
	private String carNo;
	/** 司机姓名 */
	private String name;
	/** 联系电话 */
	private String tel;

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

	/**
	 * Overrides Entity's status accessors so they read and write this class's own status field.
	 */
	@Override
	public String getStatus() {
		return status;
	}

	@Override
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
	 * level is a String, so comparisons are textual: "100".compareTo("90") is negative because '1'
	 * sorts before '9'; parse it before comparing as a number.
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

	/**
	 * The three checked flags here start null, unlike DriverVO where they start at "0", so a new
	 * DriverInfo and a new DriverVO differ on these fields until they are set.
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

	/** 司机状态 0：黑名单 1：正常 */
	private String status;
	/** 司机类型 客户、物流公司、个人 0：管理员用户 1：货主 2：司机物流公司 3：司机个人垫资 4：中途平台 5：大客户 */
	private String type;
	/** 司机等级 0-100 注册默认50、不同等级所占比例不同、按比例发放订单 */
	private String level;
	/** 行驶证识别1：已识别、 0：未识别 */
	private String checkedXsz;
	/** 驾驶证识别1：已识别、 0：未识别 */
	private String checkedJsz;
	/** 车主证识别1：已识别、 0：未识别 */
	private String checkedCtz;
	/** 行驶证 */
	private String xszPath;
	/** 驾驶证 */
	private String jszPath;
	/** 车主证 */
	private String ctzPath;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/** 来源：android、lxr */
	private String source;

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

	public String getSfzid() {
		return sfzid;
	}

	public void setSfzid(String sfzid) {
		this.sfzid = sfzid;
	}

	public String getCheckState() {
		return checkState;
	}

	public void setCheckState(String checkState) {
		this.checkState = checkState;
	}

	/**
	 * checkState is the only field here with a default, "0"; in DriverVO the same field starts
	 * null.
	 */
	private String checkState = "0";

	private String counts;// 订单数量

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public CarTeam getCarTeam() {
		return carTeam;
	}

	public void setCarTeam(CarTeam carTeam) {
		this.carTeam = carTeam;
	}

	public Teams getTeam() {
		return team;
	}

	public void setTeam(Teams team) {
		this.team = team;
	}

	/**
	 * regDate is a primitive long and reads 0 until set.
	 */
	private long regDate;
	// 注册用户的ID
	private String userCode;
	private String sfzid; // 司机身份证号

	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}

}
