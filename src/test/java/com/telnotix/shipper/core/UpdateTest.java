/*
 * Checks the update flow from the Me tab and from Settings. A newer server version brings a dialog
 * with its notes. install() then accepts it and builds the UpdateService from the intent that
 * click started. It routes the service's HTTP through a proxy at the server's port and waits for
 * the success notification. Last, it checks that the service stopped itself and that the install
 * intent points at a real package file. When the server's version is changed to "1.0", the check
 * toasts that the app is current instead.
 */
package com.telnotix.shipper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.activity.SettingsActivity;
import com.telnotix.shipper.service.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.zip.ZipFile;

/** Check for updates on the Me tab and in Settings: a newer version is downloaded and installed, else none is offered. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends CoreTest {

	private HomeActivity checkUpdate() {
		HomeActivity home = home();
		home.findViewById(R.id.rb_me_page).performClick();
		settle();
		home.findViewById(R.id.checkUpdate).performClick();
		settle();
		return home;
	}

	@Test
	public void aNewerVersionIsDownloadedWithItsNotificationAndInstalled() throws Exception {
		checkUpdate();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		assertEquals("1.新增提煤单批量领用\n2.优化磅单录入\n3.修复已知问题", shadowOf(dialog).getMessage().toString());
		install(dialog);
	}

	@Test
	public void settingsDownloadsTheNewerVersionToo() throws Exception {
		signIn();
		SettingsActivity screen = open(SettingsActivity.class);
		click(screen.getWindow().getDecorView(), "检查更新");
		install(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** 立即更新: the service downloads the package, notifies, starts its install and stops itself. */
	private void install(AlertDialog dialog) throws Exception {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click's handler so that the service start is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		final Context app = RuntimeEnvironment.getApplication();
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		UpdateService service;
		// Mounted external storage is set before the service is created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the app's fixed download host reaches the replacement server through an HTTP proxy
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The proxy port is the server's own port, taken from its URL.
		System.setProperty("http.proxyPort", String.valueOf(URI.create(server.url()).getPort()));
		try {
			// startCommand(0, 1) delivers the start intent with no flags and start id 1.
			service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
			await(new Condition() {
				@Override
				public boolean holds() {
					NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
					// String.valueOf turns a missing content text into "null", so the condition
					// stays false until the success text is set.
					return "下载成功，点击安装".equals(String.valueOf(shadowOf(shadowOf(nm).getNotification(0)).getContentText()));
				}
			});
		} finally {
			// Cleared in finally so that a failed wait does not leave later tests in the same JVM
			// going through the proxy.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data URI names the downloaded file.
		File apk = new File(install.getData().getPath());
		assertTrue(Files.size(apk.toPath()) > 0);
		// A non-empty file that opens as a zip holding AndroidManifest.xml is a package rather
		// than an error body.
		try (ZipFile zip = new ZipFile(apk)) {
			assertTrue(zip.getEntry("AndroidManifest.xml") != null);
		}
	}

	@Test
	public void theNewestVersionIsNotOfferedAgain() {
		server.table("version").get(0).put("versionName", "1.0");
		checkUpdate();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
