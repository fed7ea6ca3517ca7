/*
 * Carries only the editable customer fields: id, name and phone. The shipper id and the local sort
 * and selection state of CustomerInfo are left out.
 */
package com.telnotix.shipper.entity;

/** 客户修改信息 */
public class CustomerVO {
	// 主键
	private Long id;
	// 客户名称
	private String name;
	// 客户电话
	private String tel;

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

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
