/*
 * Holds the update notes text shown for a version.
 */
package com.telnotix.shipper.entity;

/** 版本信息 */
public class VersionsInfo {
	// 更新说明
	private String describe;

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

}
