/*
 * Models one keyboard key: its label, an optional icon resource id and a selected flag.
 * Gv_ProvinceAdapter shows the icon instead of the label whenever picId is non-zero, so 0 means
 * the key has no icon.
 */
package com.telnotix.shipper.keyboard;

/**
 * 键盘上的一个键: 文字或图标, 以及是否选中(类别栏用)
 */
public class GvCategoryBean {
	private String name;
	private int picId;
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPicId() {
		return picId;
	}

	public void setPicId(int picId) {
		this.picId = picId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
