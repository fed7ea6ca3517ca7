/*
 * Records one points change: its source text, the amount changed, a type code and the time of the
 * change.
 */
package com.telnotix.shipper.entity;

/** 积分变动 */
public class IntegralInfo {
	// 积分来源
	private String content;
	// 积分变动
	private double newIntegral;
	// 类型 1：获得
	private String type;
	// 变动时间
	private long operateDate;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The change is a double, so fractional point amounts can be held.
	 */
	public double getNewIntegral() {
		return newIntegral;
	}

	public void setNewIntegral(double newIntegral) {
		this.newIntegral = newIntegral;
	}

	/**
	 * Type is a string code; per the field note, "1" means points were gained.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getOperateDate() {
		return operateDate;
	}

	public void setOperateDate(long operateDate) {
		this.operateDate = operateDate;
	}

}
