/*
 * Groups the per-customer results for one offer company: the company object, a totalAmount and
 * carCount kept as strings, and a list of OfferCustomerVO. Each OfferCustomerVO in turn holds
 * OfferCoalInfoVO entries, giving a company-to-customer-to-entry tree. The totals are set directly
 * and are never computed from the list.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: OfferCompanyVO
 * @Description: 根据报价单位主键获取 极其发货单此时包含批次内容
 *
 */
public class OfferCompanyVO implements Serializable {
    /**
     * Serial id fixed at 1L; the nested list elements must also be serializable for the whole
     * object to serialize.
     */
    private static final long serialVersionUID = 1L;
    private OfferCompanyInfo offerCompanyInfo;
    /**
     * Strings, so any numeric parsing or formatting is done by callers. An unset total is null,
     * not "0".
     */
    private String totalAmount;
    private String carCount;
    /**
     * Package-private and starts as an empty ArrayList, so getList is non-null until
     * setList(null). setList swaps the reference without copying, and getList exposes the live
     * list.
     */
    List<OfferCustomerVO> list = new ArrayList<OfferCustomerVO>();

    public OfferCompanyInfo getOfferCompanyInfo() {
        return offerCompanyInfo;
    }

    public void setOfferCompanyInfo(OfferCompanyInfo offerCompanyInfo) {
        this.offerCompanyInfo = offerCompanyInfo;
    }

    public String getCarCount() {
        return carCount;
    }

    public void setCarCount(String carCount) {
        this.carCount = carCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<OfferCustomerVO> getList() {
        return list;
    }

    public void setList(List<OfferCustomerVO> list) {
        this.list = list;
    }

}
