// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): initialisation and the setting config.
// With no network, the config "arrives" on the main looper's next turn after initialize.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the GMAdConfig passed to initialize but never reads it, unlike the real SDK, which sets
 * itself up from that config.
 */
public class GMMediationAdSdk {
    private static Context appContext;
    private static GMAdConfig adConfig;
    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    public static void initialize(Context context, GMAdConfig config) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        adConfig = config;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                configLoaded = true;
                List<GMSettingConfigCallback> waiting = new ArrayList<>(callbacks);
                callbacks.clear();
                for (GMSettingConfigCallback callback : waiting) {
                    callback.configLoad();
                }
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
