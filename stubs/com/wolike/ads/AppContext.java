/*
 * Stand-in for the maker's ad library (com.wolike.ads) AppContext: keeps the application context
 * and works out whether this is the app's main process.
 */
package com.wolike.ads;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class AppContext {
    public static Context context;

    public static void set(Context context) {
        AppContext.context = context;
        String name = processName(context);
        ProcessHolder.IS_MAIN = name == null || name.equals(context.getPackageName());
    }

    private static String processName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
