package com.renmeza.wifi.wifi.wifilibrary;

/**
 * Security type of a scanned network. FragmentHome switches on the ordinal, so the order is fixed.
 */
public enum SecurityModeEnum {
    OPEN, WEP, WPA, WPA2
}
