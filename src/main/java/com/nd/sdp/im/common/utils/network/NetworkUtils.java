/*
 * Reports whether the device's Wi-Fi radio is switched on, and returns false when no Context is
 * given.
 */
package com.nd.sdp.im.common.utils.network;

import android.content.Context;
import android.net.wifi.WifiManager;

public class NetworkUtils {

    /**
     * 判断wifi是否已开启
     */
    public static boolean isWifiAvailable(Context context) {
        if (context == null) {
            return false;
        }

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Reflects whether Wi-Fi is enabled, not whether a network is connected.
        return wifi.isWifiEnabled();
    }

}
