/*
 * Describes a referrer by name, phone and user code, all held as strings.
 */
package com.telnotix.shipper.entity;

/** 推荐人 */
public class UserVO {
	// 姓名
	private String name;
	// 电话
	private String tel;
	// 用户编号
	private String userCode;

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

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

}
