/*
 * Holds operating figures for one transport route: unit price, car count and days as strings,
 * start and end names, two long thresholds, and a list of OperateVO rows. All fields are set
 * independently through plain accessors. The list starts empty and mutable, so callers may append
 * to getL without setting it first.
 */
package com.telnotix.shipper.entity;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class OperateStatisticsVO implements Serializable{
	
	/**
	 * Fixed serial id; changing it stops older serialized instances from loading.
	 */
	private static final long serialVersionUID = -3964106706713763636L;
	
	/**
	 * These three figures are strings, so an unset one is null and any arithmetic requires parsing
	 * by the caller.
	 */
	private String transportPrice;//运输单价

	 private String cars;// 车数（辆）
	
	 private String days;//  车运输单条线路的运输天数
	 
	 private String startName;//出发地
	 
	 private String endName;//目的地
	 
	 /**
	  * Primitive longs defaulting to 0, with nothing here requiring checkTime to be at most
	  * closedTime.
	  */
	 private long checkTime;//指标达标标准
	 
	 private long closedTime;//指标封顶标准
	
	 /**
	  * Guava's Lists.newArrayList returns a mutable ArrayList. setL swaps the reference without
	  * copying, and getL returns the live list.
	  */
	 private List<OperateVO> l=Lists.newArrayList();

	public String getTransportPrice() {
		return transportPrice;
	}

	public void setTransportPrice(String transportPrice) {
		this.transportPrice = transportPrice;
	}

	public String getCars() {
		return cars;
	}

	public void setCars(String cars) {
		this.cars = cars;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public List<OperateVO> getL() {
		return l;
	}

	public void setL(List<OperateVO> l) {
		this.l = l;
	}

	public String getStartName() {
		return startName;
	}

	public void setStartName(String startName) {
		this.startName = startName;
	}

	public String getEndName() {
		return endName;
	}

	public void setEndName(String endName) {
		this.endName = endName;
	}

	public long getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(long checkTime) {
		this.checkTime = checkTime;
	}

	public long getClosedTime() {
		return closedTime;
	}

	public void setClosedTime(long closedTime) {
		this.closedTime = closedTime;
	}

}
