/*
 * Stand-in for the maker's notification library (com.wolike.notify) NotifyUtil: posts the silent
 * ongoing keep-alive notification (id 1100, channel "keep_alive").
 */
package com.wolike.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.wolike.ads.AppContext;

public class NotifyUtil {
    public static final int ID = 1100;
    public static final String CHANNEL = "keep_alive";

    public static void sendKeepAliveNoti() {
        Context context = AppContext.context;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setOngoing(true);
        nm.notify(ID, builder.build());
    }
}
