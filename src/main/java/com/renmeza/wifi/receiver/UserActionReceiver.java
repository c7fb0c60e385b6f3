package com.renmeza.wifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renmeza.wifi.CleanMasterApp;
import com.renmeza.wifi.screen.Notify.CleanRamNotifyActivity;
import com.renmeza.wifi.screen.locker.CustomInfoActivity;

/**
 * The user is back at the phone (the device was unlocked, or the lock page closed): while the app
 * itself is not on screen, its outer popup is shown.
 */
public class UserActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_USER_PRESENT.equals(action) || CustomInfoActivity.userPresentAction.equals(action)) {
            if (!CleanMasterApp.inForeground) {
                Intent popup = new Intent(context, CleanRamNotifyActivity.class);
                popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(popup);
            }
        }
    }
}
