/*
 * Stand-in for the AMap location SDK (a device location service, not served): a fix with its address parts.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "";
    private String address = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String road = "";
    private String adCode = "";
    private String poiName = "";

    public AMapLocation(Location location) {
        super(location);
    }

    /** Takes the address parts of a place found for this fix. */
    void setAddress(android.location.Address a) {
        address = a.getAddressLine(0) == null ? "" : a.getAddressLine(0);
        country = a.getCountryName();
        province = a.getAdminArea();
        city = a.getLocality();
        district = a.getSubLocality();
        road = a.getThoroughfare();
        // The postal code is taken as the city code, and adCode is never set, so getAdCode gives
        // "" here. The SDK fills both with its own area codes.
        cityCode = a.getPostalCode();
        poiName = a.getFeatureName();
    }

    public AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public String getAddress() { return address; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getRoad() { return road; }
    public String getAdCode() { return adCode; }
    public String getPoiName() { return poiName; }
}
