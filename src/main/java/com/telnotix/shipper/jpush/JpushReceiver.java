/*
 * Listens for JPush broadcasts, logs each kind of event, and stores only received notifications in
 * the local notification table. onReceive branches on the intent action. For a received
 * notification, saveMessage reads the JSON in the extras string plus the alert and title, and
 * messageHandler adds a type column, sends a local broadcast and inserts the row through DBHelper.
 * Intents without an extras bundle are ignored entirely.
 */
package com.telnotix.shipper.jpush;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnotix.shipper.data.DBHelper;
import com.telnotix.utils.TimeUtils;

public class JpushReceiver extends BroadcastReceiver {
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TITLE = "title";
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null bundle skips every branch, including the connection-change branch, which reads
        // its value straight from the intent.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d(TAG, "[JpushReceiver] 接收到RegistrationId : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                // Only this branch persists anything; registration, custom-message, opened,
                // rich-push and connection events are just logged.
                Log.d(TAG, "[JpushReceiver] 接收到推送下来的通知");
                //保存消息到消息列表
                saveMessage(context,intent);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d(TAG, "[JpushReceiver] 用户点击打开了通知");

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d(TAG, "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Falls back to false when the extra is missing.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w(TAG, "[JpushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[JpushReceiver] Unhandled intent - " + intent.getAction());
            }
        }
    }

    /**
     * 保存消息
     *
     * @param context 环境
     * @param intent
     */
    private void saveMessage(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without the extras key nothing is stored, even if the alert and title are present.
        if (bundle.containsKey(JPushInterface.EXTRA_EXTRA)) {
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            JSONObject extraObj = JSON.parseObject(extras);
            if (extraObj != null && !extraObj.equals("")) {
                // These defaults are used when the JSON lacks a key: an empty action reaches the
                // final else in messageHandler and gets type "2", and a time of 0 is passed on
                // unchanged to TimeUtils.
                String action = "";
                long currentTime = 0;
                if (extraObj.containsKey("action")) {
                    // The "action" value is read as text, so a JSON number is accepted as well.
                    action = extraObj.getString("action");
                }
                if (extraObj.containsKey("currentTimeMillis")) {
                    // The value is turned to text and then parsed, so both a JSON number 1500 and
                    // a string "1500" give 1500L. A non-numeric value throws
                    // NumberFormatException, which is not caught here or in onReceive.
                    currentTime = Long.parseLong(String.valueOf(extraObj.get("currentTimeMillis")));
                }

                String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
                String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);

                // Restricts the insert to received-notification intents; an opened-notification
                // intent never reaches messageHandler.
                if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())
                        && JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

                    // title, content, noti_time and is_read are filled here; messageHandler adds
                    // the type column before the insert.
                    ContentValues values = new ContentValues();
                    values.put("title", title);
                    values.put("content", alert);
                    // The millis from the push extras are handed to TimeUtils with the yyyy-MM-dd
                    // HH:mm pattern, and the result is stored as noti_time.
                    values.put("noti_time", TimeUtils.getSureTime("yyyy-MM-dd HH:mm", currentTime));
                    // is_read is stored as the text "false", not as a boolean value.
                    values.put("is_read", "false");
                    messageHandler(context, action, values);
                }
            }
        }

    }

    /**
     * 根据不同类型消息作出不同操作
     *
     * @param context
     * @param action
     */
    private void messageHandler(Context context, String action, ContentValues values) {
        // Maps the push action code to the type column. Only "2011" yields "1"; every other code,
        // listed or not, including the empty default, yields "2". For example, action "2011" gives
        // type "1", and "3004" or "9999" gives type "2".
        try {
            if ("1001".equals(action)) {
                values.put("type", "2");
            }else if ("2001".equals(action)) {
                values.put("type", "2");
            }else if ("2003".equals(action)) {
                values.put("type", "2");
            }else if ("2004".equals(action)) {
                values.put("type", "2");
            }else if ("2005".equals(action)) {
                values.put("type", "2");
            }else if ("2006".equals(action)) {
                values.put("type", "2");
            }else if ("2008".equals(action)) {
                values.put("type", "2");
            }else if ("2007".equals(action)) {
                values.put("type", "2");
            }else if ("2009".equals(action)) {
                values.put("type", "2");
            }else if ("2010".equals(action)) {
                values.put("type", "2");
            }else if ("2011".equals(action)) {
                values.put("type", "1");
            }else if ("3001".equals(action)) {
                values.put("type", "2");
            }else if ("3006".equals(action)) {
                values.put("type", "2");
            }else if ("3002".equals(action)) {
                values.put("type", "2");
            }else if ("3004".equals(action)) {
                values.put("type", "2");
            }else if ("3007".equals(action)) {
                values.put("type", "2");
            }else if ("3008".equals(action)) {
                values.put("type", "2");
            }else if ("5001".equals(action)) {
                values.put("type", "2");
            }else if ("5002".equals(action)) {
                values.put("type", "2");
            }else if ("6002".equals(action)) {
                values.put("type", "2");
            }else if ("6004".equals(action)) {
                values.put("type", "2");
            }else if ("7001".equals(action)) {
                values.put("type", "2");
            }else if ("8001".equals(action)) {
                values.put("type", "2");
            }else if ("3".equals(action)) {
                values.put("type", "2");
            }else if ("2".equals(action)) {
                values.put("type", "2");
            }else if ("1".equals(action)) {
                values.put("type", "2");
            }else {
                values.put("type", "2");
            }
            // The broadcast is sent before the row is inserted, so a listener that queries the
            // table at once may not see the new row yet.
            context.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
            DBHelper.getInstance(context).insertNotification(values);
        }catch (Exception e) {
            // Any exception from the broadcast or the insert is printed and dropped, so that
            // notification is not stored and nothing is rethrown.
            e.printStackTrace();
        }
    }
}
