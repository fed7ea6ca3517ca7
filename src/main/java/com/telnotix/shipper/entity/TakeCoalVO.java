/*
 * Serializable bean bundling a shipperId, a startNo and endNo pair, two long counts, a flag string
 * and nested TotalCoalVO and TeamUserVO objects. Accessors only: nothing checks how startNo
 * relates to endNo or how count relates to bookCount, so callers own those rules.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

public class TakeCoalVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long shipperId;
    private String startNo;
    private String endNo;
    /**
     * count and bookCount are primitive longs and read 0 when unset, while shipperId is a Long
     * that can be null.
     */
    private long count;
    private TotalCoalVO totalCoalVO;
    private long bookCount;
    private String flag;
    private TeamUserVO teamUserVO;

    public Long getShipperId() {
        return shipperId;
    }

    public void setShipperId(Long shipperId) {
        this.shipperId = shipperId;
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

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public TotalCoalVO getTotalCoalVO() {
        return totalCoalVO;
    }

    public void setTotalCoalVO(TotalCoalVO totalCoalVO) {
        this.totalCoalVO = totalCoalVO;
    }

    public long getBookCount() {
        return bookCount;
    }

    public void setBookCount(long bookCount) {
        this.bookCount = bookCount;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public TeamUserVO getTeamUserVO() {
        return teamUserVO;
    }

    public void setTeamUserVO(TeamUserVO teamUserVO) {
        this.teamUserVO = teamUserVO;
    }
}
