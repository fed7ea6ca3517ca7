/*
 * Pairs one coal detail record with its list of change records, for serialization as a unit.
 */
package com.telnotix.shipper.entity;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class ChangeRecordVO implements Serializable
{
	
	private static final long serialVersionUID = 3401582154695894143L;
	/**煤量详情*/
	private DetailCoalInfo detail;
	/**操作纪录*/
	private List<ChangeRecord> list= Lists.newArrayList();

	
	
	
	public  ChangeRecordVO() {
	}


	public DetailCoalInfo getDetail() {
		return detail;
	}


	public void setDetail(DetailCoalInfo detail) {
		this.detail = detail;
	}


	/**
	 * The list starts as an empty ArrayList, so this returns non-null unless setList was given
	 * null.
	 */
	public List<ChangeRecord> getList() {
		return list;
	}


	public void setList(List<ChangeRecord> list) {
		this.list = list;
	}


	
	
	
}
