/*
 * Opens the location component's map page at a latitude and longitude with an optional place name,
 * passed as query parameters of a cmp page URI; a null name is sent empty.
 */
package com.nd.sdf.activity.service.lbs;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/** The activity SDK's way to the location component: shows a place on its map page. */
public class LBSService {
    private static final LBSService INSTANCE = new LBSService();

    public static LBSService instance() {
        return INSTANCE;
    }

    public void goToMap(double latitude, double longitude, String name, Context context) throws ActLBSException {
        try {
            AppFactory.instance().goPage(context, "cmp://com.nd.social.lbs/LatLngLocation?latitude=" + latitude
                    + "&longitude=" + longitude + "&lbs_location_name=" + (name == null ? "" : name));
        } catch (RuntimeException e) {
            // A runtime failure while opening the page becomes a checked ActLBSException, keeping
            // the cause.
            throw new ActLBSException("the map page could not open", e);
        }
    }
}
