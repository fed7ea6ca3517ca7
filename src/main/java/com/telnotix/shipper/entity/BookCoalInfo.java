/*
 * Holds one coal advance-notice record: a pair of delivery numbers, a count, a nested
 * TotalCoalInfo, the shipper id and an execution flag, each read and written through a plain
 * getter and setter.
 */
package com.telnotix.shipper.entity;

/** 煤炭预告信息 */
public class BookCoalInfo extends Entity {

	private static final long serialVersionUID = 1L;
	// 发货单号
	private String startNo;
	private String endNo;
	// 数量
	private long count;
	// 煤问详细
	private TotalCoalInfo totalCoalInfo;
	// 货主ID
	private Long shipperId;
	// Y:已执行(默认没执行)
	private String flag;

	/**
	 * shipperId is a boxed Long and stays null until set, whereas count is a primitive long that
	 * starts at 0.
	 */
	public Long getShipperId() {
		return shipperId;
	}

	public void setShipperId(Long shipperId) {
		this.shipperId = shipperId;
	}

	public String getStartNo() {
		return startNo;
	}

	public void setStartNo(String startNo) {
		this.startNo = startNo;
	}

	public String getEndNo() {
		return endNo;
	}

	public void setEndNo(String endNo) {
		this.endNo = endNo;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public TotalCoalInfo getTotalCoalInfo() {
		return totalCoalInfo;
	}

	public void setTotalCoalInfo(TotalCoalInfo totalCoalInfo) {
		this.totalCoalInfo = totalCoalInfo;
	}

	/**
	 * flag starts null, so compare with "Y".equals(flag) to read a new object as not executed
	 * without a null error.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
