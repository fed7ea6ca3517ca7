/*
 * Serializable bean holding an id, a shipperId, supplier company data, a coal type, one
 * OfferCoalNumVO and a long count. The accessors for id sit between the field declarations, and
 * every accessor stores and returns values as given.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

public class TotalCoalVO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so an object that was never given an id returns null here.
     */
    private Long id;
    /**
     * 货主id
     */
    private Long shipperId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 供方公司信息
     */
    private OfferCompanyInfo offerCompanyInfo;
    /**
     * 煤品种类
     */
    private String coalType;
    /**
     * 发运编号
     */
    private OfferCoalNumVO offerCoalNumVO;
    /**
     * 发运编号总数
     */
    private long count;

    public Long getShipperId() {
        return shipperId;
    }

    public void setShipperId(Long shipperId) {
        this.shipperId = shipperId;
    }

    public OfferCompanyInfo getOfferCompanyInfo() {
        return offerCompanyInfo;
    }

    public void setOfferCompanyInfo(OfferCompanyInfo offerCompanyInfo) {
        this.offerCompanyInfo = offerCompanyInfo;
    }

    public String getCoalType() {
        return coalType;
    }

    public void setCoalType(String coalType) {
        this.coalType = coalType;
    }

    public OfferCoalNumVO getOfferCoalNumVO() {
        return offerCoalNumVO;
    }

    public void setOfferCoalNumVO(OfferCoalNumVO offerCoalNumVO) {
        this.offerCoalNumVO = offerCoalNumVO;
    }

    /**
     * count is set on its own and is not derived from offerCoalNumVO; nothing in this class keeps
     * the two consistent.
     */
    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
