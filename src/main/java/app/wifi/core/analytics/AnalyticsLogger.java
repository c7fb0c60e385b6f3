package app.wifi.core.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Writes every event to the log under the tag "AnalyticsLogger".
 */
public class AnalyticsLogger {
    public static final String TAG = "AnalyticsLogger";

    public static void logEvent(String event, Map<String, ?> params) {
        Log.i(TAG, params == null ? event : event + " " + params);
    }
}
