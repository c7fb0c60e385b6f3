/*
 * Stand-in for the maker's keep-alive library (com.wolike.workmanager) WorkManagerUtil. Its
 * periodic keep-alive worker needs WorkManager, which this build does not ship; the start is
 * recorded only.
 */
package com.wolike.workmanager;

public class WorkManagerUtil {
    public static boolean started = false;

    public static void startWorker() {
        started = true;
    }
}
