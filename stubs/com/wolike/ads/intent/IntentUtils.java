/*
 * Stand-in for the maker's ad library (com.wolike.ads) IntentUtils: starts an activity without
 * letting a failure escape; from the background (a gesture to home) it goes through a
 * PendingIntent.
 */
package com.wolike.ads.intent;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    public static void startActivitySafe(Context context, Intent intent, boolean newTask, boolean background) {
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (background) {
                PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }
}
