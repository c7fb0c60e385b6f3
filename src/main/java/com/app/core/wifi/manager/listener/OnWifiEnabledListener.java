/*
 * Receives the new Wi-Fi on or off state when it changes.
 */
package com.app.core.wifi.manager.listener;

public interface OnWifiEnabledListener {
    void onWifiEnabledChanged(boolean enabled);
}
