/*
 * Stand-in for the AMap search SDK (a map search service, not served): the answer to an address search (never made by this app).
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
