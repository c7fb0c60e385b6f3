/*
 * Stand-in for the maker's keep-alive library (com.wolike.ankl) AnklHelper. Its account sync needs
 * a sync-account authenticator, which this host lacks, so accountSync does nothing.
 */
package com.wolike.ankl.lib;

import android.content.Context;

public class AnklHelper {

    public static void accountSync(Context context) {
    }
}
