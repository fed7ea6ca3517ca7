/*
 * Serializable user holding only a boxed Long id, which is null until set.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 用户 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;
	// 主键
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
