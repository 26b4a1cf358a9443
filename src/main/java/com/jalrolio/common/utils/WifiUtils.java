/*
 * Answers questions about the current network: whether the active connection is Wi-Fi, and the
 * SSID and BSSID of the joined access point. It reads them through WifiManager from the
 * application context.
 */
package com.jalrolio.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the Wi-Fi the device is connected to.
 */
public class WifiUtils {

    private static WifiUtils instance;

    public static WifiUtils getInstance() {
        if (instance == null) {
            instance = new WifiUtils();
        }
        return instance;
    }

    public boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The SSID without the quotes Android puts around it.
     */
    public String getCurrentWifiSsid() {
        String ssid = getInfo().getSSID();
        // The length check stops a lone quote character from being cut into an invalid substring;
        // a quoted Home, for example, becomes Home.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public String getBSSID() {
        return getInfo().getBSSID();
    }

    private WifiInfo getInfo() {
        WifiManager manager = (WifiManager) AppUtils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo();
    }
}
