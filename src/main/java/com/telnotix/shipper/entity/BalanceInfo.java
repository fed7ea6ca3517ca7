/*
 * Plain data holder for one balance change: its source text, the new balance as a double and the
 * time as a long.
 */
package com.telnotix.shipper.entity;

/** 余额变动 */
public class BalanceInfo {
	// 来源
	private String content;
	// 余额变动
	private double newBalance;
	// 变动时间
	private long operateDate;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * A primitive double, so it reads as 0 when not set.
	 */
	public double getNewBalance() {
		return newBalance;
	}

	public void setNewBalance(double newBalance) {
		this.newBalance = newBalance;
	}

	public long getOperateDate() {
		return operateDate;
	}

	public void setOperateDate(long operateDate) {
		this.operateDate = operateDate;
	}

}
