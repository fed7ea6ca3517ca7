/*
 * Carries one coal market quote: price, coal type, delivery province and mode, a set of coal
 * quality figures, the inspection agency, release time and comment, the linked station and a name.
 * It holds no logic; every field is read and written through its own getter and setter.
 */
package com.telnotix.shipper.entity;

/**煤炭行情*/
public class CoalPrice extends Entity{

	/**价格*/
	private double price;
	
	/**煤种*/
	private String type;
	
	/**送货省份*/
	private String deliveryprovince;
	
	/**送货方式*/
	private String deliverymode;
	
	/**煤质*/
	private double ncv = 0.0;//特低热值
	
	/**
	 * Every quality figure starts at 0.0, the same value Java gives a double by default, so an
	 * unset figure cannot be told apart from a measured zero.
	 */
	private double ads = 0.0;//灰分

	private double rs = 0.0;//硫份
	
	private double tm = 0.0;//全水份
	
	private double im = 0.0;//内水份
	
	private double adv = 0.0;//干燥基易挥发份
	
	private double rv = 0.0;//低热值
	
	private double aft = 0.0;//熔融温度
	
	private double ash = 0.0;//全硫分

	private double hgi = 0.0;//可磨系数
	
	private String inspectionagency;

	/**
	 * releasedTime is a primitive long, so it reads 0 when never set rather than null.
	 */
	private long releasedTime;
	
	private String releasecomment;
	
	private StationInfo station;
	
	private String name;
	
	/**
	 * Sets nothing, so price reads 0.0 and every object field, station included, reads null until
	 * a setter runs.
	 */
	public CoalPrice() {
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDeliveryprovince() {
		return deliveryprovince;
	}

	public void setDeliveryprovince(String deliveryprovince) {
		this.deliveryprovince = deliveryprovince;
	}

	public String getDeliverymode() {
		return deliverymode;
	}



	public double getNcv() {
		return ncv;
	}

	public void setNcv(double ncv) {
		this.ncv = ncv;
	}

	public double getAds() {
		return ads;
	}

	public void setAds(double ads) {
		this.ads = ads;
	}

	public double getRs() {
		return rs;
	}

	public void setRs(double rs) {
		this.rs = rs;
	}

	public double getTm() {
		return tm;
	}

	public void setTm(double tm) {
		this.tm = tm;
	}

	public double getIm() {
		return im;
	}

	public void setIm(double im) {
		this.im = im;
	}

	public double getAdv() {
		return adv;
	}

	public void setAdv(double adv) {
		this.adv = adv;
	}

	public double getRv() {
		return rv;
	}

	public void setRv(double rv) {
		this.rv = rv;
	}

	public double getAft() {
		return aft;
	}

	public void setAft(double aft) {
		this.aft = aft;
	}

	public double getAsh() {
		return ash;
	}

	public void setAsh(double ash) {
		this.ash = ash;
	}

	public double getHgi() {
		return hgi;
	}

	public void setHgi(double hgi) {
		this.hgi = hgi;
	}

	/**
	 * The setter for deliverymode sits apart from its getter but writes the same field.
	 */
	public void setDeliverymode(String deliverymode) {
		this.deliverymode = deliverymode;
	}

	public String getInspectionagency() {
		return inspectionagency;
	}

	public void setInspectionagency(String inspectionagency) {
		this.inspectionagency = inspectionagency;
	}

	public long getReleasedTime() {
		return releasedTime;
	}

	public void setReleasedTime(long releasedTime) {
		this.releasedTime = releasedTime;
	}

	public String getReleasecomment() {
		return releasecomment;
	}

	public void setReleasecomment(String releasecomment) {
		this.releasecomment = releasecomment;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public StationInfo getStation() {
		return station;
	}

	public void setStation(StationInfo station) {
		this.station = station;
	}



	
	
	
}
