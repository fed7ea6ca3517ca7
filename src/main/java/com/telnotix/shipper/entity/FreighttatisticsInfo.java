/*
 * Holds one serializable row of route figures: a start and an end place, each at province, city
 * and county level with a boxed id and a name, plus average, minimum and maximum transport prices,
 * an int total and a snapshoot string. Every member is a plain getter/setter pair with no checks,
 * so values come back exactly as set. Keeping ids in step with names, and min, avg and max in
 * order, is left to whoever fills the object. toString prints all eighteen fields in declaration
 * order.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: FreighttatisticsInfo
 * @Description: 线路统计
 *
 */
public class FreighttatisticsInfo implements Serializable {
    /**
     * Fixed serial id; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7235944149559738354L;
    /**
     * Boxed Long, so it stays null until set, unlike the price fields and total, which are
     * primitives and default to zero.
     */
    private Long id;
    private String snapshoot;
    /**
     * Each place level is stored as an id plus a separate name, and the setters touch only their
     * own field. Setting startCityId alone leaves startCityName unchanged, so a caller must set
     * both to keep them matching.
     */
    private Long startProvinceId;
    private String startProvinceName;
    private Long startCityId;
    private String startCityName;
    private Long startCountyId;
    private String startCountyName;
    /**
     * The end place mirrors the start fields level for level, with the same null-until-set
     * behaviour for the Long ids.
     */
    private Long endProvinceId;
    private String endProvinceName;
    private Long endCityId;
    private String endCityName;
    private Long endCountyId;
    private String endCountyName;
    /**
     * Primitive doubles default to 0.0, so an unset price reads the same as a real zero. Nothing
     * here orders the three values: setting min 120.0, max 90.0 and avg 300.0 is stored as given.
     */
    private double avgTransportPrice;
    private double minTransportPrice;
    private double maxTransportPrice;
    /**
     * An int that defaults to 0 and is not derived from anything else in the class.
     */
    private int total;

    public String getSnapshoot() {
        return snapshoot;
    }

    public void setSnapshoot(String snapshoot) {
        this.snapshoot = snapshoot;
    }

    public Long getStartProvinceId() {
        return startProvinceId;
    }

    public void setStartProvinceId(Long startProvinceId) {
        this.startProvinceId = startProvinceId;
    }

    public String getStartProvinceName() {
        return startProvinceName;
    }

    public void setStartProvinceName(String startProvinceName) {
        this.startProvinceName = startProvinceName;
    }

    public Long getStartCityId() {
        return startCityId;
    }

    public void setStartCityId(Long startCityId) {
        this.startCityId = startCityId;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public Long getStartCountyId() {
        return startCountyId;
    }

    public void setStartCountyId(Long startCountyId) {
        this.startCountyId = startCountyId;
    }

    public String getStartCountyName() {
        return startCountyName;
    }

    public void setStartCountyName(String startCountyName) {
        this.startCountyName = startCountyName;
    }

    public Long getEndProvinceId() {
        return endProvinceId;
    }

    public void setEndProvinceId(Long endProvinceId) {
        this.endProvinceId = endProvinceId;
    }

    public String getEndProvinceName() {
        return endProvinceName;
    }

    public void setEndProvinceName(String endProvinceName) {
        this.endProvinceName = endProvinceName;
    }

    public Long getEndCityId() {
        return endCityId;
    }

    public void setEndCityId(Long endCityId) {
        this.endCityId = endCityId;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public Long getEndCountyId() {
        return endCountyId;
    }

    public void setEndCountyId(Long endCountyId) {
        this.endCountyId = endCountyId;
    }

    public String getEndCountyName() {
        return endCountyName;
    }

    public void setEndCountyName(String endCountyName) {
        this.endCountyName = endCountyName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public double getAvgTransportPrice() {
        return avgTransportPrice;
    }

    public void setAvgTransportPrice(double avgTransportPrice) {
        this.avgTransportPrice = avgTransportPrice;
    }

    public double getMinTransportPrice() {
        return minTransportPrice;
    }

    public void setMinTransportPrice(double minTransportPrice) {
        this.minTransportPrice = minTransportPrice;
    }

    public double getMaxTransportPrice() {
        return maxTransportPrice;
    }

    public void setMaxTransportPrice(double maxTransportPrice) {
        this.maxTransportPrice = maxTransportPrice;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Plain string concatenation, so null ids and names print as "null" and doubles use Java's
        // default formatting, for example 0.0.
        return "FreighttatisticsInfo [id=" + id + ", snapshoot=" + snapshoot + ", startProvinceId=" + startProvinceId
                + ", startProvinceName=" + startProvinceName + ", startCityId=" + startCityId + ", startCityName="
                + startCityName + ", startCountyId=" + startCountyId + ", startCountyName=" + startCountyName
                + ", endProvinceId=" + endProvinceId + ", endProvinceName=" + endProvinceName + ", endCityId="
                + endCityId + ", endCityName=" + endCityName + ", endCountyId=" + endCountyId + ", endCountyName="
                + endCountyName + ", avgTransportPrice=" + avgTransportPrice + ", minTransportPrice="
                + minTransportPrice + ", maxTransportPrice=" + maxTransportPrice + ", total=" + total + "]";
    }

}
