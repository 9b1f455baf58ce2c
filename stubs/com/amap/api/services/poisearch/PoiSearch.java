/*
 * Stand-in for the AMap search SDK (a map search service, not served): finds places through
 * Android's Geocoder, by keyword or around the bound's centre, a page at a time, and answers on the main
 * thread (1000, or 1802 when the lookup fails).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /**
         * The category argument is ignored in this stub, whereas the library limits the search to
         * that type of place.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public int getPageNum() { return pageNum; }
    }

    public static class SearchBound {
        private final LatLonPoint center;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        /**
         * Radius and distance sort are ignored in this stub, so a bound only supplies a centre for
         * a reverse Geocoder lookup, whereas the library searches for places within the radius.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
        }
    }

    private static final int MOST = 100;

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void searchPOIAsyn() {
        // The lookup runs on the main thread inside this posted task, whereas the library searches
        // in the background and only calls back on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    Geocoder geocoder = new Geocoder(context);
                    List<Address> found = !TextUtils.isEmpty(query.keyword)
                            ? geocoder.getFromLocationName(TextUtils.isEmpty(query.city) ? query.keyword
                            : query.keyword + " " + query.city, MOST)
                            : bound == null ? null
                            : geocoder.getFromLocation(bound.center.getLatitude(), bound.center.getLongitude(), MOST);
                    List<Address> all = found == null ? new ArrayList<Address>() : found;
                    ArrayList<PoiItem> page = new ArrayList<>();
                    for (int i = query.pageNum * query.pageSize; i < all.size() && page.size() < query.pageSize; i++) {
                        Address a = all.get(i);
                        PoiItem item = new PoiItem(String.valueOf(i), new LatLonPoint(a.getLatitude(), a.getLongitude()),
                                a.getFeatureName(), a.getAddressLine(0));
                        item.setCityName(a.getLocality());
                        item.setProvinceName(a.getAdminArea());
                        item.setAdName(a.getSubLocality());
                        page.add(item);
                    }
                    int pages = (all.size() + query.pageSize - 1) / query.pageSize;
                    listener.onPoiSearched(new PoiResult(query, page, pages), 1000);
                } catch (IOException e) {
                    listener.onPoiSearched(null, 1802);
                }
            }
        });
    }
}
