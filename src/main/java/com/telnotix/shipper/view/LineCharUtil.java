/*
 * Builds a fixed list of sixty LineCharBean points for a line chart, with x keys "1" to "60" and
 * every unit price set to 238.
 */
package com.telnotix.shipper.view;

import com.telnotix.shipper.entity.LineCharBean;

import java.util.ArrayList;

public class LineCharUtil {
	public static ArrayList<LineCharBean> getALBean() {
		ArrayList<LineCharBean> arrayBeans = new ArrayList<LineCharBean>();
		for (int i = 0; i < 60; i++) {
			LineCharBean lcBean = new LineCharBean();
			lcBean.setX_key(String.valueOf(i+1));
			// y comes from the first matching divisor of the zero-based index: i=0 or any even i
			// gives 220, i=3 gives 150, i=25 gives 180, i=49 gives 80, and i=1 gives 60.
			if (i % 2 == 0) {
				lcBean.setY_value(220);
			} else if (i % 3 == 0) {
				lcBean.setY_value(150);
			} else if (i % 4 == 0) {
				lcBean.setY_value(110);
			} else if (i % 5 == 0) {
				lcBean.setY_value(180);
			} else if (i % 6 == 0) {
				lcBean.setY_value(240);
			} else if (i % 7 == 0) {
				lcBean.setY_value(80);
			} else if (i % 8 == 0) {
				lcBean.setY_value(160);
			} else if (i % 9 == 0) {
				lcBean.setY_value(200);
			} else {
				lcBean.setY_value(60);
			}
			lcBean.setUnitPrice(238);
			arrayBeans.add(lcBean);
		}

		return arrayBeans;
	}
}
