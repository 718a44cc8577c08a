/*
 * Static helpers that query Android's connectivity and Wi-Fi services and open a share chooser.
 * getTypeInternetConnection first checks isInternetEnable, then prefers Wi-Fi over mobile data.
 * internetSignalLevel turns that type into a level from 0 to 4. getNameCurrentWiFi returns the
 * SSID without quotes, or a fixed label if it cannot be read. Each method works from the Context
 * passed in and keeps no state.
 */
package com.NorneRix.testSpeed.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.NorneRix.testSpeed.R;
import com.NorneRix.testSpeed.enums.TypeInternetConnectionEnum;

public class InternetUtils {
    public static boolean isInternetEnable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only the active network counts, and a network that is present but not connected gives
        // false.
        return networkInfo != null && networkInfo.isConnected();


    }

    public static TypeInternetConnectionEnum getTypeInternetConnection(Context context) {
        if (!isInternetEnable(context)) {
            return TypeInternetConnectionEnum.NOT_CONNECTION;
        }

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) return TypeInternetConnectionEnum.NOT_CONNECTION;
        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileData = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Wi-Fi is checked first, so with both Wi-Fi and mobile connected the result is WIFI.
        if (wifi != null && wifi.isConnected()) {
            return TypeInternetConnectionEnum.WIFI;
        } else if (mobileData != null && mobileData.isConnected()) {
            return TypeInternetConnectionEnum.MOBILE;
        } else {
            return TypeInternetConnectionEnum.NOT_CONNECTION;
        }
    }

    public static int internetSignalLevel(Context context, TypeInternetConnectionEnum type) {
        if (type == TypeInternetConnectionEnum.WIFI) {
            WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (mWifiManager == null) return 0;

            // With 5 levels the RSSI maps to 0 through 4, the same range the non-Wi-Fi branch tops
            // out at.
            return WifiManager.calculateSignalLevel(mWifiManager.getConnectionInfo().getRssi(), 5);
        } else {
            // Mobile and NOT_CONNECTION both report the full level 4 without measuring.
            return 4;
        }
    }

    public static String getNameCurrentWiFi(Context context) {
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager == null) return "WIFI NETWORK";
        try {
            // Android reports UTF-8 SSIDs wrapped in double quotes, and replaceAll strips every
            // quote, so "Home" becomes Home. A null connection info or SSID lands in the catch.
            return mWifiManager.getConnectionInfo().getSSID().replaceAll("\"", "");
        } catch (Exception ex) {
            return "WIFI NETWORK";
        }
    }

    public static void sendShare(Context context, String msg) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, msg);

        // The chooser lets the user pick the target app, and its title comes from the title_share
        // string.
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.title_share)));
    }
}
