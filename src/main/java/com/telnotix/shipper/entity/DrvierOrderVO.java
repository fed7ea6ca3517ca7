/*
 * Records one driver's grab of an order: the order id, the grab time, the driver's name and phone,
 * the car plate and a status string.
 */
package com.telnotix.shipper.entity;

/** 司机抢单 */
public class DrvierOrderVO {
	// 订单ID
	private Long orderId;
	// 抢单时间
	private long orderTime;
	// 司机姓名
	private String name;
	// 司机电话
	private String tel;
	// 车牌号
	private String carNo;
	// 状态
	private String status;

	/**
	 * The order id is a boxed Long that can be null. The grab time, below, is a primitive long
	 * that reads 0 when unset.
	 */
	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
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

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
