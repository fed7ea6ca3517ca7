/*
 * Carries one goods listing as a mutable, serializable bean: freight and fee amounts, start and
 * end stations, time stamps, quantity requirements, audit and deletion flags, shipper data and a
 * list of image strings. Nearly every member is a plain getter or setter with no checks, so any
 * value is stored as given, including null for the object-typed fields. The only computed
 * behaviour is distanceOfTwoPoints. It asks GetLongDistance for a great-circle distance in metres
 * between two Point values, then writes both the distance field, in rounded kilometres, and
 * roadToll from that result. toString renders every instance field for logging.
 */
package com.telnotix.shipper.entity;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class ProduceVO implements Serializable {
    /**
     * Fixed stream version for Java serialization; as long as this value stays the same, instances
     * serialized earlier can still be read after compatible field changes.
     */
    private static final long serialVersionUID = -1470734045492868717L;
    private long browseTotal;//浏览量
    /**
     * 唯一标识
     */
    private Long id;
    /**
     * 0-有效 1-伪删除 2-用户删除
     */
    private String isDel;
    private String operationId;
    /**
     * createTime and updateTime are primitive longs, so an object that never had them set reports
     * 0 rather than null; only their setters change them.
     */
    private long createTime;
    private long updateTime;
    /**
     * 唯一标识
     */
    private String uuid;
    private String qrUrl;
    /**
     * 流水号
     */
    private String serial;
    /**
     * Starts as an empty mutable ArrayList from Guava, so a freshly built object returns an empty
     * list instead of null; only setImgs(null) can make it null.
     */
    private List<String> imgs = Lists.newArrayList();
    /**
     * 货品id
     */
    private String type;
    /**
     * 运费
     */
    private double transportPrice;
    /**
     * 装车费
     */
    private double loadingPrice;
    /**
     * 卸货费
     */
    private double unloadingPrice;
    /**
     * 信息费
     */
    private double infoPrice;
    /**
     * 其他费用
     */
    private double otherPrice;
    /**
     * 出发站点
     */
    private StationInfo startStation;
    /**
     * 目的站点
     */
    private StationInfo endStation;
    /**
     * 出发时间
     */
    private long startTime;
    /**
     * 到达时间
     */
    private long endTime;
    /**
     * 车型要求
     */
    private Integer vehicleType;
    /**
     * 数量要求
     */
    private Integer supplyNum;
    /**
     * 销售数量
     */
    private Integer saleNum;
    /**
     * 重量要求
     */
    private double supplyQuantity;
    private ShipperInfo shipper;
    /**
     * 产地
     */
    private String placeOrigin;
    /**
     * 结算方式
     */
    private String settlement;
    /**
     * 货主类型 0-无 1-司机 2-中间商
     */
    private String shipperType;
    /**
     * 货主价
     */
    private double shipperPrice;
    /**
     * 平台方类型 0-无 1-司机 2-中间商
     */
    private String platType;
    /**
     * 平台方价格
     */
    private double platPrice;
    /**
     * 审核状态
     */
    private String status;
    /**
     * 审核时间
     */
    private long checkTime;
    /**
     * 货主承担能力等级
     */
    private long platLevel;
    /**
     * 货品本身等级
     */
    private long productLevel;
    /**
     * 货品标签
     */
    private String tags;
    /**
     * Stored as given; nothing in this class derives it from the price fields.
     */
    private double profit;
    /**
     * Boxed Long, like id, so it is null when unset, and unboxing it into a long then throws
     * NullPointerException.
     */
    private Long teamId;
    /**
     * 备注信息
     */
    private String remarks;
    /**
     * 验证码
     */
    private String code;
    /**
     * 是否保存专路 0-否 1-是
     */
    private String ifShipper = "0";
    /**
     * 是否是我要发货 0-否 1-是
     */
    private String ifUserRoute = "0";
    /**
     * 路线距离
     */
    private double distance = 0;
    /**
     * 路桥费
     */
    private double roadToll;
    private String reason;
    /**
     * 结束时间
     */
    private long closedTime;
    /**
     * 暂停时间
     */
    private long pauseTime;

    public long getBrowseTotal() {
        return browseTotal;
    }

    public void setBrowseTotal(long browseTotal) {
        this.browseTotal = browseTotal;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this object's
     * images.
     */
    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Keeps the caller's list reference in place of the default empty list, so later changes to
     * that list show up here.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getTransportPrice() {
        return transportPrice;
    }

    public void setTransportPrice(double transportPrice) {
        this.transportPrice = transportPrice;
    }

    public double getLoadingPrice() {
        return loadingPrice;
    }

    public void setLoadingPrice(double loadingPrice) {
        this.loadingPrice = loadingPrice;
    }

    public double getUnloadingPrice() {
        return unloadingPrice;
    }

    public void setUnloadingPrice(double unloadingPrice) {
        this.unloadingPrice = unloadingPrice;
    }

    public double getInfoPrice() {
        return infoPrice;
    }

    public void setInfoPrice(double infoPrice) {
        this.infoPrice = infoPrice;
    }

    public double getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(double otherPrice) {
        this.otherPrice = otherPrice;
    }

    public StationInfo getStartStation() {
        return startStation;
    }

    public void setStartStation(StationInfo startStation) {
        this.startStation = startStation;
    }

    public StationInfo getEndStation() {
        return endStation;
    }

    public void setEndStation(StationInfo endStation) {
        this.endStation = endStation;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Integer, so this returns null when the value was never set, and assigning it to an int then
     * throws NullPointerException; getSupplyNum and getSaleNum behave the same way.
     */
    public Integer getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Integer vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Integer getSupplyNum() {
        return supplyNum;
    }

    public void setSupplyNum(Integer supplyNum) {
        this.supplyNum = supplyNum;
    }

    public Integer getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(Integer saleNum) {
        this.saleNum = saleNum;
    }

    public double getSupplyQuantity() {
        return supplyQuantity;
    }

    public void setSupplyQuantity(double supplyQuantity) {
        this.supplyQuantity = supplyQuantity;
    }

    public ShipperInfo getShipper() {
        return shipper;
    }

    public void setShipper(ShipperInfo shipper) {
        this.shipper = shipper;
    }

    public String getPlaceOrigin() {
        return placeOrigin;
    }

    public void setPlaceOrigin(String placeOrigin) {
        this.placeOrigin = placeOrigin;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public String getShipperType() {
        return shipperType;
    }

    public void setShipperType(String shipperType) {
        this.shipperType = shipperType;
    }

    public double getShipperPrice() {
        return shipperPrice;
    }

    public void setShipperPrice(double shipperPrice) {
        this.shipperPrice = shipperPrice;
    }

    public String getPlatType() {
        return platType;
    }

    public void setPlatType(String platType) {
        this.platType = platType;
    }

    public double getPlatPrice() {
        return platPrice;
    }

    public void setPlatPrice(double platPrice) {
        this.platPrice = platPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public long getPlatLevel() {
        return platLevel;
    }

    public void setPlatLevel(long platLevel) {
        this.platLevel = platLevel;
    }

    public long getProductLevel() {
        return productLevel;
    }

    public void setProductLevel(long productLevel) {
        this.productLevel = productLevel;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIfShipper() {
        return ifShipper;
    }

    public void setIfShipper(String ifShipper) {
        this.ifShipper = ifShipper;
    }

    public String getIfUserRoute() {
        return ifUserRoute;
    }

    public void setIfUserRoute(String ifUserRoute) {
        this.ifUserRoute = ifUserRoute;
    }

    /**
     * Holds kilometres with at most three decimals when distanceOfTwoPoints filled it, but
     * setDistance stores any value unscaled, so the unit depends on which path ran last.
     */
    public double getDistance() {
        return distance;
    }

    /**
     * Does not touch roadToll; only distanceOfTwoPoints keeps distance and roadToll in step.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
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

    public double getRoadToll() {
        return roadToll;
    }

    /**
     * Any value set here is overwritten by the next distanceOfTwoPoints call.
     */
    public void setRoadToll(double roadToll) {
        this.roadToll = roadToll;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getClosedTime() {
        return closedTime;
    }

    public void setClosedTime(long closedTime) {
        this.closedTime = closedTime;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    /**
     * The backing field is declared below these accessors; as a primitive int it reads 0 until
     * set.
     */
    public int getAudioTotal() {
        return audioTotal;
    }

    public void setAudioTotal(int audioTotal) {
        this.audioTotal = audioTotal;
    }

    private int audioTotal;

    /**
     * Fills distance and roadToll from two points. GetLongDistance yields metres, which are turned
     * into kilometres before the toll is priced, so the toll is based on the rounded kilometre
     * value. For two points one degree of longitude apart on the equator: about 111189.6 metres,
     * stored as 111.19, toll 111.19 * 3.2 = 355.808, stored as 356. A null sp or ep throws
     * NullPointerException from its getX call before either field changes.
     */
    public void distanceOfTwoPoints(Point sp, Point ep) {
        double distance = GetLongDistance(sp, ep);
        // Math.round gives whole metres, and dividing by 1000.0 keeps the fraction. For example,
        // 12345.6 becomes 12346 and then 12.346.
        distance = Math.round(distance) / 1000.0;
        // The local variable shadows the field, so this. is needed to store the result in the
        // object.
        this.distance = distance;
        // Toll is 3.2 per unit of distance, rounded to a whole number. For example, 12.346 gives
        // 39.5072, which rounds to 40. This overwrites any roadToll set before.
        roadToll = Math.round(distance * 3.2);
    }

    /**
     * Returns the great-circle distance in metres using the spherical law of cosines. Each
     * coordinate is scaled to radians, the cosine of the central angle is computed, clamped and
     * passed to acos, and the angle is multiplied by the sphere radius. It reads and writes no
     * fields, so the result depends only on the two points.
     */
    public double GetLongDistance(Point sp, Point ep) {
        // Degrees-to-radians factor, pi / 180 rounded to eleven decimal places.
        double DEF_PI180 = 0.01745329252;
        // Sphere radius in metres; the returned distance is in the same unit, which is why
        // distanceOfTwoPoints divides by 1000.
        double DEF_R = 6370693.5;
        // getX is read as longitude and getY as latitude, both in degrees, so callers must build
        // their points that way.
        double longitude_sp = sp.getX();
        double latitude_sp = sp.getY();
        double longitude_ep = ep.getX();
        double latitude_ep = ep.getY();
        double ew1 = longitude_sp * DEF_PI180;
        double ns1 = latitude_sp * DEF_PI180;
        double ew2 = longitude_ep * DEF_PI180;
        double ns2 = latitude_ep * DEF_PI180;

        // 求大圆劣弧与球心所夹的角(弧度)
        double distance = Math.sin(ns1) * Math.sin(ns2) + Math.cos(ns1) * Math.cos(ns2) * Math.cos(ew1 - ew2);
        // 调整到[-1..1]范围内，避免溢出
        if (distance > 1.0)
            distance = 1.0;
        else if (distance < -1.0)
            distance = -1.0;
        // 求大圆劣弧长度
        distance = DEF_R * Math.acos(distance);
        // For identical points, rounding can push the cosine just above 1; the clamp turns that
        // into acos(1) = 0 instead of NaN, so finite coordinates never yield NaN here.
        return distance;
    }

    /**
     * Lists every instance field, nested objects through their own toString, in an order that
     * differs from the declarations; a new field appears in this output only if it is added here
     * by hand.
     */
    @Override
    public String toString() {
        return "ProduceVO [id=" + id + ", uuid=" + uuid + ", qrUrl=" + qrUrl + ", serial=" + serial + ", imgs=" + imgs
                + ", type=" + type + ", transportPrice=" + transportPrice + ", loadingPrice=" + loadingPrice
                + ", unloadingPrice=" + unloadingPrice + ", infoPrice=" + infoPrice + ", otherPrice=" + otherPrice
                + ", startStation=" + startStation + ", endStation=" + endStation + ", startTime=" + startTime
                + ", endTime=" + endTime + ", vehicleType=" + vehicleType + ", supplyNum=" + supplyNum + ", saleNum="
                + saleNum + ", supplyQuantity=" + supplyQuantity + ", shipper=" + shipper + ", placeOrigin="
                + placeOrigin + ", settlement=" + settlement + ", shipperType=" + shipperType + ", shipperPrice="
                + shipperPrice + ", platType=" + platType + ", platPrice=" + platPrice + ", status=" + status
                + ", checkTime=" + checkTime + ", platLevel=" + platLevel + ", productLevel=" + productLevel + ", tags="
                + tags + ", profit=" + profit + ", teamId=" + teamId + ", remarks=" + remarks + ", code=" + code
                + ", ifShipper=" + ifShipper + ", ifUserRoute=" + ifUserRoute + ", distance=" + distance + ", roadToll="
                + roadToll + ", browseTotal=" + browseTotal + ", isDel=" + isDel + ", operationId=" + operationId
                + ", createTime=" + createTime + ", updateTime=" + updateTime + ", reason=" + reason + ", closedTime="
                + closedTime + ", pauseTime=" + pauseTime + ", audioTotal=" + audioTotal + "]";
    }
}
