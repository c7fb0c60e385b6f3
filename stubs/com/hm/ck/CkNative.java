/*
 * Stand-in for the maker's CK library (com.hm.ck) native loader. There is no native library on
 * this host; initialize records the call only.
 */
package com.hm.ck;

public class CkNative {
    public static boolean initialized = false;

    public static void initialize() {
        initialized = true;
    }
}
