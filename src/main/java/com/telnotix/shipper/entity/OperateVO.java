/*
 * Holds one row of operating statistics: a transport unit price, a car count and the period it
 * covers.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 运营统计明细 */
public class OperateVO implements Serializable {

	private static final long serialVersionUID = 1L;
	// 运输单价
	private String transportPrice;
	// 车数（辆）
	private String cars;
	// 开始时间
	private long beginDate;
	// 结束时间
	private long endDate;

	/**
	 * Price and car count are strings, so numeric use needs parsing. The period bounds below are
	 * primitive longs that read 0 when unset.
	 */
	public String getTransportPrice() {
		return transportPrice;
	}

	public void setTransportPrice(String transportPrice) {
		this.transportPrice = transportPrice;
	}

	public String getCars() {
		return cars;
	}

	public void setCars(String cars) {
		this.cars = cars;
	}

	public long getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(long beginDate) {
		this.beginDate = beginDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

}
