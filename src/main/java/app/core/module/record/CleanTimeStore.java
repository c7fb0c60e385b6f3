/*
 * Keeps the time of the last clean in the "clean_time" preferences and mirrors it in lastCleanTime
 * of a lazily created single instance. The stored value is loaded once, when that instance is
 * built.
 */
package app.core.module.record;

import android.content.SharedPreferences;

import org.litepal.LitePalApplication;

/** The time of the last WeChat clean, kept in the app's preferences; times are in ms. */
public class CleanTimeStore {
    public static CleanTimeStore instance;

    public SharedPreferences prefs;
    public long lastCleanTime;
    public long cleanInterval = 5 * 60 * 1000L;

    public static synchronized CleanTimeStore getInstance() {
        if (instance == null) {
            instance = new CleanTimeStore();
        }
        return instance;
    }

    public CleanTimeStore() {
        prefs = LitePalApplication.getContext().getSharedPreferences("clean_time", 0);
        // Reads 0 when no clean has ever been saved.
        lastCleanTime = prefs.getLong("last_clean_time", 0L);
    }

    public void saveCleanTime(long time) {
        lastCleanTime = time;
        // apply writes in the background, but lastCleanTime is already updated, so readers of the
        // instance see the new time at once.
        prefs.edit().putLong("last_clean_time", time).apply();
    }
}
