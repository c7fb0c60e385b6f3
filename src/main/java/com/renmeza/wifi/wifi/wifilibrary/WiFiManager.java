/*
 * Process-wide Wi-Fi manager that adds a broadcast receiver to WifiHelper's queries; the receiver,
 * registered in the constructor, handles state, scan, network and supplicant broadcasts. Each
 * broadcast becomes a call on one of three static listeners, which stay null until assigned, and a
 * network change also refreshes speed. getInstance builds the one instance from the application
 * context, so the receiver lives as long as the process.
 */
package com.renmeza.wifi.wifi.wifilibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.wifi.core.ui.letter.net.WifiHelper;

import com.app.core.wifi.manager.listener.OnWifiConnectListener;
import com.app.core.wifi.manager.listener.OnWifiEnabledListener;
import com.app.core.wifi.manager.listener.OnWifiScanResultsListener;

/**
 * The app's Wi-Fi manager: WifiHelper's queries plus the system's Wi-Fi broadcasts, which it
 * receives itself (registered at runtime) and hands to the three static listeners.
 */
public class WiFiManager extends WifiHelper {
    public static WiFiManager instance;
    public static OnWifiEnabledListener onWifiEnabledListener;
    public static OnWifiScanResultsListener onWifiScanResultsListener;
    public static OnWifiConnectListener onWifiConnectListener;

    /** Link speed of the current connection in Mbps, refreshed on each network broadcast. */
    public int speed;

    /**
     * Synchronized so that two first callers cannot build two instances and register the receiver
     * twice.
     */
    public static synchronized WiFiManager getInstance(Context context) {
        if (instance == null) {
            instance = new WiFiManager(context.getApplicationContext());
        }
        return instance;
    }

    public WiFiManager(Context context) {
        super(context);
        // Fills speed before any broadcast arrives.
        updateSpeed();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // The receiver field is already set at this point, because field initializers run after
        // super() and before the rest of the constructor body.
        context.registerReceiver(receiver, filter);
    }

    public final void updateSpeed() {
        WifiInfo info = getWifiInfo();
        if (info != null) {
            // getLinkSpeed reports -1 when the speed is unknown, and the clamp keeps speed at 0 or
            // more. A null info leaves the last value in place.
            speed = Math.max(info.getLinkSpeed(), 0);
        }
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // Only the settled ENABLED and DISABLED states are forwarded. ENABLING, DISABLING
                // and a missing extra (read as UNKNOWN) produce no call.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                if (onWifiEnabledListener != null
                        && (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED)) {
                    onWifiEnabledListener.onWifiEnabledChanged(state == WifiManager.WIFI_STATE_ENABLED);
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                if (onWifiScanResultsListener != null && wifiManager != null) {
                    onWifiScanResultsListener.onScanResults(wifiManager.getScanResults());
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                updateSpeed();
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                WifiInfo wifiInfo = getWifiInfo();
                String ssid = wifiInfo != null ? wifiInfo.getSSID() : "<unknown ssid>";
                if (onWifiConnectListener != null && networkInfo != null) {
                    // A connected network gives onWifiConnected and DISCONNECTED gives
                    // onWifiUnknownState. Intermediate states such as CONNECTING give nothing.
                    if (networkInfo.isConnected()) {
                        onWifiConnectListener.onWifiConnected(ssid);
                    } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                        onWifiConnectListener.onWifiUnknownState(ssid);
                    }
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                if (onWifiConnectListener != null) {
                    // An authentication error takes precedence over the state name. A missing
                    // error extra reads as 0, which is not ERROR_AUTHENTICATING.
                    if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                        WifiInfo wifiInfo = getWifiInfo();
                        onWifiConnectListener.onWifiUnknownState(wifiInfo != null ? wifiInfo.getSSID() : "<unknown ssid>");
                    } else if (state != null) {
                        // Forwards the enum name, for example COMPLETED or SCANNING.
                        onWifiConnectListener.onWifiEvent(state.name());
                    }
                }
            }
        }
    };
}
