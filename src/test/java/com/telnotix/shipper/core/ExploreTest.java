package com.telnotix.shipper.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.telnotix.shipper.R;
import com.telnotix.shipper.ServerTest;
import com.telnotix.shipper.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends ServerTest {
	@Test
	public void explore() {
		signIn();
		HomeActivity home = open(HomeActivity.class);
		settle();
		System.out.println("== home\n" + texts(home.getWindow().getDecorView()));
		ViewPager asv = (ViewPager) home.findViewById(R.id.asv);
		System.out.println("ads " + asv.getAdapter().getCount());
		home.findViewById(R.id.rb_me_page).performClick();
		settle();
		System.out.println("== me\n" + texts(home.getWindow().getDecorView()));
		home.findViewById(R.id.rb_information_page).performClick();
		settle();
		System.out.println("== info\n" + texts(home.getWindow().getDecorView()));
	}
}
