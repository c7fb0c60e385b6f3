/*
 * Writes debug log lines under the caller's tag while the enabled flag is true.
 */
package app.wifi.core.log;

import android.util.Log;

public class AbLogger {
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into "null".
            Log.d(tag, String.valueOf(msg));
        }
    }
}
