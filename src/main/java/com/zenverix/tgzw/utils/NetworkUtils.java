package com.zenverix.tgzw.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zenverix.tgzw.common.Application;

import java.util.List;

public class NetworkUtils {

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * BSSID of the Wi-Fi the phone is connected to, or null without one.
     */
    public static String getWifiBSSID() {
        WifiInfo wifiInfo = getWifiInfo();
        return wifiInfo == null ? null : wifiInfo.getBSSID();
    }

    /**
     * The current Wi-Fi connection, or null when the phone is on no Wi-Fi.
     */
    public static WifiInfo getWifiInfo() {
        WifiInfo wifiInfo = getWifiManager().getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getNetworkId() == -1) return null;
        return wifiInfo;
    }

    /**
     * Starts a scan and returns the access points the phone currently sees.
     */
    public static List<ScanResult> getScanWifiList() {
        WifiManager wifiManager = getWifiManager();
        wifiManager.startScan();
        return wifiManager.getScanResults();
    }

    private static WifiManager getWifiManager() {
        return (WifiManager) Application.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }
}
