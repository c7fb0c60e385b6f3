package app.ad.gromore.reward;

import app.wifi.core.log.AbLogger;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.renmeza.wifi.R;

import org.litepal.LitePalApplication;

/**
 * GroMore set-up (init, the per-network slot options), opening web pages, and the alarms that
 * AlarmReceiver turns into notifications.
 */
public class AdConfig {
    public static final String ALARM_ACTION = "com.app.action.alarmmanager";
    public static final String EXTRA_ALARM_NAME = "alarm name";

    public static boolean sInit = false;

    /**
     * Initialises the GroMore SDK once; its setting config arrives afterwards.
     */
    public static void init() {
        if (sInit) {
            return;
        }
        Context context = LitePalApplication.getContext();
        GMMediationAdSdk.initialize(context, new GMAdConfig.Builder()
                .setAppName(context.getString(R.string.app_name))
                .build());
        sInit = true;
    }

    /**
     * True once the ad SDK has been initialised.
     */
    public static boolean isEnabled() {
        return sInit;
    }

    public static GMAdSlotGDTOption getGdtOption() {
        return new GMAdSlotGDTOption.Builder().build();
    }

    public static GMAdSlotBaiduOption getBaiduOption() {
        return new GMAdSlotBaiduOption.Builder().build();
    }

    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            AbLogger.log("AdConfig", "no browser for " + url);
        }
    }

    /**
     * Sets an alarm that broadcasts ALARM_ACTION with the name after delayMs. Each name has its
     * own alarm; setting it again replaces it.
     */
    public static void scheduleAlarm(Context context, String name, long delayMs) {
        Intent intent = new Intent(ALARM_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ALARM_NAME, name);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, name.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, pendingIntent);
    }
}
