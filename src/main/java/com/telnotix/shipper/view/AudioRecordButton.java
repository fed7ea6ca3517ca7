/*
 * A button for hold-to-talk recording. Pressing it starts a MediaRecorder writing AMR narrowband
 * audio to a file named after the start time, and shows a dialog. Sliding more than 50dp above the
 * button switches to cancel mode, and lifting ends the recording. A cancelled clip, or one under
 * one second, is deleted; otherwise the listener gets its duration and location. startRecord and
 * stopRecord share isRecording, wantToCancel, startVoiceT and fileName, which link each stop to
 * the start before it.
 */
package com.telnotix.shipper.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.shipper.R;

import java.io.File;

/**
 * 按住说话的录音按钮: 按下开始录音, 上滑松开取消, 录音不足1秒提示过短.
 * 录音存为 hdd_driver_audios/开始时间.amr, 完成后回调 onFinished
 */
public class AudioRecordButton extends Button {

	/**
	 * Recordings shorter than this, including ones where stop failed, are deleted and reported as
	 * too short.
	 */
	private static final float MIN_SECONDS = 1f;// 最短录音时长
	private String serial;// 货源编号; 文件名不带它, 上传时由录音页加在前面
	private AudioFinishRecorderListener listener;
	private MediaRecorder recorder;
	/**
	 * True only between a successful start and the next stop; MOVE, UP and CANCEL are ignored
	 * while it is false.
	 */
	private boolean isRecording;
	private boolean wantToCancel;
	/**
	 * Start time in milliseconds; it is used both as the file name and to measure the duration.
	 */
	private long startVoiceT;
	/**
	 * Built once, at construction, from the external storage root.
	 */
	private String filePath = Environment.getExternalStorageDirectory() + "/hdd_driver_audios";
	private String fileName;
	private Dialog dialog;
	private ImageView dialog_icon;
	private TextView dialog_voice;

	/**
	 * The feedback dialog and its icon and text views are created once here and reused for every
	 * recording.
	 */
	public AudioRecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText(R.string.press_normal);
		dialog = new Dialog(context, R.style.Theme_audioDialog);
		dialog.setContentView(R.layout.dialog_manager);
		dialog_icon = (ImageView) dialog.findViewById(R.id.dialog_icon);
		dialog_voice = (TextView) dialog.findViewById(R.id.dialog_voice);
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled button falls back to default touch handling and never records.
		if (!isEnabled()) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every press starts a recording. If starting fails, isRecording stays false, so the
			// rest of the gesture is ignored.
			startRecord();
			break;
		case MotionEvent.ACTION_MOVE:
			// getY is relative to the button's top, so values above it are negative. On a screen
			// with density 2.0 the limit is -100 px, so y = -120 turns cancel on and y = -80 turns
			// it off again.
			if (isRecording) {
				// 手指移到按钮上方50dp以外即为取消
				setWantToCancel(event.getY() < -50 * getResources().getDisplayMetrics().density);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isRecording) {
				stopRecord();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A gesture cancelled by the system is treated as a user cancel, so the file is
			// deleted rather than delivered.
			if (isRecording) {
				wantToCancel = true;
				stopRecord();
			}
			break;
		}
		// Consuming every action keeps the MOVE and UP events of this gesture coming to the
		// button.
		return true;
	}

	private void startRecord() {
		File dir = new File(filePath);
		// mkdirs returns false when the folder already exists, so its result is not taken as an
		// error.
		dir.mkdirs();
		startVoiceT = System.currentTimeMillis();
		// The same startVoiceT later feeds the duration and the listener, so the file name and the
		// reported start time always match.
		fileName = startVoiceT + ".amr";
		recorder = new MediaRecorder();
		// MediaRecorder needs this order: source, then format, then encoder and output file, all
		// before prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(new File(dir, fileName).getAbsolutePath());
		try {
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			// On failure, the recorder is freed and cleared and the method returns without showing
			// the dialog or setting isRecording.
			e.printStackTrace();
			recorder.release();
			recorder = null;
			return;
		}
		// State and UI change only after start succeeded, and wantToCancel is cleared so the
		// previous gesture's cancel does not carry over.
		isRecording = true;
		wantToCancel = false;
		setText(R.string.recording);
		dialog_icon.setImageResource(R.drawable.recorder);
		dialog_voice.setText(R.string.shouzhishanghua);
		dialog.show();
	}

	private void setWantToCancel(boolean cancel) {
		// MOVE fires often, so nothing is redrawn while the finger stays in the same zone.
		if (cancel == wantToCancel) {
			return;
		}
		wantToCancel = cancel;
		if (cancel) {
			setText(R.string.want_to_cancle);
			dialog_icon.setImageResource(R.drawable.rcd_cancel_icon);
			dialog_voice.setText(R.string.want_to_cancle);
		} else {
			setText(R.string.recording);
			dialog_icon.setImageResource(R.drawable.recorder);
			dialog_voice.setText(R.string.shouzhishanghua);
		}
	}

	private void stopRecord() {
		// The duration is taken before stopping. For example, a hold of 2300 ms gives 2.3 s, which
		// is delivered, and 800 ms gives 0.8 s, which is below MIN_SECONDS and discarded.
		float seconds = (System.currentTimeMillis() - startVoiceT) / 1000f;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 刚开始就停止时没有录到数据, stop会抛出异常, 这样的录音下面当作过短丢弃
			seconds = 0;
		}
		// The recorder is always released and nulled, even when stop threw, so every press builds
		// a new one.
		recorder.release();
		recorder = null;
		isRecording = false;
		setText(R.string.press_normal);
		File file = new File(filePath, fileName);
		// Cancel takes priority over duration: the file is deleted and the dialog closes at once.
		if (wantToCancel) {
			file.delete();
			dialog.dismiss();
		} else if (seconds < MIN_SECONDS) {
			file.delete();
			dialog_icon.setImageResource(R.drawable.voice_to_short);
			dialog_voice.setText(R.string.tooshort);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					// If a new recording began within that second, the dialog now belongs to it,
					// so it is left open.
					if (!isRecording) {
						dialog.dismiss();
					}
				}
			}, 1000);
		} else {
			dialog.dismiss();
			if (listener != null) {
				// The file is kept, and the listener gets the seconds, directory, file name and
				// start time; serial is not passed.
				listener.onFinished(seconds, filePath, fileName, startVoiceT);
			}
		}
	}

	/**
	 * 录音完成: 时长(秒), 所在目录, 文件名, 开始时间(毫秒)
	 */
	public interface AudioFinishRecorderListener {
		/**
		 * Called only for kept recordings, once per successful stop, on the thread that handles
		 * the touch events.
		 */
		void onFinished(float seconds, String filePath, String fileName, long startVoiceT);
	}
}
