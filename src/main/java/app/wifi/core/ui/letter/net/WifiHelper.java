/*
 * Wraps the platform WifiManager and ConnectivityManager to report whether Wi-Fi is enabled or
 * connected and to look up the current connection and saved network configurations. The
 * constructor fills two static fields, so all instances share the managers from the latest
 * construction. Until a constructor has run, the query methods return false or null. getWifiConfig
 * uses quoteSsid to match the quoted form in which saved configurations hold their SSIDs.
 */
package app.wifi.core.ui.letter.net;

import app.common.lang.text.TextFormatHelper;
import app.wifi.core.log.AbLogger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Wifi 操作相关Helper
 */
public class WifiHelper {

    public static WifiManager wifiManager;// 网络管理者

    public static ConnectivityManager connectivityManager;

    public WifiHelper(Context mContext) {
        // The WifiManager is taken from the application context, while the ConnectivityManager
        // comes from the given context.
        wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 是否打开WiFi状态开关开关
     *
     * @return true: 已开启<br>false: 未开启
     */
    public boolean isWifiEnabled() {
        return null != wifiManager && wifiManager.isWifiEnabled();
    }

    /**
     * @return WifiInfo 当前Wifi网络连接的信息
     */
    public WifiInfo getWifiInfo() {
        if (null != wifiManager) {
            try {
                return wifiManager.getConnectionInfo();
            } catch (Exception e) {
                // Errors are logged, and the method then returns null, the same result as when no
                // manager exists.
                AbLogger.log("error", e.getMessage());
            }
        }
        return null;
    }

    /**
     * @param ssid 网络名称
     * @return WifiConfiguration 网络连接的配置
     */
    public WifiConfiguration getWifiConfig(@NonNull String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }

        // 已保存配置中的 SSID 带双引号
        String quotedSsid = quoteSsid(ssid);
        List<WifiConfiguration> configuredNetworks = null;

        // Failures are swallowed, which leaves the list null so that the method returns null.
        try {
            if (null != wifiManager)
                configuredNetworks = wifiManager.getConfiguredNetworks();
        } catch (Exception e) {
        }

        if (null != configuredNetworks) {
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                // This is an exact, case-sensitive match. For example, ssid Home is compared
                // against "\"Home\"", so a saved SSID stored without quotes does not match.
                if (!TextUtils.isEmpty(wifiConfiguration.SSID) && wifiConfiguration.SSID.equals(quotedSsid)) {
                    return wifiConfiguration;
                }
            }
        }

        return null;
    }

    /**
     * 在网络名称两边加上双引号
     *
     * @param ssid 网络名称
     * @return 转换后的名称
     */
    public String quoteSsid(String ssid) {
        // Empty or null input gives an empty string rather than a bare pair of quotes.
        if (TextUtils.isEmpty(ssid)) return "";

        return TextFormatHelper.concat("\"", ssid, "\"");
    }

    /**
     * 是否已连接Wifi
     *
     * @return 是否已连接Wifi
     */
    public boolean isWifiConnected() {
        boolean isWifiConnected = false;
        if (null != connectivityManager) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // An active connection over mobile or any other type yields false, even when Wi-Fi
                // is enabled.
                isWifiConnected = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }
        return isWifiConnected;
    }
}
