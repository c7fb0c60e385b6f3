/*
 * Holds the StatusBarNotification passed in, by reference, without copying it.
 */
package com.renmeza.wifi.model;

import android.service.notification.StatusBarNotification;

/**
 * A notification captured by NotificationListener.
 */
public class NotifiModel {
    public StatusBarNotification barNotification;

    public NotifiModel(StatusBarNotification barNotification) {
        this.barNotification = barNotification;
    }
}
