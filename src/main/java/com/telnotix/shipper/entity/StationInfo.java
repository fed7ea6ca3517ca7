/*
 * Models a station with its id, its province, city and county names, and its own name.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 站点 */
public class StationInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	// 主键
	private Long id;
	// 省
	private String provinceName;
	// 市
	private String cityName;
	// 县
	private String countyName;
	// 站点名称
	private String name;

	/**
	 * The id is a boxed Long, so a station built on the client reads null until an id is assigned.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
