/*
 * Serializable holder of a status string and a creation time. The time is a primitive long, so it
 * reads 0 until set.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 实体基类：状态与创建时间 */
public class Entity implements Serializable {

	private static final long serialVersionUID = 1L;
	// 状态
	private String status;
	// 创建时间
	private long createTime;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

}
