/*
 * Keeps the app's process in the foreground while its screen is in the background: each start
 * command posts an ongoing, low-importance notification and asks to be sticky, and binding is not
 * offered.
 */
package top.braroLor.xmuse;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import top.braroLor.xmuse.ruiheng.R;

/**
 * 前台服务：主页在后台时保持应用运行，以便继续每秒广播数据
 */
public class DataBroadcastService extends Service {
    static final String CHANNEL_ID = "data_broadcast";
    static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // Channels exist only from API 26 and must be registered before a builder uses their ID;
        // registering the same ID again reuses the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getText(R.string.service_channel), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder
                .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setContentTitle(getText(R.string.app_name))
                .setContentText(getText(R.string.service_running))
                .setOngoing(true)
                .build();
        // Runs on every start command with the same nonzero ID, so restarts replace the one
        // notification instead of adding another.
        startForeground(NOTIFICATION_ID, notification);
        // START_STICKY has the system recreate the service after killing it; the intent, which may
        // then be null, is never read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
