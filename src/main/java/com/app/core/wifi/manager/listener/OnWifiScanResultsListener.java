/*
 * Receives the access points found by a Wi-Fi scan.
 */
package com.app.core.wifi.manager.listener;

import android.net.wifi.ScanResult;

import java.util.List;

public interface OnWifiScanResultsListener {
    void onScanResults(List<ScanResult> scanResults);
}
