/*
 * Process-wide holder for the application context, created on first use; context stays null until
 * init is called.
 */
package app.wifi.core.feature.scan;

import android.content.Context;

/** Holds the application context for the scans. */
public class ScanHelper {
    private static ScanHelper instance;
    public Context context;

    public static synchronized ScanHelper getInstance() {
        if (instance == null) {
            instance = new ScanHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is stored, so no activity is kept alive by the holder.
        this.context = context.getApplicationContext();
    }
}
