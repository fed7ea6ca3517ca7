/*
 * Serializable wrapper around a single User. Because User is Serializable too, the nested user is
 * serialized along with it.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 货主信息 */
public class ShipperInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	// 用户
	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
