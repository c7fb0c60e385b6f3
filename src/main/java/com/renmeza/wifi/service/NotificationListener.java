package com.renmeza.wifi.service;

import app.ad.gromore.reward.AdConfig;
import app.notification.NotificationHelper;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.renmeza.wifi.model.NotifiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Captures the clearable notifications of other apps: each is taken off the status bar and kept in
 * notifications (newest first; an update replaces its older post), and notification 10002 shows
 * how many are kept.
 */
public class NotificationListener extends NotificationListenerService {
    public static NotificationListener instance;
    public List<NotifiModel> notifications = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (getPackageName().equals(sbn.getPackageName()) || !sbn.isClearable()) {
            return;
        }
        for (int i = notifications.size() - 1; i >= 0; i--) {
            if (notifications.get(i).barNotification.getKey().equals(sbn.getKey())) notifications.remove(i);
        }
        notifications.add(0, new NotifiModel(sbn));
        cancelNotification(sbn.getKey());
        if (AdConfig.isEnabled()) {
            NotificationHelper.getInstance().showCleanNotification(sbn, notifications.size());
        }
    }
}
