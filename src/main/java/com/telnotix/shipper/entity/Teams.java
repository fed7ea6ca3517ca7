/*
 * Serializable type with no fields; only its serialization version is fixed.
 */
package com.telnotix.shipper.entity;

import java.io.Serializable;

/** 车队归属 */
public class Teams implements Serializable {

	private static final long serialVersionUID = 1L;

}
