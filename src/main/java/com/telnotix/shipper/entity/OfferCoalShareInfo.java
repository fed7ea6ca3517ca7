/*
 * Holds the conditions for sharing a ledger: a name, a type and a start and end time.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 台账分享条件 */
public class OfferCoalShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	// 名称
	private String name;
	// 类型
	private String type;
	// 开始时间
	private long startDate;
	// 结束时间
	private long endDate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Both times are primitive longs that read 0 until set, and the setters accept any pair,
	 * including an end earlier than the start.
	 */
	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

}
