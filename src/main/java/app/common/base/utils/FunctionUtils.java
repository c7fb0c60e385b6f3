package app.common.base.utils;

import app.abtest.store.AbTestStore;
import app.common.base.permission.PermissionUtils;

import com.renmeza.wifi.utils.Config;

import org.litepal.LitePalApplication;

/**
 * When each function last ran, and whether it is worth running again.
 */
public class FunctionUtils {
    /** A function that ran within this time shows its result screen instead. */
    public static final long COOL_DOWN = 5 * 60 * 1000;

    public static long getLastTime(Config.FUNCTION function) {
        return AbTestStore.prefs.getLong("last time " + function.name(), 0L);
    }

    /** Called when a function has run, e.g. its result screen shows. */
    public static void setLastTime(Config.FUNCTION function) {
        AbTestStore.prefs.edit().putLong("last time " + function.name(), System.currentTimeMillis()).apply();
    }

    public static boolean needsBoost(Config.FUNCTION function) {
        return System.currentTimeMillis() - getLastTime(function) > COOL_DOWN;
    }

    /** The guide leads to the notification access setting while that access is missing. */
    public static boolean needsNotificationGuide(Config.FUNCTION function) {
        return !PermissionUtils.hasNotificationAccess(LitePalApplication.getContext());
    }
}
