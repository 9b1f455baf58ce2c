/*
 * Holds where a microblog was posted and is mapped both from JSON by Jackson and to columns by
 * OrmLite: latitude, longitude and a nested MicroblogGeoExtInfo with the place's details.
 */
package com.nd.android.weibo.bean.microblog.attach;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * Where a microblog was posted: coordinates and the place's details.
 */
public class MicroblogGeographyInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @DatabaseField(columnName = "latitude")
    @JsonProperty("latitude")
    private double latitude;
    /**
     * The JSON key and column are both longitude, while the field and its accessors are spelled
     * longtitude, so callers use getLongtitude and setLongtitude.
     */
    @DatabaseField(columnName = "longitude")
    @JsonProperty("longitude")
    private double longtitude;
    /**
     * OrmLite stores this nested object as one column of Java-serialized bytes instead of
     * splitting it into its own columns.
     */
    @DatabaseField(columnName = "geo_ext", dataType = com.j256.ormlite.field.DataType.SERIALIZABLE)
    @JsonProperty("ext_info")
    private MicroblogGeoExtInfo geoExtInfo;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public MicroblogGeoExtInfo getGeoExtInfo() {
        return geoExtInfo;
    }

    public void setGeoExtInfo(MicroblogGeoExtInfo geoExtInfo) {
        this.geoExtInfo = geoExtInfo;
    }

}
