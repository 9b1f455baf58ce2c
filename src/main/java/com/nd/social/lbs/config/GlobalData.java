package com.nd.social.lbs.config;

import com.amap.api.maps2d.model.LatLng;

/**
 * What the location pages share: the last place the device was found, and the chat whose location
 * sharing this device has joined.
 */
public class GlobalData {

    public static LatLng lastPosition;

    public static boolean isJoin;

    public static String imId = "";
}
