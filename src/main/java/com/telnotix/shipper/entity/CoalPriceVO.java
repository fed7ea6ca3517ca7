/*
 * Groups coal price entries under one name, such as a station. The list is stored and returned as
 * the same reference, so a caller that edits it edits this object.
 */
package com.telnotix.shipper.entity;

import java.util.List;

/** 按站点分组的煤炭行情 */
public class CoalPriceVO {
	// 名称
	private String name;
	// 煤炭行情
	private List<CoalPrice> l;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CoalPrice> getL() {
		return l;
	}

	public void setL(List<CoalPrice> l) {
		this.l = l;
	}

}
