/*
 * Local push-group option: a group name and the selection flag xz, read with isXz and written with
 * setXz.
 */
package com.telnotix.shipper.entity;

/** 推送分组（本地） */
public class TeamVO {
	// 分组名称
	private String name;
	// 是否选中
	private boolean xz;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isXz() {
		return xz;
	}

	public void setXz(boolean xz) {
		this.xz = xz;
	}

}
