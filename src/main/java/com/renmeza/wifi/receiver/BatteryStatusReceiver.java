package com.renmeza.wifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import app.abtest.store.AbTestStore;

import com.renmeza.wifi.screen.locker.CustomInfoActivity;
import com.renmeza.wifi.screen.smartCharger.SmartChargerBoostActivity;

/**
 * Keeps the "power connected" flag that the lock page reads, starts the battery-use step when the
 * charger is plugged in and the charger screen can follow it, and puts the lock page up when the
 * screen turns off.
 */
public class BatteryStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_POWER_CONNECTED:
                setPowerConnected(true);
                // The step ends in openFunction(SMART_CHARGE), which opens the charger at once only
                // when writing settings is allowed; else its permission dialog would go with the step.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
                    Intent boost = new Intent(context, SmartChargerBoostActivity.class);
                    boost.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(boost);
                }
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                setPowerConnected(false);
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                setPowerConnected(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
                break;
            case Intent.ACTION_SCREEN_OFF:
                Intent locker = new Intent(context, CustomInfoActivity.class);
                locker.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(locker);
                break;
            default:
                break;
        }
    }

    private static void setPowerConnected(boolean connected) {
        AbTestStore.prefs.edit().putBoolean("power connected", connected).apply();
    }
}
