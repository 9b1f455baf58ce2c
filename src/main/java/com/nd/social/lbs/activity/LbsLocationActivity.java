/*
 * Shows an AMap 2D map for a single place. With lbs_type 1 (the default) it follows the device's
 * own location fixes; with lbs_type 2 it shows a latitude and longitude passed in the intent and
 * reverse-geocodes them into an address. onCreate reads the intent extras, builds the views and
 * the map, then creates a location client that sends fixes every five seconds to
 * mAMapLocationManager. Each accepted fix updates currentLatLng, the shared
 * GlobalData.lastPosition and the camera. When isEdit is set, a tap on the map stores the tapped
 * point and starts an asynchronous reverse-geocode, whose success result redraws the single red
 * marker and animates the camera there.
 */
package com.nd.social.lbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.lbs.R;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.lbs.in.LbsSearchCallBack;
import com.nd.social.lbs.utils.CommonUtil;

import java.util.List;

import utils.EventAspect;

public class LbsLocationActivity extends CommonBaseCompatActivity implements CompoundButton.OnCheckedChangeListener, AMapLocationListener, LocationSource {

    /**
     * Needs each activity lifecycle call (create, resume, pause, save state, destroy) forwarded to
     * it.
     */
    private MapView mapView;
    private AMap aMap;
    /**
     * Comes from the isEdit intent extra; only when true does initMap register the tap listener
     * that lets the user pick a point.
     */
    private boolean isEdit;
    /**
     * The point currently shown. It is written by location fixes, map taps, intent coordinates and
     * the POI callback, and read by the reverse-geocode listener when it draws the marker.
     */
    private LatLng currentLatLng;
    private String currentAddress;
    private GeocodeSearch geocodeSearch;
    private Context context;
    private TextView mAddressDetailTv;
    private TextView mAddressNameTv;
    private String mAddressName;
    private String mAddressDetail;
    private AMapLocationClient mClient;
    /**
     * Set by locationSource.activate and cleared by deactivate; while it is null, incoming fixes
     * are ignored.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    /**
     * Either 1 (follow live location) or 2 (show intent coordinates); any other value skips both
     * setups in initMap.
     */
    private int mapType;
    /**
     * Makes only the first camera move use zoom 18; later moves keep whatever zoom the user has
     * set.
     */
    private boolean isFirst;
    private Toolbar mToolbar;
    /**
     * Holds at most one marker, because drawIcon removes the previous one before adding a new one.
     */
    private Marker iconMarker;
    /**
     * Set only by a map tap, and nothing shown resets it, so after the first pick, fixes no longer
     * change currentLatLng or the marker.
     */
    private boolean isPicked;

    /**
     * Given to the map by locationNow; the map calls activate when my-location is enabled and
     * deactivate when it drops the source.
     */
    private LocationSource locationSource = new LocationSource() {

        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            Logger.d("test2", "activate location");
            mListener = onLocationChangedListener;
            currentAddress = "";
            currentLatLng = null;
            // Reattaches the fix listener so that fixes reach the map's my-location layer through
            // mListener.
            mClient.setLocationListener(mAMapLocationManager);
        }

