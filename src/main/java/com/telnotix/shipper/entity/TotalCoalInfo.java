/*
 * Entity subclass recording a shipperId, an offerCompanyId and a coalType string, with plain
 * accessors and no validation.
 */
package com.telnotix.shipper.entity;

public class TotalCoalInfo extends Entity {
    private static final long serialVersionUID = 1L;
    /**
     * 货主id
     */
    private Long shipperId;
    /**
     * 供煤公司id
     */
    private Long offerCompanyId;
    /**
     * Free-form string; nothing here limits which coal types may be stored.
     */
    private String coalType;

    public Long getShipperId() {
        return shipperId;
    }

    public void setShipperId(Long shipperId) {
        this.shipperId = shipperId;
    }

    public Long getOfferCompanyId() {
        return offerCompanyId;
    }

    public void setOfferCompanyId(Long offerCompanyId) {
        this.offerCompanyId = offerCompanyId;
    }

    public String getCoalType() {
        return coalType;
    }

    public void setCoalType(String coalType) {
        this.coalType = coalType;
    }
}
