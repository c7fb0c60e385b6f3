package com.renmeza.wifi.wifi.wifilibrary;

/**
 * Security type of a scanned network.
 */
public enum SecurityModeEnum {
    OPEN, WEP, WPA, WPA2
}
