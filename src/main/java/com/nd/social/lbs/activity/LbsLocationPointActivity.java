/*
 * Lets the user pick a place on an AMap 2D map and returns it to the calling screen as string
 * extras. A single location fix centres the camera, drops a falling marker and starts a nearby
 * search through searchHelper. Its pages fill the lower list and set mCurrentItem, the place the
 * send menu item returns. Touching the map searches again around the pixel under the centred
 * marker. Typing in the toolbar search view fills a second overlay list through mQueryHelper, and
 * picking from it recentres the map and searches nearby with that place pinned first. Vertical
 * drags over the lower list slide the map and list up or back down.
 */
package com.nd.social.lbs.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.skin.compat.SkinSearchView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.lbs.R;
import com.nd.social.lbs.adapter.LbsMapSeacherAdapter;
import com.nd.social.lbs.adapter.LbsQueryAdapter;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.lbs.in.LbsSearchCallBack;
import com.nd.social.lbs.service.LbsSearchHelper;
import com.nd.social.lbs.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

public class LbsLocationPointActivity extends SocialBaseCompatActivity {

    private MapView mMapView;
    private PullToRefreshListView mListView, mQueryList;
    private Button mBtnLocation;
    private Toolbar mToolbar;

    /**
     * Last successful device fix; it is null until a fix arrives and is reset to null each time
     * the location source is activated.
     */
    private LatLng currentLatLng;
    /**
     * Latitude and longitude of the last camera target given to changeCamera. The location button
     * compares them with currentLatLng to decide whether the map has moved away from the device.
     */
    private double currentLat, currentLng;
    private Marker iconMarker;

    private ProgressDialog progressDialog;// 进度
    private LbsSearchHelper searchHelper, mQueryHelper;
    private LbsMapSeacherAdapter mAdapter;
    private LbsQueryAdapter mQueryAdapter;

    private MarkerOptions mOption;

    /**
     * True until the first camera change with a known last position; that change is forced to zoom
     * 18 instead of keeping the current zoom.
     */
    private boolean mIsFirst;

    /**
     * Place returned by the send action. Map touches and query picks clear it; the first page of a
     * new nearby search sets it to that page's first item.
     */
    private PoiItem mCurrentItem;
    /**
     * Place chosen from the query list. It waits here until the next nearby page puts it at the
     * head of datas, and is then cleared so later pages do not add it again.
     */
    private PoiItem mQueryItem;

    private AMap mMap;
    private List<PoiItem> datas = new ArrayList<>();
    private List<PoiItem> mQueryDatas = new ArrayList<>();

    /**
     * True while the next nearby page is the first one for the current centre, so that page's
     * first item becomes mCurrentItem.
     */
    private boolean mIsEmpty = true;

    /**
     * Built when the activity is constructed, so it posts to the main looper; completeUI and the
     * marker drop animation use it.
     */
    private Handler handler = new Handler();

    public LbsLocationPointActivity() {
    }

