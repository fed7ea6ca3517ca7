/*
 * Models one driver as a row within one group, so a driver in several groups appears once per
 * group. Each row carries the group id and name, the owning shipper, and the driver's nickname,
 * phone, plate, car type, icon and a count. It also holds two local-only fields: sortLetters, the
 * pinyin initial for sorting, and chose, the selection flag.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 分组中的司机（每个分组一行） */
public class TeamUserVO implements Serializable {

	private static final long serialVersionUID = 1L;
	// 主键
	private Long id;
	// 分组ID，-1：未分组
	private Long teamId;
	// 货主ID
	private Long shipperId;
	// 分组名称
	private String name;
	// 司机昵称
	private String nickname;
	// 司机电话
	private String tel;
	// 车牌号
	private String carNo;
	// 车型 1：半挂 2：翻斗
	private String carType;
	// 头像
	private String icons;
	// 数量
	private Integer count;
	// 拼音首字母（本地排序用）
	private String sortLetters;
	// 是否选中（本地）
	private boolean chose;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * A teamId of -1 marks a driver who is in no group, per the field note, so code grouping these
	 * rows must treat -1 as its own bucket and not as a real group id.
	 */
	public Long getTeamId() {
		return teamId;
	}

	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	public Long getShipperId() {
		return shipperId;
	}

	public void setShipperId(Long shipperId) {
		this.shipperId = shipperId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	/**
	 * Car type is a string code: "1" is a semi-trailer and "2" is a dump truck, per the field
	 * note.
	 */
	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getIcons() {
		return icons;
	}

	public void setIcons(String icons) {
		this.icons = icons;
	}

	/**
	 * Count is a boxed Integer and may be null, so unboxing it needs a null check.
	 */
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * A local selection flag read by isChose; it starts false.
	 */
	public boolean isChose() {
		return chose;
	}

	public void setChose(boolean chose) {
		this.chose = chose;
	}

}
