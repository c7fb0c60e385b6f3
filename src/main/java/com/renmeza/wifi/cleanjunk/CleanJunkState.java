/*
 * The four phases of a junk clean, in declared order: scanning, scan done, cleaning, clean done.
 */
package com.renmeza.wifi.cleanjunk;

public enum CleanJunkState {
    SCANNING,
    SCAN_FINISHED,
    CLEANING,
    CLEAN_FINISHED
}
