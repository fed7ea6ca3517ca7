/*
 * Stores one serializable weighing record: ticket and weigh-slip images, weigh number and date, a
 * state and dispute type, gross and tare weights, linked customer, address, offer company and team
 * user objects, plus shipper id, remark and offer number. Its fields match OfferCoalInfo apart
 * from netWeight, but it adds its own id and two timestamps and implements Serializable itself
 * rather than extending Entity. All members are unchecked getters and setters. createTime and
 * updateTime are filled from the system clock when the object is constructed.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

public class HistoryRecord implements Serializable {
    /**
     * Serial id fixed at 1L; altering it breaks deserialization of records written with the old
     * value.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private String ticketImg;// 小票
    /**
     * Boxed Long, so a record with no weigh date keeps null here, unlike the primitive weights.
     */
    private Long weighDate;// 过磅日期
    private String state;// 状态
    private String weighNo;// 过磅单号
    private String weighImg;// 过磅单图片
    private String type;// 过磅纠纷类型
    /**
     * Only gross and tare are kept, and nothing relates them. The class neither stores nor
     * computes a net weight, and it does not check that gross is at least tare.
     */
    private double grossAmount;// 毛重
    private double tareAmount;// 皮重
    /**
     * Linked objects are held by reference. A setter stores the given instance and the getter
     * returns that same instance, so changes made through either are shared.
     */
    private CustomerInfo customerInfo;// 客户
    private CustomerAddressInfo address;// 地址
    private OfferCompanyInfo offerCompanyInfo;// 报价单位
    private TeamUser teamUser;// 理货负责人
    private Long shipperId;// 发货单主键
    private String remark;// 备注
    private String offerNo;// 报价单编号
    /**
     * Both timestamps are epoch milliseconds taken once at construction. A deserialized record
     * keeps the serialized values, and no setter refreshes updateTime, so callers must set it on
     * change.
     */
    private long createTime = System.currentTimeMillis();// 单据创建时间
    private long updateTime = System.currentTimeMillis();// 单据更新时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getShipperId() {
        return shipperId;
    }

    public void setShipperId(Long shipperId) {
        this.shipperId = shipperId;
    }

    public String getTicketImg() {
        return ticketImg;
    }

    public void setTicketImg(String ticketImg) {
        this.ticketImg = ticketImg;
    }

    public String getWeighNo() {
        return weighNo;
    }

    public void setWeighNo(String weighNo) {
        this.weighNo = weighNo;
    }

    public double getGrossAmount() {
        return grossAmount;
    }

    public void setGrossAmount(double grossAmount) {
        this.grossAmount = grossAmount;
    }

    public double getTareAmount() {
        return tareAmount;
    }

    public void setTareAmount(double tareAmount) {
        this.tareAmount = tareAmount;
    }

    public Long getWeighDate() {
        return weighDate;
    }

    public void setWeighDate(Long weighDate) {
        this.weighDate = weighDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWeighImg() {
        return weighImg;
    }

    public void setWeighImg(String weighImg) {
        this.weighImg = weighImg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    public OfferCompanyInfo getOfferCompanyInfo() {
        return offerCompanyInfo;
    }

    public void setOfferCompanyInfo(OfferCompanyInfo offerCompanyInfo) {
        this.offerCompanyInfo = offerCompanyInfo;
    }

    public CustomerAddressInfo getAddress() {
        return address;
    }

    public void setAddress(CustomerAddressInfo address) {
        this.address = address;
    }

    public TeamUser getTeamUser() {
        return teamUser;
    }

    public void setTeamUser(TeamUser teamUser) {
        this.teamUser = teamUser;
    }

    public String getOfferNo() {
        return offerNo;
    }

    public void setOfferNo(String offerNo) {
        this.offerNo = offerNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // Prints only ten fields. id, shipperId, customerInfo, offerCompanyInfo, remark and the
        // two timestamps are left out of log output.
        return "OfferCoalInfo [offerNo=" + offerNo + ", ticketImg=" + ticketImg + ", state=" + state + ", address="
                + address + ", teamUser=" + teamUser + ", grossAmount=" + grossAmount + ", tareAmount=" + tareAmount
                + ", weighDate=" + weighDate + ", type=" + type + ", weighImg=" + weighImg + "]";
    }
}
