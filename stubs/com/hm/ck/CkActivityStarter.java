/*
 * Stand-in for the maker's CK library (com.hm.ck), used on vivo and oppo phones only to start
 * activities from the background. Its native part does not exist here; initialize records the
 * context only.
 */
package com.hm.ck;

import android.content.Context;

public class CkActivityStarter {
    public static Context context;

    public static void initialize(Context context) {
        CkActivityStarter.context = context;
    }
}
