/*
 * Checks the home page. The ad carousel shows one page for each row of the server's ad table, and
 * tapping an ad opens WebBrowserActivity with the ad's title and page. Each of six tiles starts
 * its own screen, and the hotline opens the dialler with the hotline number.
 */
package com.telnotix.shipper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.BillingActivity;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.activity.InvoicemanageActivity;
import com.telnotix.shipper.activity.LedgerActivity;
import com.telnotix.shipper.activity.PriceCoalActivity;
import com.telnotix.shipper.activity.PriceTransportActivity;
import com.telnotix.shipper.activity.SupplyActivity;
import com.telnotix.shipper.activity.WebBrowserActivity;
import com.telnotix.viewpager.AutoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page: the ad carousel, the six tiles and the hotline. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends CoreTest {

	@Test
	public void adsLoadAndATapOpensTheAdPage() {
		HomeActivity home = home();
		AutoScrollViewPager ads = (AutoScrollViewPager) home.findViewById(R.id.asv);
		// The carousel's page count must match the number of rows in the server's ad table.
		assertEquals(server.table("ad").size(), ads.getAdapter().getCount());
		ads.getChildAt(0).performClick();
		Activity page = follow();
		assertTrue(page instanceof WebBrowserActivity);
		// The browser screen's text starts with the ad's title.
		assertTrue(texts(page.getWindow().getDecorView()).startsWith("提煤单线上领用"));
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://www.example.com/ads/1.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void tilesOpenTheirScreensAndTheHotlineDials() {
		HomeActivity home = home();
		// tiles and screens are parallel arrays: tile i must start screen i. Reordering one array
		// without the other breaks the loop's check.
		int[] tiles = { R.id.btn_coal_lifting_single, R.id.btn_home_order, R.id.btn_list, R.id.btn_ledger, R.id.btn_home_pricecoal,
				R.id.btn_home_freight };
		Class<?>[] screens = { BillingActivity.class, SupplyActivity.class, InvoicemanageActivity.class, LedgerActivity.class,
				PriceCoalActivity.class, PriceTransportActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			// next() takes each started intent as it comes, so each pass of the loop checks only
			// the intent its own click started.
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
		home.findViewById(R.id.btn_home_boda).performClick();
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The hotline, like the drivers' phone icons, uses ACTION_DIAL with a tel: URI.
		assertEquals("tel:4001234567", dial.getDataString());
	}
}
