/*
 * Same ordering as for team users, applied to customers: "#" entries go last, two "#" entries tie,
 * and all others compare by String.compareTo.
 */
package com.telnotix.shipper.view;

import com.telnotix.shipper.entity.CustomerInfo;

import java.util.Comparator;

public class PinyinComparator2 implements Comparator<CustomerInfo> {

	public int compare(CustomerInfo o1, CustomerInfo o2) {
		if (o2.getSortLetters().equals("#")) {
			return "#".equals(o1.getSortLetters()) ? 0 : -1;
		} else if (o1.getSortLetters().equals("#")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
