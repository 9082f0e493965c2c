/*
 * Answers whether the device has a connected active network, and whether that network is mobile
 * data. Both checks read the same active-network lookup.
 */
package com.dalnerex.whatsthat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection state of the device's active network.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network gives null and therefore false.
        return info != null && info.isConnected();
    }

    /**
     * True when the active connection is mobile data (not Wi-Fi).
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A connected Wi-Fi network returns false here even though isNetworkConnected returns
        // true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network, so both checks return
        // false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
