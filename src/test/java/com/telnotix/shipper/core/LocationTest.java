/*
 * Checks that a GPS fix reaching the open home screen is stored in HDDApplication and then
 * broadcast through ShipperBroadCastReceiver. The listener is registered before home opens and
 * reads the stored latitude when the broadcast arrives, which proves the store comes first. The
 * finally block unregisters the listener so it cannot hear other tests.
 */
package com.telnotix.shipper.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.telnotix.shipper.HDDApplication;
import com.telnotix.shipper.constants.CommonValue;
import com.telnotix.shipper.listener.ShipperBroadCastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Location: home stores each fix and broadcasts it; ShipperBroadCastReceiver hands it on. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends CoreTest {

	@Test
	public void aFixIsStoredAndBroadcastToTheReceiver() {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is enabled on the shadow LocationManager before home opens.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		final List<Double> heard = new ArrayList<Double>();
		// 收到定位广播时读出刚存的纬度
		ShipperBroadCastReceiver.initReceiver(app, new ShipperBroadCastReceiver.OnIntentReceiver() {
			@Override
			public void onReceive(Intent intent) {
				// Reading the value when the broadcast arrives, rather than afterwards, is what
				// shows it was already stored.
				heard.add((Double) HDDApplication.get(CommonValue.M_LATITUDE, null));
			}
		});
		try {
			home();
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(38.2852);
			fix.setLongitude(109.7341);
			// simulateLocation hands the fix to the listeners registered with the shadowed
			// LocationManager.
			shadowOf(lm).simulateLocation(fix);
			settle();
			assertEquals(109.7341, (Double) HDDApplication.get(CommonValue.M_LONGITUDE, null), 0);
			// One fix must yield exactly one broadcast.
			assertEquals(1, heard.size());
			assertEquals(38.2852, heard.get(0), 0);
		} finally {
			// Unregistering in finally runs even when an assertion fails, so the static listener
			// is never left behind.
			ShipperBroadCastReceiver.unregisterReceiver(app);
		}
	}
}
