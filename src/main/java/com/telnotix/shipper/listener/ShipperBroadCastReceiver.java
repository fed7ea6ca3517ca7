/*
 * Keeps one shared receiver registered on the application context for the
 * CommonValue.LOCATION_UPDATE action and forwards each matching intent to an OnIntentReceiver
 * callback. initReceiver creates and registers it on the first call only; later calls return that
 * instance and ignore the callback they pass. unregisterReceiver unregisters it and clears the
 * reference, so the next initReceiver registers a fresh one.
 */
package com.telnotix.shipper.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telnotix.shipper.constants.CommonValue;

public class ShipperBroadCastReceiver extends BroadcastReceiver {
	public interface OnIntentReceiver {
		public void onReceive(Intent intent);
	}

	/**
	 * Callback that receives the intents
	 */
	private OnIntentReceiver mIntentReceiver;

	private static ShipperBroadCastReceiver mReceiver;

	public static ShipperBroadCastReceiver initReceiver(Context context,
			OnIntentReceiver intentReceiver) {
		if (mReceiver == null) {
			mReceiver = new ShipperBroadCastReceiver(context, intentReceiver);
		}
		return mReceiver;
	}

	/**
	 * Create new ShipperBroadCastReceiver instance and register it
	 * 
	 * @param context
	 * @param intentReceiver
	 *            BroadcastReceiver interface to receive intents
	 */
	public ShipperBroadCastReceiver(Context context,
			OnIntentReceiver intentReceiver) {
		this.mIntentReceiver = intentReceiver;
		final IntentFilter filter = new IntentFilter();
		filter.setPriority(500);
		filter.addAction(CommonValue.LOCATION_UPDATE); // "定位更新"
		// Registering on the application context ties the receiver to the process rather than to
		// the calling component's context.
		context.getApplicationContext().registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (mIntentReceiver != null) {
			mIntentReceiver.onReceive(intent);
		}
	}

	public static void unregisterReceiver(Context mContext) {
		if (mReceiver != null) {
			mContext.getApplicationContext()
					.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}
}
