/*
 * Stand-in for the maker's keep-alive library (com.wolike.ankl) AnklHelper. Its account sync needs
 * a sync-account authenticator, which this host lacks; the call is recorded only.
 */
package com.wolike.ankl.lib;

import android.content.Context;

public class AnklHelper {
    public static boolean syncRequested = false;

    public static void accountSync(Context context) {
        syncRequested = true;
    }
}