    /**
     * Starts as a do-nothing listener, so it is non-null and fixes that arrive before the map
     * activates the source still pass the null check in mAMapLocationManager.
     */
    private LocationSource.OnLocationChangedListener mListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {

        }
    };

    /**
     * The map calls activate after locationNow enables my-location with this source. deactivate
     * runs from the map or from onDestroy and stops and destroys the location client.
     */
    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mListener = onLocationChangedListener;
            // Clearing the fix makes the location button's condition true until a new fix arrives.
            currentLatLng = null;
            mClient.setLocationListener(mAMapLocationManager);
        }

        @Override
        public void deactivate() {
            // With mListener null, mAMapLocationManager ignores any further fixes.
            mListener = null;
            if (mClient != null) {
                mClient.stopLocation();
                mClient.onDestroy();
            }
            mAMapLocationManager = null;
        }
    };


    private AMapLocationListener mAMapLocationManager = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aLocation) {
            // Fixes with a non-zero error code are only logged; the map and the lists stay as they
            // are.
            if (mListener != null && aLocation != null) {
                if (aLocation.getErrorCode() == 0) {
                    currentLatLng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
                    currentLat = currentLatLng.latitude;
                    currentLng = currentLatLng.longitude;
                    // Stored globally so changeCamera animates to known positions instead of
                    // starting location again.
                    GlobalData.lastPosition = currentLatLng;
                    mListener.onLocationChanged(aLocation);
                    drawIcon(currentLatLng, aLocation.getAddress());
                    changeCamera(currentLatLng, true);
                    // jumpPoint adds a new marker and moves it down onto the fix.
                    jumpPoint(currentLatLng.latitude, currentLatLng.longitude);
                    // Clear the old results and mark the next page as first before searching, so
                    // the new page replaces the list and its first item becomes both mCurrentItem
                    // and the selected row.
                    datas.clear();
                    mIsEmpty = true;
                    mAdapter.setSelectIndex(0);
                    searchHelper.doSearchLatLng(currentLatLng.latitude, currentLatLng.longitude, 10, 0);
                    mBtnLocation.setBackgroundResource(R.drawable.lbs_map_search_location);
                } else {
                    Logger.e("AmapErr", "Location ERR:" + aLocation.getErrorCode());
                }
            }
        }
    };

    /**
     * Receives nearby pages from searchHelper, both the first page and the pages requested by
     * nextPage. New items are appended to datas, so paging grows the list until a new centre
     * clears it.
     */
    private LbsSearchCallBack callBack = new LbsSearchCallBack() {
        @Override
        public void onErr(String error) {
            CommonUtil.showToast(LbsLocationPointActivity.this, error);
            completeUI(mListView);
        }

        @Override
        public void onSuc(List<PoiItem> list) {
            if (list != null && list.size() > 0) {
                //去除重复项
                if (list.contains(mQueryItem)) {
                    list.remove(mQueryItem);
                }
                //把搜索项添加在第一位
                if (mQueryItem != null) {
                    datas.add(mQueryItem);
                    mQueryItem = null;
                }
                datas.addAll(list);
                // On the first page of a new centre, the head of datas is the default place to
                // send; after a query pick, that head is the picked place.
                if (mIsEmpty) {
                    mCurrentItem = datas.get(0);
                    mIsEmpty = false;
                }

                mAdapter.setData(datas);
                mAdapter.notifyDataSetChanged();
            } else {
                CommonUtil.showToast(LbsLocationPointActivity.this, R.string.lbs_search_no_more_data);
            }
            // Runs on success and on an empty page alike, so the loading dialog always closes
            // after the first reply.
            completeUI(mListView);
        }
    };

    /**
     * Receives query pages from mQueryHelper. Results are appended to mQueryDatas, which is
     * cleared on each text change, and the overlay list is shown only when a page has items.
     */
    private LbsSearchCallBack mQueryCallBack = new LbsSearchCallBack() {
        @Override
        public void onErr(String error) {
            CommonUtil.showToast(LbsLocationPointActivity.this, error);
            completeUI(mQueryList);
        }

        @Override
        public void onSuc(List<PoiItem> list) {
            if (list != null && list.size() > 0) {
                mQueryList.setVisibility(View.VISIBLE);
                mQueryDatas.addAll(list);
                mQueryAdapter.setData(mQueryDatas);
                mQueryAdapter.notifyDataSetChanged();
            } else {
                CommonUtil.showToast(LbsLocationPointActivity.this, R.string.lbs_search_no_more_data);
            }
            completeUI(mQueryList);
        }
    };

    /**
     * Dismisses the loading dialog shown by initData, then ends the list's refresh state 200 ms
     * later on the main looper. Exceptions from either step are printed and not rethrown.
     */
    private void completeUI(final PullToRefreshListView listView) {
        try {
            progressDialog.dismiss();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Picking a nearby row makes it the place to send and recentres the map on it without a new
     * search.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                return;
            }
            // The raw position counts the pull-to-refresh header rows. For example, with one
            // header, a click at raw position 3 maps to data index 2.
            position = position - mListView.getRefreshableView().getHeaderViewsCount();
            if (position < 0 || position >= mAdapter.getData().size()) {
                return;
            }
            mCurrentItem = mAdapter.getData().get(position);
            location(mCurrentItem, false);
            mAdapter.setSelectIndex(position);
        }
    };

    /**
     * Picking a query result closes the search view and recentres with a new nearby search.
     * mCurrentItem stays null until that search's first page sets it to the picked place.
     */
    private AdapterView.OnItemClickListener mQueryOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (mQueryAdapter == null || mQueryAdapter.getData() == null || mQueryAdapter.getData().size() <= 0) {
                return;
            }
            mCurrentItem = null;
            hideKeyboard();
            getSupportActionBar().collapseActionView();
            position = position - mQueryList.getRefreshableView().getHeaderViewsCount();
            if (position < 0 || position >= mQueryAdapter.getData().size()) {
                return;
            }
            mQueryItem = mQueryAdapter.getData().get(position);
            location(mQueryItem, true);
            mQueryList.setVisibility(View.GONE);
        }
    };

    /**
     * Moves the camera to the item, keeping the marker at the centre pixel of the map view. With
     * search true, it also replaces the nearby list with a fresh search around the item and
     * selects row 0.
     */
    private void location(PoiItem item, boolean search) {
        EventAspect.statisticsEvent(this, "social_LBS_SearchMapLocation_cell_click", null);
        int x = mMapView.getWidth();
        int y = mMapView.getHeight();
        LatLonPoint point = item.getLatLonPoint();
        double lat = point.getLatitude();
        double lng = point.getLongitude();
        LatLng location = new LatLng(lat, lng);
        // Marks whether the new target equals the device fix.
        setLocatBtnBg(location);
        changeCamera(location, true);
        if (iconMarker != null) {
            // The marker is pinned by screen pixels, so it stays at the view centre while the
            // camera moves. For example, a 1080 by 900 view puts it at (540, 450).
            iconMarker.setPositionByPixels(x / 2, y / 2);
        }
        if (search) {
            datas.clear();
            mIsEmpty = true;
            searchHelper.doSearchLatLng(lat, lng, 10, 0);
            mAdapter.setSelectIndex(0);
        }
    }

    /**
     * Records the target in currentLat and currentLng even when it cannot move the camera. While
     * there is no global last position, it starts locating instead of moving. Otherwise it keeps
     * the current zoom, except the first call uses 18, and it either animates over 1000 ms or
     * jumps.
     */
    private void changeCamera(LatLng location, boolean isAnimate) {
        float zoom;

        if (location != null) {
            currentLat = location.latitude;
            currentLng = location.longitude;
        }
        if (GlobalData.lastPosition == null) {
            //定位到当前位置
            locationNow();
        } else {
            zoom = mMap.getCameraPosition().zoom;
            if (mIsFirst) {
                mIsFirst = false;
                zoom = 18;
            }
            if (isAnimate) {
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(location, zoom, 0, 30)), 1000, null);
            } else {
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(location, zoom, 0, 30)));
            }
        }
    }

    /* 监听点击地图事件 */
    AMap.OnMapTouchListener listener = new AMap.OnMapTouchListener() {

        // Each touch event clears the place to send and pins the marker at the view centre. Only
        // ACTION_UP turns the centre pixel into a map coordinate and replaces the nearby list with
        // results around it.
        @Override
        public void onTouch(MotionEvent motionEvent) {
            mCurrentItem = null;
            int x = mMapView.getWidth();
            int y = mMapView.getHeight();
            if (iconMarker != null) {
                iconMarker.setPositionByPixels(x / 2, y / 2);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                datas.clear();
                mIsEmpty = true;
                Point point = new Point(x / 2, y / 2);
                LatLng latLng = mMap.getProjection().fromScreenLocation(point);
                // Moves the camera without animation to the point already under the centre, which
                // keeps the button comparison values current.
                changeCamera(latLng, false);
                searchHelper.doSearchLatLng(latLng.latitude, latLng.longitude, 10, 0);
                mAdapter.setSelectIndex(0);
                setLocatBtnBg(latLng);
            }
        }
    };

    /**
     * True while the map and list are in their normal, untranslated places.
     */
    boolean mViewIsNormal = true;
    /**
     * Y of the last ACTION_DOWN, used to tell the direction of later moves.
     */
    float y = 0;
    /**
     * Distance in pixels the map moves up; the list moves twice this far.
     */
    float offset = 120f;

    /**
     * Set when a slide starts and cleared in the map animator's end callback, so moves during a
     * slide cannot start another.
     */
    boolean mIsAnimation = false;
    long duration = 200;

    /**
     * Tests the event point against the list's bounds taken from getLocationOnScreen. Points on
     * the edges count as inside.
     */
    private boolean inRangeOfView(MotionEvent ev) {
        int location[] = new int[2];
        mListView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x || ev.getX() > (x + mListView.getWidth()) || ev.getY() < y || ev.getY() > (y + mListView.getHeight())) {
            return false;
        }
        return true;
    }

    /**
     * Watches every touch before the views get it. A move over the list, with the list scrolled to
     * the top, slides the layout: upward from the normal state raises the map by offset and the
     * list by twice offset; downward from the raised state puts both back. The event is always
     * passed on to super afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            y = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float y2 = ev.getY();
            // 触摸点在ListView区域内视图才进行缩放
            if (inRangeOfView(ev)) {
                // 如果是向下滑动，mapview变大，recycleview变小
                if (y2 > y) {
                    if (getScollYDistance() == 0 && !mViewIsNormal && !mIsAnimation) {
                        mIsAnimation = true;
                        startViewBig();
                        startRecycleSmall();
                    }

                } else if (y2 < y) {
                    if (getScollYDistance() == 0 && mViewIsNormal && !mIsAnimation) {
                        mIsAnimation = true;
                        startViewSmall();
                        startRecycleBig();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    Animator.AnimatorListener ViewSmall = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            // At the start of the upward slide, the list grows by 2 * offset (240 px), so its
            // raised bottom still reaches the bottom. For example, a height of 600 becomes 840.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            params.height = mListView.getHeight() + (int) (offset * 2);
            mListView.setLayoutParams(params);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mViewIsNormal = false;
            mIsAnimation = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };

    Animator.AnimatorListener ViewBig = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Undoes the growth from ViewSmall only after the list has slid back, so no gap shows
            // during the slide.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            params.height = mListView.getHeight() - (int) (offset * 2);
            mListView.setLayoutParams(params);
            mViewIsNormal = true;
            mIsAnimation = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };

    /**
     * 获取ListView滚动位置
     */
    public int getScollYDistance() {
        // Estimates how far the list has scrolled as the first visible position times the first
        // child's height, plus how far that child is hidden above the top. For example, position
        // 2, height 100 and top -30 give 230. The result is exact only when rows share one height.
        int position = mListView.getRefreshableView().getFirstVisiblePosition();
        View firstVisibleChildView = mListView.getChildAt(0);
        int itemHeight = 0;
        int top = 0;
        if (firstVisibleChildView != null) {
            itemHeight = firstVisibleChildView.getHeight();
            top = -firstVisibleChildView.getTop();
        }
        return (position * itemHeight + top);
    }

    private void startViewSmall() {
        // Only the map animator has a listener, so its callbacks resize the list and set the state
        // flags for both slides.
        ObjectAnimator mViewSmall = ObjectAnimator.ofFloat(mMapView, "translationY", 0, -offset).setDuration(duration);
        mViewSmall.addListener(ViewSmall);
        mViewSmall.start();
    }

    private void startRecycleSmall() {
        // Brings the list back from -240 to 0, matching the map's return from -120.
        ObjectAnimator mRecycleViewSmall = ObjectAnimator.ofFloat(mListView, "translationY", -offset * 2, 0).setDuration(duration);
        mRecycleViewSmall.start();
    }

    private void startViewBig() {
        ObjectAnimator mViewBig = ObjectAnimator.ofFloat(mMapView, "translationY", -offset, 0).setDuration(duration);
        mViewBig.addListener(ViewBig);
        mViewBig.start();
    }

    private void startRecycleBig() {
        ObjectAnimator mRecycleViewBig = ObjectAnimator.ofFloat(mListView, "translationY", 0, -offset * 2).setDuration(duration);
        mRecycleViewBig.start();
    }

    /**
     * Order matters: init creates the helpers and adapters that initView attaches, initView
     * obtains mMap before initMap uses it, and initData shows the dialog that the first search
     * reply dismisses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lbs_map_point_activity);

        EventAspect.statisticsEvent(this, "social_LBS_SearchMapLocation_view", null);
        init();
        initView(savedInstanceState);
        initMap();
        initData();
    }

    private void init() {
        mIsFirst = true;
        // Two helpers keep the nearby and query pagings apart, each reporting to its own callback.
        searchHelper = new LbsSearchHelper(this, callBack);
        mQueryHelper = new LbsSearchHelper(this, mQueryCallBack);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.lbs_search_data_loading));
        mAdapter = new LbsMapSeacherAdapter(this);
        mQueryAdapter = new LbsQueryAdapter(this);
    }

    private void initView(Bundle savedInstanceState) {
        //设置toolbar title
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.lbs_location_search_title);
        mMapView = (MapView) findViewById(R.id.map_point);
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mQueryList = (PullToRefreshListView) findViewById(R.id.list_view_search);
        mBtnLocation = (Button) findViewById(R.id.btn_location);
        mQueryList.setVisibility(View.GONE);
        // Pull gestures are off; more pages are loaded only when the last row becomes visible.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mQueryList.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                searchHelper.nextPage();
            }
        });

        mQueryList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                mQueryHelper.nextPage();
            }
        });
        // The MapView must receive onCreate before getMap is called. It also gets the matching
        // lifecycle calls in onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();
        mMap.setOnMapTouchListener(listener);
        mListView.setAdapter(mAdapter);
        mQueryList.setAdapter(mQueryAdapter);
        mListView.setOnItemClickListener(onItemClickListener);

        mQueryList.setOnItemClickListener(mQueryOnItemClickListener);

        mBtnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relocates only when there is no fix yet or the last camera target differs from
                // it. The old marker is removed because the new fix's jumpPoint adds a new one.
                if (currentLatLng == null || currentLat != currentLatLng.latitude || currentLng != currentLatLng.longitude) {
                    EventAspect.statisticsEvent(LbsLocationPointActivity.this,
                            "social_LBS_SearchMapLocation_mapUserLocation_Click", null);
                    if (iconMarker != null) {
                        iconMarker.remove();
                    }
                    mClient.startLocation();
                }
            }
        });
    }

    /**
     * Shows the located icon only when the target exactly equals the device fix, using exact
     * double comparison. Before the first fix it leaves the icon as it is.
     */
    private void setLocatBtnBg(LatLng location) {
        if (currentLatLng != null) {
            if (currentLatLng.latitude == location.latitude && currentLatLng.longitude == location.longitude) {
                mBtnLocation.setBackgroundResource(R.drawable.lbs_map_search_location);
            } else {
                mBtnLocation.setBackgroundResource(R.drawable.lbs_map_search_no_location);
            }
        }
    }

    private void initData() {
        progressDialog.show();
    }

    /**
     * Setting the source and enabling my-location makes the map call locationSource.activate.
     */
    private void locationNow() {
        mMap.setLocationSource(locationSource);
        mMap.setMyLocationEnabled(true);
    }

    private AMapLocationClient mClient;
    private AMapLocationClientOption mLocationOption;

    private void initMap() {
        mClient = new AMapLocationClient(this);
        // The marker's anchor is bottom centre, so the tip of the pin marks the coordinate.
        mOption = new MarkerOptions().anchor(0.5f, 1.0f)
                .draggable(true)
                .period(100)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.lbs_map_search_point)));
        initGpsMap();
        //设置监听
        mClient.setLocationListener(mAMapLocationManager);
        float zoom = 18;
        CameraUpdateFactory.zoomTo(zoom);
        // When there is no global last position yet, this call starts locating instead of moving
        // the camera.
        changeCamera(GlobalData.lastPosition, false);
        //定位到当前位置
        locationNow();
    }

    private void initGpsMap() {
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // High-accuracy mode with address lookup and a single fix; mock locations are refused. The
        // client starts right away, and its result goes to mAMapLocationManager.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(5000);
        mClient.setLocationOption(mLocationOption);
        mClient.startLocation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lbs_point_location, menu);
        //设置默认搜索图标
        setMenuIconFromSkin(menu.findItem(R.id.point_location), R.drawable.general_top_icon_search_android);
        SkinSearchView searchView = (SkinSearchView) MenuItemCompat.getActionView(menu.findItem(R.id.point_location));
        final MenuItem searchItem = menu.findItem(R.id.point_location);
        // The send item is always shown. It finishes with RESULT_OK only when a place is selected;
        // otherwise a tap does nothing.
        final MenuItem item = menu.add(R.string.lbs_map_search_send_address);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (mCurrentItem != null) {
                    EventAspect.statisticsEvent(LbsLocationPointActivity.this,
                            "social_LBS_SearchMapLocation_send_click", null);
                    Intent intent = new Intent();
                    //纬度
                    intent.putExtra("latitude", String.valueOf(mCurrentItem.getLatLonPoint().getLatitude()));
                    //经度
                    intent.putExtra("longitude", String.valueOf(mCurrentItem.getLatLonPoint().getLongitude()));
                    //国家
                    intent.putExtra("country", "");
                    //国家代码
                    intent.putExtra("countryCode", "");
                    //省县
                    intent.putExtra("province", mCurrentItem.getProvinceName());
                    //市级
                    intent.putExtra("city", mCurrentItem.getCityName());
                    //区域信息
                    intent.putExtra("district", mCurrentItem.getAdName());
                    //街道信息
                    intent.putExtra("road", mCurrentItem.getSnippet());
                    //地址详情
                    intent.putExtra("address", mCurrentItem.getProvinceName() + mCurrentItem.getCityName() + mCurrentItem.getAdName() + mCurrentItem.getSnippet());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return false;
            }
        });
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                EventAspect.statisticsEvent(LbsLocationPointActivity.this,
                        "social_LBS_SearchMapLocation_searchBar_click", null);
                // Sending is blocked while the search view is expanded and enabled again when it
                // collapses.
                item.setEnabled(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                item.setEnabled(true);
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            // Each non-empty change clears the old results and searches the new text from scratch;
            // an empty text hides the overlay list. Submit is left to default handling.
            @Override
            public boolean onQueryTextChange(String s) {
                if (!TextUtils.isEmpty(s)) {
                    mQueryDatas.clear();
                    mQueryHelper.doSearch(s, 10, 0);
                } else {
                    mQueryList.setVisibility(View.GONE);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * 绘制标记
     */
    private void drawIcon(LatLng location, String address) {
        // Adds the marker from mOption only on first use, then shows its info window.
        if (iconMarker == null) {
            iconMarker = mMap.addMarker(mOption);
        }
        iconMarker.showInfoWindow();
    }

    /**
     * Adds a new marker and drops it onto the target. It starts 60 px above the target in screen
     * space and moves toward it over 500 ms, one step every 16 ms. With AccelerateInterpolator,
     * 250 ms elapsed gives t = 0.25, a quarter of the way. Once t reaches 1 the marker snaps to
     * the target and the loop stops.
     */
    private void jumpPoint(double lat, double lng) {
        iconMarker = mMap.addMarker(mOption);
        final LatLng target = new LatLng(lat, lng);
        final Point targetPoint = mMap.getProjection().toScreenLocation(target);
        final Point startPoint = new Point();
        startPoint.set(targetPoint.x, targetPoint.y - 60);
        final LatLng startLatLng = mMap.getProjection().fromScreenLocation(startPoint);
        final long startTime = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                float t = interpolator.getInterpolation((float) elapsed / 500);
                double lng = t * target.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * target.latitude + (1 - t) * startLatLng.latitude;
                if (t < 1.0) {
                    iconMarker.setPosition(new LatLng(lat, lng));
                    handler.postDelayed(this, 16);
                } else {
                    iconMarker.setAnchor(0.5f, 1.0f);
                    iconMarker.setPosition(target);
                }
                mMap.invalidate();
            }
        });
    }

    private void hideKeyboard() {
        // Has no effect until the window's decor view exists.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Deactivating the location source here stops and destroys the location client; both
        // search helpers are released too.
        super.onDestroy();
        mMapView.onDestroy();
        locationSource.deactivate();
        searchHelper.destroy();
        mQueryHelper.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the pause and resume lifecycle to the MapView and opens or closes the analytics
        // session and page.
        mMapView.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_LBS_LbsLocationPoint");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_LBS_LbsLocationPoint");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

}
