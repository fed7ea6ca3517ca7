/*
 * Local coal-type filter option: a code, where "-1" means all types per the field note, the number
 * of cars for that type and a selected flag.
 */
package com.telnotix.shipper.entity;

/** 煤种筛选项（本地） */
public class SearchCoalBean {
	// 煤种代码，-1：全部
	private String code;
	// 车数
	private int num;
	// 是否选中
	private boolean selected;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
