/*
 * Stand-in for the maker's ad library (com.wolike.ads) AdsHelperNew. The library's own ads run in
 * AdsActivity; here init only keeps the application context for it.
 */
package com.wolike.ads;

import android.content.Context;

public class AdsHelperNew {
    public static Context context;

    public static void init(Context context) {
        AdsHelperNew.context = context;
    }
}
