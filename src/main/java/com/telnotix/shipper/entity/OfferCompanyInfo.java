/*
 * Models a supplying company: its id, its name and a local selected flag used when picking
 * suppliers. It is Serializable so it can be nested in DetailCoalVO.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 供货单位 */
public class OfferCompanyInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	// 主键
	private Long id;
	// 单位名称
	private String companyName;
	// 是否选中（本地）
	private boolean selected;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * A local-only flag; as a primitive boolean it starts false.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
