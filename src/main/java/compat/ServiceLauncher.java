/*
 * Starts a service with one static call that picks the start method by SDK level.
 */
package compat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 启动服务：Android 8.0 起后台启动须以前台服务方式启动
 */
public final class ServiceLauncher {
    private ServiceLauncher() {
    }

    public static void start(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started this way must call startForeground soon after, or the platform
            // stops the app.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
