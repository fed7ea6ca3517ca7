/*
 * Voices digits as they are typed into an EditText by watching its text and playing matching asset
 * sounds. addTextChangeListener attaches a TextWatcher and a focus listener that share currentS,
 * the text already voiced, and resultS, the latest text. onTextChanged compares the two. A shorter
 * text plays a clear sound, and a longer one passes either the whole text or just the new suffix
 * to goWitch, which maps a single digit or dot to toSkip and then to player. toSkip advances
 * currentS only after a sound is played, so input that goWitch does not match leaves the snapshot
 * unchanged.
 */
package com.telnotix.shipper.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.telnotix.utils.StringUtil;

import java.io.IOException;

public class KeyboardSoftUtils {

	private Context context;
	private AssetManager aManager;
	private MediaPlayer mPlayer;
	/**
	 * Latest text seen by the watcher.
	 */
	private String resultS;
	/**
	 * Text as of the last voiced or cleared change; the baseline used to detect deletions and new
	 * suffixes.
	 */
	private String currentS;
	private EditText eText;
	/**
	 * When true, the whole text goes to goWitch instead of only the newly typed suffix.
	 */
	private boolean isPlay;

	public KeyboardSoftUtils(Context context) {
		this.context = context;
		aManager = context.getAssets();
	}

	/**
	 * 
	 * addTAG: 输入声音播报监听
	 * 
	 * @请求参数: @param eText
	 * 
	 * @请求参数: @param isPlay 是否输入框里面的内容声音播报
	 * 
	 * 
	 * @返回类型: void
	 */
	public void addTextChangeListener(final EditText eText, boolean isPlay) {
		this.isPlay = isPlay;
		this.eText = eText;
		currentS = eText.getText().toString();
		eText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				resultS = eText.getText().toString();
				if (!StringUtil.isEmpty(resultS)) {
					// Deletion: the text is now shorter than the snapshot, so a clear sound plays
					// and the snapshot follows the text.
					if (resultS.length() < currentS.length()) {
						player("clear.ogg");
						currentS = resultS;
					} else {
						if (KeyboardSoftUtils.this.isPlay) {
							goWitch(resultS);
						} else {
							// The cut cannot go out of range, because this branch runs only when
							// resultS is at least as long as currentS; e.g. currentS "12" and
							// resultS "123" give "3", which is voiced as 3.mp3.
							String rs = resultS.substring(currentS.length());
							goWitch(rs);
						}
					}
				} else {
					player("clear.mp3");
					currentS = resultS;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		eText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On regaining focus the snapshot is resynced to the field, so its existing text
				// is not treated as new input; the snapshot falls back to "" when the last seen
				// text was empty.
				if (hasFocus) {
					currentS = eText.getText().toString();
					if (StringUtil.isEmpty(resultS)) {
						currentS = "";
					}
				}
			}
		});
	}

	/**
	 * Only an exact one-character "." or digit reaches toSkip; a longer string such as "12" plays
	 * nothing.
	 */
	private void goWitch(CharSequence s) {
		String result = String.valueOf(s);
		if (result.equals(".")) {
			toSkip(-2);
		} else if (result.equals("1")) {
			toSkip(1);
		} else if (result.equals("2")) {
			toSkip(2);
		} else if (result.equals("3")) {
			toSkip(3);
		} else if (result.equals("4")) {
			toSkip(4);
		} else if (result.equals("5")) {
			toSkip(5);
		} else if (result.equals("6")) {
			toSkip(6);
		} else if (result.equals("7")) {
			toSkip(7);
		} else if (result.equals("8")) {
			toSkip(8);
		} else if (result.equals("9")) {
			toSkip(9);
		} else if (result.equals("0")) {
			toSkip(0);
		}
	}

	public void toSkip(int selected) {
		String fileName = "";
		if (selected == 1) {
			fileName = "1.mp3";
		} else if (selected == 2) {
			fileName = "2.mp3";
		} else if (selected == 3) {
			fileName = "3.mp3";
		} else if (selected == 4) {
			fileName = "4.mp3";
		} else if (selected == 5) {
			fileName = "5.mp3";
		} else if (selected == 6) {
			fileName = "6.mp3";
		} else if (selected == 7) {
			fileName = "7.mp3";
		} else if (selected == 8) {
			fileName = "8.mp3";
		} else if (selected == 9) {
			fileName = "9.mp3";
		} else if (selected == 0) {
			fileName = "0.mp3";
		} else if (selected == -2) {
			fileName = "point.mp3";
		}
		player(fileName);
		// Marks the current text as voiced, so the next suffix starts after it.
		currentS = resultS;
	}

	/**
	 * 
	 * addTAG: 公用声音播放
	 * 
	 * @返回类型: void
	 */
	public void player(String fileName) {
		// Unlike the popup's player, this one prepares synchronously and starts playback at once;
		// the asset descriptor is closed once the source has been set.
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
		}
		try {
			if (mPlayer.isPlaying()) {
				mPlayer.reset();
			}
			AssetFileDescriptor fileDescriptor = aManager.openFd(fileName);
			try {
				mPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			} finally {
				fileDescriptor.close();
			}
			mPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			mPlayer.release();
			mPlayer = null;
			mPlayer = new MediaPlayer();
			try {
				mPlayer.prepare();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			mPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
			// When the asset cannot be opened, the player is released and the method returns with
			// nothing played; the next call builds a new player.
			mPlayer.release();
			mPlayer = null;
			return;
		}
		if (mPlayer.isPlaying()) {
			mPlayer.stop();
		}
		mPlayer.start();
		// Completion and error both release and null the player, so the next call starts with a
		// fresh MediaPlayer.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mPlayer.release();
				mPlayer = null;
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int arg1, int arg2) {
				mPlayer.release();
				mPlayer = null;
				return false;
			}
		});
	}
}
