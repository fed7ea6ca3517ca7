package com.telnotix.shipper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telnotix.shipper.constants.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start under Robolectric, its host: starts the replacement server, points the app at
 * it, opens the launcher activity that the manifest names, runs the splash and prints the screen
 * reached. With -Dstart.phone=NUMBER it first signs that phone in through the login screen, as a
 * user would, and starts again. Run: mvn -B test -Dtest=AppStart [-Dstart.phone=13891200001]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends ServerTest {

	@Test
	public void start() {
		String phone = System.getProperty("start.phone");
		Activity reached = launch();
		if (phone != null) {
			AppSettings.setFirstStart(reached);
			reached = signIn(launch(), phone);
			print("signed in", reached);
			reached = launch();
		}
		print("started", reached);
	}

	/** Opens the MAIN/LAUNCHER activity and lets its splash run out. */
	private Activity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		try {
			open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return follow();
	}

	private Activity signIn(Activity login, String phone) {
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		login.findViewById(R.id.get_vCode).performClick();
		settle();
		((EditText) login.findViewById(R.id.et_yzm)).setText(server.code(phone));
		((CheckBox) login.findViewById(R.id.checkBox_contact)).setChecked(true);
		login.findViewById(R.id.btn_login).performClick();
		settle();
		return follow();
	}

	private static void print(String what, Activity screen) {
		System.out.println("== " + what + ": " + screen.getClass().getSimpleName());
		System.out.println(texts(screen.getWindow().getDecorView()));
	}
}
