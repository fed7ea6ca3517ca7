package com.telnotix.shipper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import shipperserver.ShipperServer;

/** Runs each test against a fresh replacement server that the app posts to (shipper.url). */
public abstract class ServerTest {
	protected ShipperServer server;

	@Before
	public void startServer() {
		server = ShipperServer.start();
		System.setProperty("shipper.url", server.url());
	}

	@After
	public void stopServer() {
		System.clearProperty("shipper.url");
		server.stop();
	}

	/** Idles the main looper until the condition holds; replies come from okhttp's thread. */
	protected static void await(Condition done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.holds()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no reply from the server");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public interface Condition {
		boolean holds();
	}
}
