/*
 * Checks what the home screen does with each kind of scanned code. scan() clicks the scan button
 * and opens the ScanQRActivity the click started. It feeds the scanner's private camera a preview
 * frame through the Camera shadow, then passes the scanner's result back to home. frame() renders
 * the text as a QR code into that frame. The tests cover order:, print: and product: codes and
 * what each leaves in the server's tables.
 */
package com.telnotix.shipper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.activity.ScanQRActivity;
import com.telnotix.shipper.activity.SupplyDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Scan: the home top bar opens the scanner, and the code it reads goes back to home. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest extends CoreTest {

	/** Opens the scanner from the top bar, shows it the QR code and hands its result to home. */
	private void scan(HomeActivity home, String text) throws Exception {
		home.findViewById(R.id.btn_scan).performClick();
		Intent intent = next();
		ScanQRActivity scanner = open(ScanQRActivity.class, intent);
		// The scanner keeps its Camera in a private field, so reflection reaches it for the
		// shadow's preview callback.
		Field camera = ScanQRActivity.class.getDeclaredField("camera");
		camera.setAccessible(true);
		shadowOf((Camera) camera.get(scanner)).invokePreviewCallback(frame(text));
		assertTrue(scanner.isFinishing());
		// The home shadow matches the result to home's request through the intent that started the
		// scanner.
		shadowOf(home).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		settle();
	}

	/** A 640×480 NV21 preview frame: the QR code dark on white in the luminance plane. */
	private static byte[] frame(String text) throws Exception {
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		// NV21 holds a full-size luminance plane followed by a half-size chroma plane: 640 × 480 ×
		// 3 / 2 = 460800 bytes.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		// 255 in every byte makes the luminance plane white.
		Arrays.fill(nv21, (byte) 255);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				if (qr.get(x, y)) {
					// Offsets 170 and 90 centre the 300 × 300 code: (640 − 300) / 2 = 170 and (480
					// − 300) / 2 = 90. Only bytes of the first 640 × 480 luminance plane are
					// written.
					nv21[(y + 90) * 640 + x + 170] = 0;
				}
			}
		}
		return nv21;
	}

	@Test
	public void anOrderCodeLoadsTheOrderOnce() throws Exception {
		HomeActivity home = home();
		scan(home, "order:11");
		assertEquals("扫描成功已装车", ShadowToast.getTextOfLatestToast());
		// The first scan of order 11 sets its status to "3"; the second scan is refused as already
		// scanned.
		assertEquals("3", rows("order", "orderId", 11).get(0).get("status"));
		scan(home, "order:11");
		assertEquals("此订单已被扫描", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPrintCodeSendsItsPrintFormAndIsNotSentAgain() throws Exception {
		HomeActivity home = home();
		scan(home, "print:P20240301");
		assertEquals(1, server.table("print").size());
		assertEquals("P20240301", server.table("print").get(0).get("no"));
		scan(home, "order:11");
		// An order scan after a print scan must not post the print form a second time.
		assertEquals(1, server.table("print").size());
		assertEquals("3", rows("order", "orderId", 11).get(0).get("status"));
	}

	@Test
	public void aProductCodeSendsTheFixAndOpensItsSupply() throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled and a fix is delivered before the scan, so the product scan can send
		// coordinates.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		HomeActivity home = home();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.9613);
		fix.setLongitude(110.2207);
		shadowOf(lm).simulateLocation(fix);
		scan(home, "product:S1");
		assertEquals("37.9613 110.2207", server.table("productScan").get(0).get("lat") + " " + server.table("productScan").get(0).get("lon"));
		Intent details = next();
		assertEquals(SupplyDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The supply details screen opens with EQ_id 1 for the code S1.
		assertEquals(1L, details.getLongExtra("EQ_id", 0));
	}
}
