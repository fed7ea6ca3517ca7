/*
 * Holds one chart point as a string x_key with an int y_value and an int unitPrice, added to what
 * Entity provides. Because both numbers are ints, fractional values cannot be stored.
 */
package com.telnotix.shipper.entity;

public class LineCharBean extends Entity{

	private static final long serialVersionUID = 1L;
	
	private String x_key;

	private int y_value;
	
	private int unitPrice;

	public String getX_key() {
		return x_key;
	}

	public void setX_key(String x_key) {
		this.x_key = x_key;
	}

	public int getY_value() {
		return y_value;
	}

	public void setY_value(int y_value) {
		this.y_value = y_value;
	}

	public int getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(int unitPrice) {
		this.unitPrice = unitPrice;
	}
	
	

}
