/*
 * Stand-in for the maker's ad library (com.wolike.ads) ProcessHolder: whether the running process
 * is the app's main one, set by AppContext.set.
 */
package com.wolike.ads;

public class ProcessHolder {
    public static boolean IS_MAIN = true;
}
