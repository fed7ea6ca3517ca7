package com.telnotix.utils;

import android.content.Context;
import android.os.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 倒计时与时间格式化
 */
public class TimeUtils {

	public interface OnTimeFinshListener {
		void onTick(long millisUntilFinished);

		void onFinish();
	}

	public static TimeUtils build(Context context) {
		return new TimeUtils();
	}

	/**
	 * 开始倒计时
	 * 
	 * @param millisInFuture
	 *            总时长（毫秒）
	 * @param countDownInterval
	 *            间隔（毫秒）
	 */
	public void start(long millisInFuture, long countDownInterval, final OnTimeFinshListener listener) {
		new CountDownTimer(millisInFuture, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				listener.onTick(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				listener.onFinish();
			}
		}.start();
	}

	/**
	 * 按格式输出时间
	 */
	public static String getSureTime(String pattern, long time) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
}
