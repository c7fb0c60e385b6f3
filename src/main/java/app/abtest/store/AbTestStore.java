package app.abtest.store;

import android.content.Context;
import android.content.SharedPreferences;

import org.litepal.LitePalApplication;

/**
 * The app's preference store: consent, first-launch and activation flags, install time, alarm times
 * and the A/B type.
 */
public class AbTestStore {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("app_store", Context.MODE_PRIVATE);
    }

    /** True once the privacy dialog has been agreed to in an earlier run. */
    public static boolean isSplashPending() {
        return prefs.getBoolean("agree_privacy", false);
    }

    public static boolean isFirstLaunch() {
        return prefs.getBoolean("first_launch", true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        prefs.edit().putBoolean("first_launch", firstLaunch).apply();
    }

    public static boolean isFirstActivate() {
        return prefs.getBoolean("first_activate", true);
    }

    public static void setFirstActivate(boolean firstActivate) {
        prefs.edit().putBoolean("first_activate", firstActivate).apply();
    }

    public static long getInstallTime() {
        return prefs.getLong("install_time", 0L);
    }

    public static void setInstallTime(long time) {
        prefs.edit().putLong("install_time", time).apply();
    }

    public static void setPhoneBoostAlarm(long time) {
        prefs.edit().putLong("time alarm phone boost", time).apply();
    }

    public static void setCpuCoolerAlarm(long time) {
        prefs.edit().putLong("time alarm cpu cooller", time).apply();
    }

    public static void setBatterySaveAlarm(long time) {
        prefs.edit().putLong("time alarm battery save", time).apply();
    }

    public static long getJunkCount() {
        return prefs.getLong("junk_count", 0L);
    }

    /** The time this package was installed or last updated, 0 if unknown. */
    public static long getLastUpdateTime() {
        Context context = LitePalApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Stored under the key that AbTestManager.getStoredAbTestType reads. */
    public static void saveAbTestType(String type) {
        prefs.edit().putString("ab_test_user_type", type).apply();
    }

    /** The A/B features are on for non-organic users. */
    public static boolean isAbTestEnabled() {
        return !AbTestManager.isOrganic();
    }

    public static boolean isRamCleanDone() {
        return prefs.getBoolean("ram_clean_done", false);
    }

    public static void setRamCleanDone(boolean done) {
        prefs.edit().putBoolean("ram_clean_done", done).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
