/*
 * Holds one weighing entry for an offer on top of Entity: weigh-slip and ticket images, weigh
 * number and date, state and dispute type, gross, tare and net weights, linked customer, address,
 * offer company and team user objects, shipper id, remark and offer number. Every member is an
 * unchecked getter/setter pair. The three weight fields are independent, so whoever fills the
 * object must keep them consistent.
 */
package com.telnotix.shipper.entity;

public class OfferCoalInfo extends Entity {
    /**
     * Boxed Long, so it is null until set; the same holds for weighDate.
     */
    private Long shipperId;// 发货单主键
    private String ticketImg;// 小票
    private Long weighDate;// 过磅日期
    private String state;// 状态
    private String weighNo;// 过磅单号
    private String weighImg;// 过磅单图片
    private String type;// 过磅纠纷类型
    /**
     * Gross and tare are primitive doubles defaulting to 0.0, with no check that gross is at least
     * tare.
     */
    private double grossAmount;// 毛重
    private double tareAmount;// 皮重
    /**
     * Stored, not computed. If gross is set to 30.5 and tare to 12.0, netWeight still reads 0.0
     * until someone calls setNetWeight(18.5). Changing gross or tare later leaves it stale.
     */
    private double netWeight;// 净重
    /**
     * Linked objects are kept by reference. Getters return the same instance that was set, so
     * edits through either side are shared.
     */
    private CustomerInfo customerInfo;// 客户
    private CustomerAddressInfo address;// 地址
    private OfferCompanyInfo offerCompanyInfo;// 报价单位
    private TeamUser teamUser;// 理货负责人
    private String remark;// 备注
    private String offerNo;// 报价单编号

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

    public double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOfferNo() {
        return offerNo;
    }

    public void setOfferNo(String offerNo) {
        this.offerNo = offerNo;
    }

    @Override
    public String toString() {
        // Prints ten fields. netWeight, shipperId, customerInfo, offerCompanyInfo and remark are
        // omitted, so two entries that differ only in those look alike in logs.
        return "OfferCoalInfo [offerNo=" + offerNo + ", ticketImg=" + ticketImg + ", state=" + state + ", address="
                + address + ", teamUser=" + teamUser + ", grossAmount=" + grossAmount + ", tareAmount=" + tareAmount
                + ", weighDate=" + weighDate + ", type=" + type + ", weighImg=" + weighImg + "]";
    }

}
