/*
 * Describes one points redemption: what was redeemed, the points it cost, an order number, a
 * status code and the redemption time.
 */
package com.telnotix.shipper.entity;

/** 积分兑换纪录 */
public class CreditConsume {
	// 名称
	private String description;
	// 消耗积分
	private int credits;
	// 订单号
	private String orderNum;
	// 状态 2：已领取
	private String status;
	// 兑换时间
	private long timestamp;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCredits() {
		return credits;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * Status is a string code, not an enum; per the field note, "2" means the item has been
	 * collected.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * A primitive long, so the time reads 0 when unset.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
