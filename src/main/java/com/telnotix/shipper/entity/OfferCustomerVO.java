/*
 * Groups the entries for one customer under an offer company. It holds the customer and company
 * objects, totalAmount and carCount as strings, and a list of OfferCoalInfoVO. Instances are
 * collected in OfferCompanyVO's list. The string totals are set by callers and are not summed from
 * the list here, so adding an entry leaves carCount unchanged.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: OfferCustomerVO
 * @Description: 根据客户获取发货单此时包含批次内容信息vo
 *
 */
public class OfferCustomerVO implements Serializable {
    /**
     * Serial id fixed at 1L; serialization also requires the referenced info objects and list
     * elements to be serializable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Customer and company are stored by reference with no null check. The company here is held
     * separately from any parent OfferCompanyVO, so the two can differ if set differently.
     */
    private CustomerInfo customerInfo;
    private OfferCompanyInfo offerCompanyInfo;
    private String totalAmount;
    private String carCount;
    /**
     * Starts as an empty mutable ArrayList, so callers can add to getList directly. setList
     * replaces the reference without copying, and passing null makes getList return null.
     */
    List<OfferCoalInfoVO> list = new ArrayList<OfferCoalInfoVO>();

    public OfferCompanyInfo getOfferCompanyInfo() {
        return offerCompanyInfo;
    }

    public void setOfferCompanyInfo(OfferCompanyInfo offerCompanyInfo) {
        this.offerCompanyInfo = offerCompanyInfo;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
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

    public List<OfferCoalInfoVO> getList() {
        return list;
    }

    public void setList(List<OfferCoalInfoVO> list) {
        this.list = list;
    }

}
