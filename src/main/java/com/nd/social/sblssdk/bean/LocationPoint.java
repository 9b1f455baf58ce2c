package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A place on the map as the location sharing service sends it: latitude and longitude.
 */
public class LocationPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("lat")
	private double lat;

	@JsonProperty("lng")
	private double lng;

	public LocationPoint() {
	}

	public LocationPoint(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
