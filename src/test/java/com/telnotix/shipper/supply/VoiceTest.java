/*
 * Tests the voice note screen opened from supply 1's details. The qiniu client and the media
 * player are redirected to test doubles before any screen opens. record() holds the record button
 * and writes the recording into the recorder's output file. The test then waits for the upload and
 * for the server to register the note. The note is played, deleted, and the details screen is
 * resumed to check that it reloads.
 */
package com.telnotix.shipper.supply;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.qiniu.common.Config;
import com.qiniu.common.Zone;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.Ac_Voice;
import com.telnotix.shipper.activity.SupplyDetailsActivity;
import com.telnotix.shipper.view.AudioRecordButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 语音留言：按住录音，取凭证经七牛表单上传到替代服务，登记后列出；点开播放；长按删除 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest extends SupplyScreens {

	@Test
	public void recordUploadListPlayAndDeleteAVoiceNote() throws Exception {
		signIn();
		// Sends qiniu uploads to the test server by replacing service.json with qiniu in its URL,
		// for both upload hosts.
		Config.zone = new Zone(server.url().replace("service.json", "qiniu"), server.url().replace("service.json", "qiniu"));
		final List<DataSource> played = new ArrayList<DataSource>();
		// Records every source played and reports each as 1000 ms long with no preparation delay,
		// so playback ends within the 2 seconds idled later.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				played.add(source);
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		// Built through a controller so the details screen can be resumed at the end.
		ActivityController<SupplyDetailsActivity> details = Robolectric.buildActivity(SupplyDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SupplyDetailsActivity.class).putExtra("EQ_id", 1L)).setup();
		settle();
		SupplyDetailsActivity d = details.get();
		click(d, R.id.tv_goodsdetails_yylz);
		Ac_Voice v = (Ac_Voice) follow();
		settle();
		// Only one note is allowed per supply.
		assertEquals("还可录1条", text(v, R.id.tv_voice_count));

		byte[] voice = record((AudioRecordButton) v.findViewById(R.id.recordButton));
		// The upload finishes off the main thread, so the test waits until the server lists one
		// note, then settles to see the toast.
		await(new Condition() {
			@Override
			public boolean holds() {
				return server.table("audio").size() == 1;
			}
		});
		settle();
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> note = server.table("audio").get(0);
		assertEquals("S1", note.get("serial"));
		Map<String, Object> file = server.table("upload").get(0);
		// The note's audios value is the upload key, and the uploaded bytes match what was
		// recorded.
		assertEquals(note.get("audios"), file.get("key"));
		assertArrayEquals(voice, (byte[]) file.get("data"));
		// After one note the limit is reached and the record button is disabled.
		assertEquals("语音留言已用完，不可再录入", text(v, R.id.tv_voice_count));
		assertFalse(v.findViewById(R.id.recordButton).isEnabled());
		ListView notes = (ListView) v.findViewById(R.id.listview);
		// The row is found by its duration label 1".
		View row = row(notes, "1\"");

		row.performClick();
		AnimationDrawable anim = (AnimationDrawable) row.findViewById(R.id.id_recorder_anim).getBackground();
		assertTrue(anim.isRunning());
		// Playback uses the CDN base followed by the note's key.
		assertEquals(DataSource.toDataSource("http://audio-cdn.example/" + note.get("audios")), played.get(played.size() - 1));
		// Idling 2 seconds of looper time passes the 1000 ms media, so the animation is replaced
		// by a plain background.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(row.findViewById(R.id.id_recorder_anim).getBackground() instanceof AnimationDrawable);

		// A long press offers delete. The list empties, the count is restored and the server row
		// is gone.
		row.performLongClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		assertEquals(v.getString(R.string._1_delete), ShadowToast.getTextOfLatestToast());
		assertEquals(0, notes.getAdapter().getCount());
		assertEquals("还可录1条", text(v, R.id.tv_voice_count));
		assertEquals(0, server.table("audio").size());

		// Resuming reloads details: the note count shows 0, and the driver list still holds five
		// drivers plus the extra row.
		details.pause().resume();
		settle();
		assertEquals("0", text(d, R.id.tv_goods_details_count));
		assertEquals(5 + 1, ((ListView) d.findViewById(R.id.lv_supple_datails_yqsj)).getAdapter().getCount());
	}

	/** 按住按钮说一秒多再松开；Robolectric 的录音机不写文件，由测试当麦克风把声音写进它的输出文件 */
	private static byte[] record(AudioRecordButton button) throws Exception {
		long t = SystemClock.uptimeMillis();
		// DOWN starts recording and creates the button's recorder.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The recorder is a private field, so reflection reads it.
		java.lang.reflect.Field f = AudioRecordButton.class.getDeclaredField("recorder");
		f.setAccessible(true);
		byte[] voice = "#!AMR\n语音".getBytes("UTF-8");
		try (FileOutputStream out = new FileOutputStream(shadowOf((MediaRecorder) f.get(button)).getOutputPath())) {
			out.write(voice);
		}
		// Sleeps in real time as well as stamping UP 1100 ms after DOWN, so the hold lasts over a
		// second either way.
		Thread.sleep(1100);
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
		return voice;
	}
}
