/*
 * connect builds a WifiConfiguration for the SSID, picks WEP or WPA-PSK settings by asking isWep,
 * then adds, enables, saves and reconnects through the WifiManager. Nothing happens until
 * wifiManager is set, and a rejected configuration stops before enabling.
 */
package com.app.core.wifi.manager;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Connects to a locked network with a password: a WEP or WPA/WPA2 configuration, chosen from the
 * network's scan result, is added and enabled. FragmentHome sets context and wifiManager.
 */
public class WifiConnector {
    public static WifiConnector instance = new WifiConnector();
    public static Context context;
    public WifiManager wifiManager;

    public void connect(String ssid, String pwd) {
        if (wifiManager == null) {
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        // The configuration API takes a text SSID wrapped in double quotes: Home becomes "Home".
        config.SSID = "\"" + ssid + "\"";
        // A network missing from the last scan counts as WPA.
        if (isWep(ssid)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            // 10, 26 or 58 hex digits are a raw key; any other key is an ASCII one and is quoted.
            boolean hex = pwd.matches("[0-9A-Fa-f]+")
                    && (pwd.length() == 10 || pwd.length() == 26 || pwd.length() == 58);
            // Example: 1A2B3C4D5E (ten hex digits) is stored as is; secret is stored as "secret".
            config.wepKeys[0] = hex ? pwd : "\"" + pwd + "\"";
            config.wepTxKeyIndex = 0;
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            // Quoting marks the key as an ASCII passphrase rather than a hex PSK.
            config.preSharedKey = "\"" + pwd + "\"";
        }
        // addNetwork returns -1 when the system rejects the configuration.
        int networkId = wifiManager.addNetwork(config);
        if (networkId == -1) {
            return;
        }
        // true asks the system to disable the other networks so this one is tried.
        wifiManager.enableNetwork(networkId, true);
        wifiManager.saveConfiguration();
        wifiManager.reconnect();
    }

    /**
     * Compares the raw SSID with scan results, which carry SSIDs unquoted; the first match decides
     * by its capabilities text, so [WEP][ESS] gives true. Called only after connect has checked
     * wifiManager.
     */
    public boolean isWep(String ssid) {
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID)) {
                    return result.capabilities != null && result.capabilities.contains("WEP");
                }
            }
        }
        return false;
    }
}
