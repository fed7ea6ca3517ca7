/*
 * Plain data holder for a book of coal delivery slips. It holds the book's number range, coal type
 * and take time, the supplier, counts per status, and the next usable slip. The ids are Long and
 * may be null. takeTime is a primitive long and defaults to 0.
 */
package com.telnotix.shipper.entity;

/** 提煤单本 */
public class BookCoalVO {
	// 主键
	private Long id;
	// 起始单号
	private String startNo;
	// 结束单号
	private String endNo;
	// 煤种
	private String coalType;
	// 领取时间
	private long takeTime;
	// 供货单位
	private OfferCompanyInfo offerCompanyInfo;
	// 各状态数量
	private OfferCoalNumVO offerCoalNumVO;
	// 下一张可用提煤单ID
	private Long offerId;
	// 下一张可用提煤单号，-1：已用完
	private String offerNo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getStartNo() {
		return startNo;
	}

	public void setStartNo(String startNo) {
		this.startNo = startNo;
	}

	public String getEndNo() {
		return endNo;
	}

	public void setEndNo(String endNo) {
		this.endNo = endNo;
	}

	public String getCoalType() {
		return coalType;
	}

	public void setCoalType(String coalType) {
		this.coalType = coalType;
	}

	public long getTakeTime() {
		return takeTime;
	}

	public void setTakeTime(long takeTime) {
		this.takeTime = takeTime;
	}

	/**
	 * The supplier and status-count objects are nested. They stay null when the source data has
	 * none.
	 */
	public OfferCompanyInfo getOfferCompanyInfo() {
		return offerCompanyInfo;
	}

	public void setOfferCompanyInfo(OfferCompanyInfo offerCompanyInfo) {
		this.offerCompanyInfo = offerCompanyInfo;
	}

	public OfferCoalNumVO getOfferCoalNumVO() {
		return offerCoalNumVO;
	}

	public void setOfferCoalNumVO(OfferCoalNumVO offerCoalNumVO) {
		this.offerCoalNumVO = offerCoalNumVO;
	}

	public Long getOfferId() {
		return offerId;
	}

	public void setOfferId(Long offerId) {
		this.offerId = offerId;
	}

	/**
	 * Holds "-1" once every slip in the book is used. Callers test for that string, not for null.
	 */
	public String getOfferNo() {
		return offerNo;
	}

	public void setOfferNo(String offerNo) {
		this.offerNo = offerNo;
	}

}
