/*
 * Stand-in for the maker's CK library (com.hm.ck) native loader. There is no native library on
 * this host, so initialize has nothing to load.
 */
package com.hm.ck;

public class CkNative {

    public static void initialize() {
    }
}
