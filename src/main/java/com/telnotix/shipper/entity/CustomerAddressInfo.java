/*
 * Serializable holder for one customer unloading place name, read and written through a single
 * getter and setter.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 客户卸货地址 */
public class CustomerAddressInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	// 卸货地
	private String endName;

	public String getEndName() {
		return endName;
	}

	public void setEndName(String endName) {
		this.endName = endName;
	}

}
