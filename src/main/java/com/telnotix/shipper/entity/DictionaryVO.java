/*
 * Groups Dictionary items under one parent id and group name for local filtering, with a flag
 * marking the whole group as selected.
 */
package com.telnotix.shipper.entity;

import java.util.List;

/** 字典分组（本地筛选用） */
public class DictionaryVO {
	// 父级ID
	private long parentId;
	// 分组名称
	private String name;
	// 字典项
	private List<Dictionary> l;
	// 是否选中
	private boolean selected;

	/**
	 * Here parentId is a primitive long, unlike the boxed Long in Dictionary, so an unset group
	 * reads 0, and copying a null Dictionary parentId into it would throw.
	 */
	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Dictionary> getL() {
		return l;
	}

	public void setL(List<Dictionary> l) {
		this.l = l;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
