/*
 * Precomputes for one degree coordinate its radians, a radius interpolated from equatorial at
 * latitude 0 to polar at 90, and that radius times cos(latitude), for CommonUtil.getAngle.
 */
package com.nd.social.lbs.utils;

public class LatLngMath {
    private static final double RJ = 6356725; // 地球极半径
    private static final double RC = 6378137; // 地球赤道半径

    public double mLat;
    public double mLng;
    public double mRadLat; // 纬度（弧度）
    public double mRadLng;
    public double mEC;
    public double mED;

    public LatLngMath(double lat, double lng) {
        mLat = lat;
        mLng = lng;
        mRadLat = lat * Math.PI / 180;
        mRadLng = lng * Math.PI / 180;
        mEC = RJ + (RC - RJ) * (90 - lat) / 90;
        mED = mEC * Math.cos(mRadLat);
    }
}
