/*
 * Serializable holder for one weighing record: plate, driver phone, net weight, transfer place,
 * coal order number and weigh time.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

public class CoalDetailVO implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 车牌号 */
	private String carNo;

	/** 司机电话号码 */
	private String tel;

	/** 净重 */
	private String netWeight;

	/** 中转地 */
	private String address;

	/** 煤炭单号 */
	private String offerNo;

	/** 过磅时间 */
	private Long weighDate;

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

	/**
	 * Net weight is kept as text here, unlike the double in DetailCoalInfo, so any arithmetic must
	 * parse it first.
	 */
	public String getNetWeight() {
		return netWeight;
	}

	public void setNetWeight(String netWeight) {
		this.netWeight = netWeight;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOfferNo() {
		return offerNo;
	}

	public void setOfferNo(String offerNo) {
		this.offerNo = offerNo;
	}

	/**
	 * weighDate is a boxed Long, so it reads null until set.
	 */
	public Long getWeighDate() {
		return weighDate;
	}

	public void setWeighDate(Long weighDate) {
		this.weighDate = weighDate;
	}

}