        @Override
        public void deactivate() {
            Logger.d("test2", "deactivate location");
            mListener = null;
            if (mClient != null) {
                mClient.stopLocation();
                mClient.onDestroy();
            }
            mAMapLocationManager = null;
        }
    };

    /**
     * Each successful fix is passed to the map's my-location layer first, so the location dot
     * keeps moving even after the user has picked a point.
     */
    private AMapLocationListener mAMapLocationManager = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (mListener != null && aMapLocation != null) {
                // An error code of 0 means the fix succeeded; any other code is only logged.
                if (aMapLocation.getErrorCode() == 0) {
                    mListener.onLocationChanged(aMapLocation);
                    // Once the user has picked a place on the map, fixes no longer move the pin.
                    if (isPicked) {
                        return;
                    }
                    currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    GlobalData.lastPosition = currentLatLng;
                    currentAddress = aMapLocation.getAddress();
                    // Only live-location mode draws the marker from fixes; in mode 2 the marker
                    // comes from the reverse-geocode result.
                    if (mapType == 1) {
                        drawIcon(currentLatLng, aMapLocation.getAddress());
                    }
                    changeCamera(currentLatLng, false);
                } else {
                    Logger.e("AmapErr", "Location ERR:" + aMapLocation.getErrorCode());
                }
            }
        }
    };


    /**
     * The activity itself is not registered as the map's location source; locationNow registers
     * the locationSource field instead.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);
        //统计代码
        EventAspect.statisticsEvent(this, "social_LBS_LatLngLocation_Map_view", null);
        // The order matters: init reads the extras that initView displays, and initView creates
        // aMap, which initMap uses.
        init();
        initView(savedInstanceState);
        initMap(mapType);
    }

    private void init() {
        context = this;
        // Defaults to 1 (live location) when the caller does not pass the extra.
        mapType = getIntent().getIntExtra("lbs_type", 1);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        mAddressName = getIntent().getStringExtra("lbs_location_name");
        mAddressDetail = getIntent().getStringExtra("lbs_address_detail");
        isFirst = true;
    }

    private void initView(Bundle savedInstanceState) {
        setContentView(R.layout.lbs_map_acitivity_layout);
        mapView = (MapView) findViewById(R.id.map);
        mAddressDetailTv = (TextView) findViewById(R.id.tv_map_address_detail);
        mAddressNameTv = (TextView) findViewById(R.id.tv_map_address_name);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.lbs_main_activity_title);
        // mapView.onCreate must run before getMap, so that the map is built with any saved state.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        if (!TextUtils.isEmpty(mAddressName)) {
            mAddressNameTv.setText(mAddressName);
        }

        if (!TextUtils.isEmpty(mAddressDetail)) {
            mAddressDetailTv.setText(mAddressDetail);
        }

        // Search results and map labels use Chinese only when the system language is zh; every
        // other language gets English.
        if ("zh".equals(CommonUtil.getSystemLanguage(context))) {
            ServiceSettings.getInstance().setLanguage("zh-CN");
            aMap.setMapLanguage("zh-CN");
        } else {
            ServiceSettings.getInstance().setLanguage("en");
            aMap.setMapLanguage("en");
        }

    }

    private void initMap(int type) {
        // The client must exist before initGpsMap configures and starts it.
        mClient = new AMapLocationClient(this);
        initGpsMap();
        mClient.setLocationListener(mAMapLocationManager);
        CameraUpdateFactory.zoomTo(18);
        switch (type) {
            case 1:
                // Jumps to the last position known from earlier use; if there is none,
                // changeCamera turns on my-location instead.
                changeCamera(GlobalData.lastPosition, false);
                aMap.getUiSettings().setMyLocationButtonEnabled(true);
                locationNow();
                break;
            case 2:
                double latitude = getIntent().getDoubleExtra("latitude", 0);
                double longitude = getIntent().getDoubleExtra("longitude", 0);
                // Both values must be positive. A missing extra defaults to 0 and fails the check,
                // and so do points such as -33.9, 151.2; those cases show an error toast and no
                // marker.
                if (latitude > 0 && longitude > 0) {
                    currentLatLng = new LatLng(latitude, longitude);
                    GlobalData.lastPosition = currentLatLng;
                    changeCamera(currentLatLng, false);
                    searchAddr(latitude, longitude);
                } else {
                    CommonUtil.showToast(context, R.string.lbs_lat_lgt_err);
                }
                break;
            default:
                break;
        }
        // Only editable screens react to taps.
        if (isEdit) {
            setRightBtn();
            aMap.setOnMapClickListener(onMapClickListener);
        }
    }

    private AMap.OnMapClickListener onMapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            currentLatLng = latLng;
            isPicked = true;
            // Clears the old address, so that if the lookup returns no formatted address, the
            // marker is drawn without a stale address from the earlier point.
            currentAddress = "";
            searchAddr(latLng.latitude, latLng.longitude);
        }
    };

    private void setRightBtn() {

    }

    private void searchAddr(double latitude, double longitude) {
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 0, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // One GeocodeSearch is created lazily and reused, so the listener is attached only once.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        }

        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * Sets up continuous high-accuracy fixes with addresses, then starts the client; onResume and
     * onPause later restart and stop the same client.
     */
    private void initGpsMap() {
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);// 设置是否需要显示地址信息
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        mClient.setLocationOption(mLocationOption);
        //启动定位
        mClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                GlobalData.lastPosition = currentLatLng;
                currentAddress = aMapLocation.getAddress();
                if (mapType == 1) {
                    drawIcon(currentLatLng, aMapLocation.getAddress());
                }
                changeCamera(currentLatLng, false);
            } else {
                Logger.e("AmapErr", "Location ERR:" + aMapLocation.getErrorCode());
            }
        }
    }

    /**
     * If GlobalData.lastPosition is null, it enables my-location instead of moving the camera.
     * Otherwise it centres on latLng with tilt 30 and bearing 0. For example, the first move uses
     * zoom 18; if the user then zooms out to 15, the next fix recentres at 15. isAnimate picks a
     * 1000 ms animation over an instant jump.
     */
    private void changeCamera(LatLng latLng, boolean isAnimate) {
        // Checks the shared last position, not the latLng argument.
        if (null == GlobalData.lastPosition) {
            locationNow();
        } else {
            float currentZoom = aMap.getCameraPosition().zoom;
            if (isFirst) {
                isFirst = false;
                currentZoom = 18;
            }
            if (isAnimate) {
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, currentZoom, 0, 30));
                aMap.animateCamera(update, 1000, null);
            } else {
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, currentZoom, 0, 30));
                aMap.moveCamera(update);
            }
        }

    }

    private GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {

        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // 1000 is the AMap search success code; only a success redraws the marker and moves
            // the camera.
            if (rCode == 1000) {
                if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                    currentAddress = result.getRegeocodeAddress().getFormatAddress();
                }
                // Runs even when no formatted address came back, keeping whatever currentAddress
                // the caller set, which is empty after a tap.
                drawIcon(currentLatLng, currentAddress);
                changeCamera(currentLatLng, true);
            } else if (rCode == 1804 || rCode == 1806 || rCode == 1802) {//网络连接错误
                CommonUtil.showToast(context, R.string.lbs_net_err);
            } else if (rCode == 1002) {
                // KEY错误
                CommonUtil.showToast(context, R.string.lbs_key_err);
            } else {
                CommonUtil.showToast(context, R.string.lbs_unknow_err);
            }
        }
    };


    /**
     * Removes any existing marker, then adds a centre-anchored, draggable red default marker at
     * latLng and opens its info window.
     */
    private void drawIcon(LatLng latLng, String mSnippet) {
        if (iconMarker != null) {
            iconMarker.remove();
            iconMarker = null;
        }
        iconMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .draggable(true)
                .period(10));

        if (!TextUtils.isEmpty(mSnippet)) {
        }
        iconMarker.setPosition(latLng);
        iconMarker.showInfoWindow();

    }

    private void locationNow() {
        // Registering the source makes the map call locationSource.activate, which connects fixes
        // to mListener.
        aMap.setLocationSource(locationSource);//设置定位监听
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Restarts the fixes that onPause stopped; the first resume after onCreate starts a client
        // that initGpsMap has already started.
        mClient.startLocation();
        //session start
        EventAspect.beginSession(this);
        //page start
        EventAspect.startPage(this, "social_LBS_LbsLocation_map");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Releases the location client after the map view is torn down.
        mClient.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location updates stop while paused; onResume starts them again.
        mClient.stopLocation();
        //session end
        EventAspect.endSession(this);
        //page end
        EventAspect.endPage(this, "social_LBS_SearchMapLocation_view");
    }

    /**
     * Handles POI search results. On success it uses only the first item: it builds the address
     * from province, city, district and snippet, and falls back to that address as the marker
     * title when the POI has no title.
     */
    private LbsSearchCallBack callBack = new LbsSearchCallBack() {
        @Override
        public void onErr(String err) {
            CommonUtil.showToast(context, err);
        }

        @Override
        public void onSuc(List<PoiItem> poiItems) {
            if (poiItems != null && poiItems.size() > 0) {
                PoiItem poiItem = poiItems.get(0);
                currentAddress = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                String title = TextUtils.isEmpty(poiItem.getTitle()) ? currentAddress : poiItem.getTitle();
                currentLatLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                drawIcon(currentLatLng, title);
            }

            // Runs even when the list is empty, recentring on the unchanged currentLatLng with an
            // animation.
            changeCamera(currentLatLng, true);
        }
    };

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen when the toolbar's up arrow is pressed, and reports the event as
        // handled.
        finish();
        return true;
    }
}
