/*
 * Reads the type name of the active network through the system ConnectivityManager, using
 * LitePal's application context so callers need not pass a Context.
 */
package com.renmeza.wifi.network.attribution.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.litepal.LitePalApplication;

import java.util.Locale;

public class NetUtils {

    /**
     * The type of the active connection ("wifi", "mobile", ...), or "" when there is none.
     */
    public static String getNetType() {
        ConnectivityManager manager = (ConnectivityManager) LitePalApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected also yields the empty string.
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Locale.US keeps the lowercasing independent of the device language, so "WIFI" always
        // becomes "wifi", even under a Turkish locale.
        return info.getTypeName().toLowerCase(Locale.US);
    }
}
