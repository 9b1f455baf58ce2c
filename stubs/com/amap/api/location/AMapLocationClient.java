/*
 * Stand-in for the AMap location SDK (a device location service, not served): a client that
 * answers the device's last known fix (Android's LocationManager, GPS then network) with its address
 * from Android's Geocoder, on the main thread, once or every interval, or error 12 when the device has none.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) {
                return;
            }
            listener.onLocationChanged(lastKnown());
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Here no new fix is ever requested: each round repeats whatever fix the device last had, and
     * the option's mode plays no part. The SDK locates actively.
     */
    private AMapLocation lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location fix = manager == null ? null : manager.getLastKnownLocation(provider);
                if (fix != null) {
                    AMapLocation found = new AMapLocation(fix);
                    try {
                        List<Address> places = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                        if (places != null && !places.isEmpty()) {
                            found.setAddress(places.get(0));
                        }
                    } catch (IOException e) {
                        // no address: the fix alone
                    }
                    return found;
                }
            } catch (SecurityException e) {
                return new AMapLocation(12, e.getMessage());
            }
        }
        return new AMapLocation(12, "no location");
    }
}
