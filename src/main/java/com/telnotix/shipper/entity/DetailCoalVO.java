/*
 * Models a coal pickup order: its number, coal type and state, the vehicle and driver phone, and
 * the weighing result with its number, net weight and time. It also holds the customer and the
 * supplying company as nested objects, plus creation and update times. Both nested types are
 * Serializable too, so the whole order, nested objects included, can be serialized in one piece.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 提煤单 */
public class DetailCoalVO implements Serializable {

	private static final long serialVersionUID = 1L;
	// 主键
	private Long id;
	// 提煤单号
	private String offerNo;
	// 煤种
	private String coalType;
	// 状态
	private String state;
	// 车牌号
	private String carNo;
	// 车型
	private String carType;
	// 司机电话
	private String tel;
	// 过磅单号
	private String weighNo;
	// 净重
	private double netWeight;
	// 过磅时间
	private long weighDate;
	// 客户
	private CustomerInfo customerInfo;
	// 供货单位
	private OfferCompanyInfo offerCompanyInfo;
	// 创建时间
	private long createTime;
	// 更新时间
	private long updateTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOfferNo() {
		return offerNo;
	}

	public void setOfferNo(String offerNo) {
		this.offerNo = offerNo;
	}

	public String getCoalType() {
		return coalType;
	}

	public void setCoalType(String coalType) {
		this.coalType = coalType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getWeighNo() {
		return weighNo;
	}

	public void setWeighNo(String weighNo) {
		this.weighNo = weighNo;
	}

	/**
	 * Net weight is a double that reads 0.0 until set, so a zero here cannot be told apart from
	 * "not weighed" by value alone.
	 */
	public double getNetWeight() {
		return netWeight;
	}

	public void setNetWeight(double netWeight) {
		this.netWeight = netWeight;
	}

	/**
	 * A primitive long, so an unweighed order reads 0 here.
	 */
	public long getWeighDate() {
		return weighDate;
	}

	public void setWeighDate(long weighDate) {
		this.weighDate = weighDate;
	}

	/**
	 * Holds the passed CustomerInfo by reference and may be null until set, so callers reading
	 * nested fields must check it first.
	 */
	public CustomerInfo getCustomerInfo() {
		return customerInfo;
	}

	public void setCustomerInfo(CustomerInfo customerInfo) {
		this.customerInfo = customerInfo;
	}

	/**
	 * The supplier works the same way as the customer: it is stored by reference and may be null.
	 */
	public OfferCompanyInfo getOfferCompanyInfo() {
		return offerCompanyInfo;
	}

	public void setOfferCompanyInfo(OfferCompanyInfo offerCompanyInfo) {
		this.offerCompanyInfo = offerCompanyInfo;
	}

	/**
	 * Creation and update times are both primitive longs, so each reads 0 when it has not been
	 * set.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
