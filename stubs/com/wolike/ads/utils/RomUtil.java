/*
 * Stand-in for the maker's ad library (com.wolike.ads) RomUtil: the phone maker's ROM, read from
 * android.os.Build.
 */
package com.wolike.ads.utils;

import android.os.Build;

import java.util.Locale;

public class RomUtil {

    /** The ROM (phone maker) name in lower case, e.g. "vivo". */
    public static String a() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
    }

    /** True on vivo and oppo phones, where the CK library is used. */
    public static boolean isViVoOppoCk() {
        String rom = a();
        return rom.contains("vivo") || rom.contains("oppo");
    }
}
