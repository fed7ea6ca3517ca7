/*
 * Plays one audio clip at a time through a single static MediaPlayer shared by all callers.
 * playSound reuses that player, or creates it if there is none, and starts the new source, which
 * cuts off any clip already playing. pause and resume track their state in isPause, and release
 * frees the player so that the next playSound builds a fresh one.
 */
package com.telnotix.shipper.utils;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

/**
 * 语音播放（同一时间只播放一条）
 */
public class MediaManager {
	private static MediaPlayer mMediaPlayer;
	private static boolean isPause;

	/**
	 * @param filePath
	 *            本地文件路径或网络地址
	 * @param animView
	 *            播放动画的视图，播放失败时停止其动画
	 */
	public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener, View animView) {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		} else {
			// reset returns the reused player to the idle state, stopping any current clip, so a
			// new data source may be set.
			mMediaPlayer.reset();
		}
		try {
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnCompletionListener(onCompletionListener);
			mMediaPlayer.setDataSource(filePath);
			// prepare is synchronous, so with a network address it blocks the calling thread until
			// enough data is buffered.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			isPause = false;
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, a running frame animation on animView is stopped; animView is
			// dereferenced here, so it must be non-null when playback fails.
			if (animView.getBackground() instanceof AnimationDrawable) {
				((AnimationDrawable) animView.getBackground()).stop();
			}
		}
	}

	public static void pause() {
		// isPause becomes true only if something was actually playing, so resume after pausing an
		// idle player does nothing.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			isPause = true;
		}
	}

	public static void resume() {
		if (mMediaPlayer != null && isPause) {
			mMediaPlayer.start();
			isPause = false;
		}
	}

	public static void release() {
		// The field is nulled after release so the next playSound makes a new player; isPause is
		// left as it was, but resume also needs a non-null player.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
}
