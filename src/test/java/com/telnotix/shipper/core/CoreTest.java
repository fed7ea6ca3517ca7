package com.telnotix.shipper.core;

import com.telnotix.shipper.ServerTest;
import com.telnotix.shipper.activity.HomeActivity;

/** The signed-in home that the core tests start from. */
public abstract class CoreTest extends ServerTest {

	protected HomeActivity home() {
		signIn();
		HomeActivity home = open(HomeActivity.class);
		settle();
		return home;
	}
}
