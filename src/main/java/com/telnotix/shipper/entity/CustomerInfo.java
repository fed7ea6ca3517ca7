/*
 * Carries a customer of a shipper: id, owning shipper id, name and phone, plus two local-only
 * fields. sortLetters holds the pinyin initial used to sort lists, and selected marks a pick in
 * the UI. Being Serializable, it can travel inside DetailCoalVO when that object is serialized.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 客户信息 */
public class CustomerInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	// 主键
	private Long id;
	// 货主ID
	private Long shipperId;
	// 客户名称
	private String name;
	// 客户电话
	private String tel;
	// 拼音首字母（本地排序用）
	private String sortLetters;
	// 是否选中（本地）
	private boolean selected;

	/**
	 * Both ids are boxed Long, so they stay null until set, and unboxing them unchecked would
	 * throw.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getShipperId() {
		return shipperId;
	}

	public void setShipperId(Long shipperId) {
		this.shipperId = shipperId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * A local selection flag; as a primitive boolean it starts false.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
