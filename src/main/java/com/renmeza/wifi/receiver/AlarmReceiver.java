/*
 * Maps the alarm name carried in the broadcast extra to a notification code and asks the
 * NotificationHelper singleton to show it; a missing or unknown name shows nothing.
 */
package com.renmeza.wifi.receiver;

import app.ad.gromore.reward.AdConfig;
import app.notification.NotificationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the alarms set by AdConfig.scheduleAlarm into their notifications.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra(AdConfig.EXTRA_ALARM_NAME);
        // Broadcasts without the name extra are ignored.
        if (name == null) {
            return;
        }
        int code;
        // The names must match exactly the strings put into EXTRA_ALARM_NAME; any other name
        // returns at default, so no notification is shown.
        switch (name) {
            case "alarm phone boost":
                code = 10004;
                break;
            case "alarm cpu cooler":
                code = 10005;
                break;
            case "alarm battery save":
                code = 10006;
                break;
            case "alarm junk file":
                code = 10007;
                break;
            default:
                return;
        }
        NotificationHelper.getInstance().showAlarmNotification(context, code);
    }
}
