/*
 * Holds one operation record of a coal pickup order: a state string, a content text and a creation
 * time, each exposed through a plain getter and setter pair.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 提煤单操作纪录 */
public class ChangeRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	// 状态
	private String state;
	// 内容
	private String content;
	// 操作时间
	private long createTime;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The time is a primitive long, so a record whose time was never set reads 0 rather than null.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

}
