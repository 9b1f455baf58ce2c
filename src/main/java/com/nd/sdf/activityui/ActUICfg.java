package com.nd.sdf.activityui;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Settings of the activity pages.
 */
public class ActUICfg {

    /** The device's first IPv4 address that is not a loopback one, or "" when it has none. */
    public static String getHostIP() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // no network
        }
        return "";
    }
}
