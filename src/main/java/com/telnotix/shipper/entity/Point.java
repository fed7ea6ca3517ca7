/*
 * Coordinate pair in which x is longitude and y is latitude, per the field notes; both are doubles
 * starting at 0.0.
 */
package com.telnotix.shipper.entity;

/** 坐标点 */
public class Point {
	// 经度
	private double x;
	// 纬度
	private double y;

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

}
