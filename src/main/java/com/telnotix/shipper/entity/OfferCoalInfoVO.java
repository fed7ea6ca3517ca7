/*
 * Summarises shipments for one coal type: the type, a car count, a total amount and the list of
 * CoalDetailVO rows behind them.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;
import java.util.List;

/** 按煤种汇总的发货明细 */
public class OfferCoalInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;
	// 煤种
	private String type;
	// 车数
	private String carCount;
	// 总量
	private String totalAmount;
	// 明细
	private List<CoalDetailVO> list;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Car count and total are strings, so any arithmetic on them needs parsing first, and a null
	 * or non-numeric value has to be handled there.
	 */
	public String getCarCount() {
		return carCount;
	}

	public void setCarCount(String carCount) {
		this.carCount = carCount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public List<CoalDetailVO> getList() {
		return list;
	}

	public void setList(List<CoalDetailVO> list) {
		this.list = list;
	}

}
