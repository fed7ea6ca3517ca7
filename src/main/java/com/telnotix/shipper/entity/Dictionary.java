/*
 * Models one dictionary item. parentId ties it to a group, name is shown, source is the value
 * used, and orderId fixes its position. Two local-only fields, the filter key type and the
 * selected flag, let the same item serve as a filter option.
 */
package com.telnotix.shipper.entity;

/** 字典项 */
public class Dictionary {
	// 主键
	private Long id;
	// 父级ID
	private Long parentId;
	// 名称
	private String name;
	// 取值
	private String source;
	// 排序
	private Integer orderId;
	// 筛选条件键（本地），如 GT_ncv
	private String type;
	// 是否选中（本地）
	private boolean selected;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * orderId is a boxed Integer, so it can be null when the item has no position.
	 */
	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	/**
	 * A local filter key such as GT_ncv, per the field note, set on the client rather than taken
	 * from the item's own values.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
