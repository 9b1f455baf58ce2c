/*
 * Holds the place details of a microblog's location: a place name, an address and a city code, all
 * strings bound by Jackson from add_name, address and city_code.
 */
package com.nd.android.weibo.bean.microblog.attach;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * The named place of a microblog's location.
 */
public class MicroblogGeoExtInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("add_name")
    private String addName;
    @JsonProperty("address")
    private String address;
    /**
     * Kept as a String rather than a number, so the value is passed on exactly as the service sent
     * it.
     */
    @JsonProperty("city_code")
    private String cityCode;

    public String getAddName() {
        return addName;
    }

    public void setAddName(String addName) {
        this.addName = addName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

}
