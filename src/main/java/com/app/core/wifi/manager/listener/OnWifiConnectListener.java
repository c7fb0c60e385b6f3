package com.app.core.wifi.manager.listener;

public interface OnWifiConnectListener {
    /** Connected; the value is the network's SSID as the system reports it (quoted). */
    void onWifiConnected(String ssid);

    /** The connection failed or was lost; the value is the SSID, or the system's "<unknown ssid>". */
    void onWifiUnknownState(String ssid);

    /** Each supplicant state change, by name. */
    void onWifiEvent(String info);
}
