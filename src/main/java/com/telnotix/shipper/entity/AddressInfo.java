/*
 * Serializable id and name pair used for a region, a station or a group. The id is a Long, so it
 * can be null.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 地区、站点或分组 */
public class AddressInfo implements Serializable {

	/**
	 * Fixed version id, so serialized copies remain readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	// 主键
	private Long id;
	// 名称
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
