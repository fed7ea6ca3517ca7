/*
 * Holds the full record of one coal delivery: order and weigh numbers with their photos, coal
 * type, net weight and weigh time, the truck and driver, a state and remark, and links to a
 * CustomerInfo and a BookCoalInfo. Plain getters and setters only; no value is checked or derived.
 */
package com.telnotix.shipper.entity;

public class DetailCoalInfo extends Entity {
	private static final long serialVersionUID = 1L;
	// 发货单号
	private String offerNo;
	// 发货单照片
	private String offerImg;
	// 煤种
	private String coalType;
	// 煤粉单号
	private String weighNo;
	// 净重重量
	private double netWeight;
	// 称量时间
	private Long weighDate;
	// 单据照片
	private String weighImg;
	// 车牌号
	private String carNo;
	// 司机电话
	private String tel;
	// 车型
	private String carType;
	// 司机昵称
	private String nickname;
	// 状态
	private String state;
	// 备注信息
	private String remark;
	// 客户信息
	private CustomerInfo customerInfo;
	// 煤炭预告信息
	private BookCoalInfo bookCoalInfo;
	// 货主ID
	private Long shipperId;

	/**
	 * This shipperId is separate from the one inside bookCoalInfo; setting one does not change the
	 * other, so code that needs them to match must set both.
	 */
	public Long getShipperId() {
		return shipperId;
	}

	public void setShipperId(Long shipperId) {
		this.shipperId = shipperId;
	}

	public String getOfferNo() {
		return offerNo;
	}

	public void setOfferNo(String offerNo) {
		this.offerNo = offerNo;
	}

	public String getOfferImg() {
		return offerImg;
	}

	public void setOfferImg(String offerImg) {
		this.offerImg = offerImg;
	}

	public String getCoalType() {
		return coalType;
	}

	public void setCoalType(String coalType) {
		this.coalType = coalType;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * state is free text; this class applies no fixed set of values.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public CustomerInfo getCustomerInfo() {
		return customerInfo;
	}

	public void setCustomerInfo(CustomerInfo customerInfo) {
		this.customerInfo = customerInfo;
	}

	/**
	 * bookCoalInfo and customerInfo are null until set, so callers reading through them need a
	 * null check.
	 */
	public BookCoalInfo getBookCoalInfo() {
		return bookCoalInfo;
	}

	public void setBookCoalInfo(BookCoalInfo bookCoalInfo) {
		this.bookCoalInfo = bookCoalInfo;
	}

	public String getWeighNo() {
		return weighNo;
	}

	public void setWeighNo(String weighNo) {
		this.weighNo = weighNo;
	}

	/**
	 * netWeight is a primitive double that reads 0.0 before it is set, while weighDate is a boxed
	 * Long that reads null.
	 */
	public double getNetWeight() {
		return netWeight;
	}

	public void setNetWeight(double netWeight) {
		this.netWeight = netWeight;
	}

	public Long getWeighDate() {
		return weighDate;
	}

	public void setWeighDate(Long weighDate) {
		this.weighDate = weighDate;
	}

	public String getWeighImg() {
		return weighImg;
	}

	public void setWeighImg(String weighImg) {
		this.weighImg = weighImg;
	}

}
