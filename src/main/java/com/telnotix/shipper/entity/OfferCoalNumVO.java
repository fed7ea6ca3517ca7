/*
 * Carries six serializable per-state counters for a customer's shipment batches as primitive
 * longs. Each defaults to 0 and is set on its own. Nothing here derives a total, so a caller
 * summing add 3, load 2, frost 1 and noUse 4 gets 10.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: OfferCoalNumVO
 * @Description: 根据客户获取发货单此时批次信息vo
 *
 */
public class OfferCoalNumVO implements Serializable {
    /**
     * Serial id fixed at 1L; changing it breaks reading previously serialized counters.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Independent counters with no range check, so negative values are stored as given.
     */
    private long add;
    private long load;
    private long invalid;
    private long frost;
    private long lose;
    private long noUse;

    public long getNoUse() {
        return noUse;
    }

    public void setNoUse(long noUse) {
        this.noUse = noUse;
    }

    public long getAdd() {
        return add;
    }

    public void setAdd(long add) {
        this.add = add;
    }

    public long getLoad() {
        return load;
    }

    public void setLoad(long load) {
        this.load = load;
    }

    public long getInvalid() {
        return invalid;
    }

    public void setInvalid(long invalid) {
        this.invalid = invalid;
    }

    public long getFrost() {
        return frost;
    }

    public void setFrost(long frost) {
        this.frost = frost;
    }

    public long getLose() {
        return lose;
    }

    public void setLose(long lose) {
        this.lose = lose;
    }

}
