/*
 * Stand-in for the AMap search SDK (a map search service, not served): finds a point's address
 * through Android's Geocoder and answers on the main thread (1000, or 1802 when the lookup fails).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    // Only the query's point is read here, and a single place is asked for. The
                    // SDK also applies the query's search radius and coordinate type.
                    List<Address> found = new Geocoder(context).getFromLocation(query.getPoint().getLatitude(),
                            query.getPoint().getLongitude(), 1);
                    String line = found == null || found.isEmpty() ? null : found.get(0).getAddressLine(0);
                    listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(line)), 1000);
                } catch (IOException e) {
                    listener.onRegeocodeSearched(null, 1802);
                }
            }
        });
    }
}
