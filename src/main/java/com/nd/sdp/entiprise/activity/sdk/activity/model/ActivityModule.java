/*
 * Holds an activity as Jackson reads it from the activity service's JSON, with read-only getters.
 * Keys the class does not list are ignored, so new fields from the service don't break reading.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * An activity as the activity service sends it: where and when it is held, its poster, status and
 * how many may join.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityModule implements Serializable {

    /**
     * Fixed version for Java serialization of this Serializable model.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("activity_id")
    private String activity_id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("poster")
    private String poster;
    @JsonProperty("geo_name")
    private String geo_name;
    @JsonProperty("geo_lat")
    private String geo_lat;
    @JsonProperty("geo_lng")
    private String geo_lng;
    @JsonProperty("begin_date")
    private Date begin_date;
    @JsonProperty("end_date")
    private Date end_date;
    /**
     * A number missing from the JSON stays 0, as do status, distance and icon below.
     */
    @JsonProperty("join_limit")
    private int join_limit;
    @JsonProperty("status")
    private int status;
    @JsonProperty("distance")
    private double distance;
    @JsonProperty("icon")
    private int icon;

    /**
     * Getters mix camel case and the JSON's underscore names; this one reads activity_id.
     */
    public String getActivityId() {
        return activity_id;
    }

    public String getName() {
        return name;
    }

    public String getPoster() {
        return poster;
    }

    public String getGeo_name() {
        return geo_name;
    }

    public String getGeo_lat() {
        return geo_lat;
    }

    public String getGeo_lng() {
        return geo_lng;
    }

    public Date getBegin_date() {
        return begin_date;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public int getJoin_limit() {
        return join_limit;
    }

    public int getStatus() {
        return status;
    }

    public double getDistance() {
        return distance;
    }

    public int getIcon() {
        return icon;
    }
}
