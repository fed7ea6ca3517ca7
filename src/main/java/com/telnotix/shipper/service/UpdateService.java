/*
 * Downloads a package from the "url" extra into a fixed file on external storage, shows progress
 * in one notification, then launches the installer. onStartCommand must run createFile before
 * excuteDown, which reads the static updateFile, and createNotification before it too, since
 * downloadUpdateFile updates the builder and notificationManager those fields hold. excuteDown
 * runs the download on a new thread and posts its outcome to handler, which updates the
 * notification on the thread that created the service and then calls stopSelf.
 */
package com.telnotix.shipper.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.telnotix.shipper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载并安装更新
 */
public class UpdateService extends Service {

    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath() + "/telnotix/hdd/";
    // 下载失败
    private static final int DOWN_ERROR = 0;
    // 下载完成
    private static final int DOWN_OK = 1;
    // 超时时间
    private static final int TIMEOUT = 10000;
    // app名称
    private String app_name;
    private static String down_url = "";
    private NotificationManager notificationManager;
    // 通知栏标识
    private int notification_id = 0;
    private Notification notification;
    private Intent updateIntent;
    private PendingIntent pendingIntent;
    private NotificationCompat.Builder builder;
    public static File updateFile = null;

    /**
     * Created without a Looper argument, the Handler binds to the service's main thread, so
     * handleMessage can start activities and post notifications after the download thread
     * finishes.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_OK:
                    Uri uri = Uri.fromFile(updateFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    // A service has no activity task of its own, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, intent, 0);
                    builder.setContentTitle(app_name);
                    builder.setContentText("\u4e0b\u8f7d\u6210\u529f\uff0c\u70b9\u51fb\u5b89\u88c5");
                    builder.setContentIntent(pendingIntent);
                    notification = builder.build();
                    notificationManager.notify(notification_id, notification);

                    break;
                case DOWN_ERROR:
                    builder.setContentTitle(app_name);
                    builder.setContentText("\u4e0b\u8f7d\u5931\u8d25");
                    notification = builder.build();
                    notificationManager.notify(notification_id, notification);
                    break;
                default:
                    // Reached only for what values other than DOWN_OK and DOWN_ERROR, which
                    // excuteDown never sends.
                    stopService(updateIntent);
                    break;
            }
            // 下载结束，成功或失败，服务都停下
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        updateIntent = intent;
        // 获取传值
        app_name = intent.getStringExtra("app_name");
        down_url = intent.getStringExtra("url");

        createFile(app_name);

        createNotification();

        excuteDown();

        // 进程被杀后重启时交回原来的 intent，重新下载
        return START_REDELIVER_INTENT;
    }

    public void excuteDown() {
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long downOk = downloadUpdateFile(down_url, updateFile.toString());

                    // A download that returns zero bytes posts no message, so the handler does not
                    // run for it.
                    if (downOk > 0) {
                        message.what = DOWN_OK;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message.what = DOWN_ERROR;
                    handler.sendMessage(message);
                }
            }
        }).start();

    }

    /**
     * 创建下载通知
     */
    public void createNotification() {
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(getApplicationContext());

        builder.setSmallIcon(R.drawable.ic_launcher);
        // setDefaults(0) turns off the default sound, vibration and lights; auto-cancel removes
        // the notice when it is tapped.
        builder.setDefaults(0);
        builder.setAutoCancel(true);

        builder.setContentTitle(app_name);
        builder.setContentText("\u4e0b\u8f7d\uff1a" + 0 + "%");
        notification = builder.build();
        notificationManager.notify(notification_id, notification);

    }

    /**
     * 下载更新文件
     * 
     * @param down_url URL
     * @param file 文件路径
     * @return 下载的字节数
     * @throws Exception
     */
    public long downloadUpdateFile(String down_url, String file) throws Exception {
        int totalSize = 0;
        int update_sys = 1;
        int downloadCount = 0;
        int updateCount = 0;

        URL url = new URL(down_url);

        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(TIMEOUT);
        httpURLConnection.setReadTimeout(TIMEOUT);
        // The reported content length is the denominator of the progress percentage below.
        totalSize = httpURLConnection.getContentLength();

        // Only 404 is checked here; for other error statuses of 400 and above, getInputStream
        // itself throws.
        if (httpURLConnection.getResponseCode() == 404) {
            throw new Exception("\u4e0b\u8f7d\u5931\u8d25!");
        }
        InputStream is = httpURLConnection.getInputStream();
        OutputStream outputStream = new FileOutputStream(file, false);
        byte buffer[] = new byte[1024 * 2];
        int readsize = 0;
        while ((readsize = is.read(buffer)) != -1) {
            outputStream.write(buffer, 0, readsize);

            downloadCount += readsize;
            // updateCount starts at 0, so the first chunk always posts 1%; after that it rises by
            // one per chunk while the computed percentage minus one is at least updateCount. With
            // totalSize 10000, after 2048 bytes it shows 1%, and after 4096 bytes 40 - 1 >= 1, so
            // it shows 2%. The cast to long keeps downloadCount * 100 from overflowing int for
            // files above about 21 MB.
            if (updateCount == 0 || (long) downloadCount * 100 / totalSize - update_sys >= updateCount) {
                updateCount += update_sys;
                builder.setContentTitle("\u6b63\u5728\u4e0b\u8f7d...");
                builder.setContentText(updateCount + "%");
                notification = builder.build();
                notificationManager.notify(notification_id, notification);
            }
        }

        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        is.close();
        outputStream.close();
        return downloadCount;
    }

    /**
     * 创建文件
     * 
     * @param app_name
     */
    public static void createFile(String app_name) {
        // 判断SD卡是否存在
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

        // updateFile is static, so without mounted storage it keeps whatever value an earlier call
        // in this process left, or null.
        if (sdCardExist) {

            File file = new File(SDCARD_PATH);

            if (!file.exists()) {
                file.mkdirs();
            }

            // A fixed name means each update overwrites the same file.
            String updateFileName = "com.telnotix.shipper.apk";

            try {
                updateFile = new File(file, updateFileName);
                // createNewFile returns false when the file already exists, which is harmless
                // because the download opens it for overwrite.
                updateFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

}
