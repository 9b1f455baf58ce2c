package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * The place a user picked for a microblog being written.
 */
public class GeoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String address;
    public String cityCode;
    public double latitude;
    public double longitude;
}
