/*
 * Serializable, mutable bean that groups one user's profile and account data: name, tel, icons
 * string, card details, balance, level, integral value, check state, token and app version, plus a
 * User object. Every member is a plain accessor with no validation or derived values, so callers
 * decide what each field holds.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

public class ShipperVO implements Serializable {
    /**
     * Fixed at 1 so that, while this value stays the same, instances serialized earlier can still
     * be read after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String tel;
    private String icons;
    /**
     * Boxed Integer, so it is null until set, and unboxing it then throws NullPointerException.
     */
    private Integer count;
    private String userCode;
    /**
     * Held by reference; name, tel and the other fields are separate, and nothing here fills them
     * from this object.
     */
    private User user;
    private String cardNo;
    /**
     * 余额
     */
    private double balanceValue;
    /**
     * 会员等级
     */
    private String level;
    /**
     * 积分等级
     */
    private double integralValue;
    private String cardName;

    /**
     * 审核状态
     */
    private String checkState;
    private String cardholder;
    private String tokenId;
    private String appVersion;
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIcons() {
        return icons;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public double getBalanceValue() {
        return balanceValue;
    }

    public void setBalanceValue(double balanceValue) {
        this.balanceValue = balanceValue;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public double getIntegralValue() {
        return integralValue;
    }

    public void setIntegralValue(double integralValue) {
        this.integralValue = integralValue;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public String getCardholder() {
        return cardholder;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
