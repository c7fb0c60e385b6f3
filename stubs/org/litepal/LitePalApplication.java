/*
 * Stand-in for LitePal's LitePalApplication (no registry serves LitePal): an Application that
 * keeps itself as the process-wide context, which is all that this app calls.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
