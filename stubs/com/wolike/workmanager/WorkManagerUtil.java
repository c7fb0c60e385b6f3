/*
 * Stand-in for the maker's keep-alive library (com.wolike.workmanager) WorkManagerUtil. Its
 * periodic keep-alive worker needs WorkManager, which this build does not ship, so startWorker does
 * nothing.
 */
package com.wolike.workmanager;

public class WorkManagerUtil {

    public static void startWorker() {
    }
}
