/*
 * Shows a live shared-location map for one IM session, built on the AMap 2D map and location
 * client. Each location fix first asks the presenter to join the share, then, once
 * GlobalData.isJoin is true, reports the user's position. Presenter callbacks hand back the list
 * of participants, which refills the avatar grid and updates one map marker per user. A marker's
 * icon is the user's avatar drawn on a background plus an arrow rotated toward the direction of
 * travel, built when the avatar image loads. The markers, the last known points and the pending
 * avatar loads are kept in three maps keyed by user id, and updateShareInfo must run before
 * updateMarker each time.
 */
package com.nd.social.lbs.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.social.lbs.R;
import com.nd.social.lbs.activity.presenter.LocationSharePresenter;
import com.nd.social.lbs.activity.view.LocationShareView;
import com.nd.social.lbs.adapter.LocationShareAdapter;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.lbs.utils.CommonUtil;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import utils.DisplayUtil;
import utils.SocialCommonToastUtil;

/**
 * Joined sessions outlive back presses: gotoBack only brings another screen of this app forward,
 * so location reporting keeps running until exitShare or a presenter disconnect finishes the
 * activity.
 */
public class LBSLocationShareActivity extends SocialBaseCompatActivity implements View.OnClickListener, LocationShareView {
    private static final String KEY_SESSION_ID = "KEY_SESSION_ID";
    private static final String KEY_USERS_ID = "KEY_USERS_ID";
    private static final String KEY_TYPE_ID = "KEY_TYPE_ID";
    /**
     * Location polling interval in milliseconds, 10 seconds.
     */
    private static final int TIME_INTERVAL = 1000 * 10;
    /**
     * The avatar grid never gets more columns than this; with more users it scrolls instead of
     * widening.
     */
    private static final int MAX_GRID_SIZE = 5;

    private MapView mMapView;
    private AMap mMap;

    private TextView mTxtShareTip;
    private GridView mAvatarGridView;
    private LocationShareAdapter mLocationShareAdapter;

    /**
     * Arrow images for the current user and for everyone else, padded to a square by
     * createMarkBitmap and shared by every marker until onDestroy recycles them.
     */
    private Bitmap mMeMarkBitmap;
    private Bitmap mOtherMarkBitmap;
    /**
     * Placeholder avatar scaled to mAvatarWidth, used whenever a user's avatar fails to load.
     */
    private Bitmap mDefaultAvatarBitmap;
    private Bitmap mMeBgBitmap;
    private Bitmap mOtherBgBitmap;
    private float mAvatarWidth;
    /**
     * Column count last applied to the grid, so the layout is only rebuilt when the count actually
     * changes.
     */
    private int mGridSize = 0;//改变位置前Grid的条目数

    private LocationSharePresenter mPresenter;//presenter层
    private String mSessionId;//关于IM的，标识会话
    private String mIMType;//IM类型
    private List<String> mUsersIdList;//IM参与人员
    /**
     * Most recent own fix; reset to null when the location source activates, which holds back the
     * first report after activation.
     */
    private LatLng mCurLatLng;
    private AMapLocationClient mClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * True until the first camera move, which then uses zoom 18 instead of the map's current zoom.
     */
    private boolean mIsFirst;
    /**
     * Last participant list from the presenter, kept so onResume can redraw it and updateMarker
     * can walk it.
     */
    private List<UserStatus> mStatusList;//所有人员的信息
    /**
     * Set between onPause and onResume; reportLocationSuccess drops results while it is true.
     */
    private boolean mIsBackground;

    /**
     * Each user's point from the previous update; updateMarker reads it before it is overwritten,
     * so it acts as the "last point" for computing arrow direction.
     */
    private Map<String, LocationPoint> mLocationPointMap = new HashMap<String, LocationPoint>();//存放地图人员的位置信息
    /**
     * Live markers on the map keyed by user id; rebuilt on every updateMarker pass and filled in
     * later by async avatar callbacks.
     */
    private Map<String, Marker> mMarkerMap = new HashMap<String, Marker>();
    /**
     * Ids whose new marker is still waiting on an avatar load, so repeated updates during the load
     * do not start a second load or add a duplicate marker.
     */
    private Set<String> mPendingMarkerIds = new HashSet<String>();

    @Override
    public void onBackPressed() {
        // While joined, back leaves the activity alive and switches to another screen; only when
        // not joined does it close normally.
        if (GlobalData.isJoin) {
            gotoBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Exit first moves another screen forward, then leaves the share and finishes, so the user
        // does not land on a blank task.
        if (id == R.id.img_exit_share) {//退出分享按钮
            gotoBack();
            exitShare();
            SocialCommonToastUtil.display(this, R.string.lbs_share_location_exit_tip);
        } else if (id == R.id.img_toback_share) {//返回按钮
            gotoBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lbs_location_share_activity);
        mSessionId = getIntent().getStringExtra(KEY_SESSION_ID);
        mUsersIdList = getIntent().getStringArrayListExtra(KEY_USERS_ID);
        mIMType = getIntent().getStringExtra(KEY_TYPE_ID);
        // Runs after the intent extras are read, so saved state wins over the extras after a
        // process restart.
        getBundle(savedInstanceState);
        // Without a session id nothing is initialised; onDestroy relies on mMapView staying null
        // in that case.
        if (TextUtils.isEmpty(mSessionId)) {
            finish();
        } else {
            initView(savedInstanceState);
            initMap();
            // Lets other components end the share through the EVENTBUS_EXIST_SHARE event;
            // unregistered in onDestroy.
            EventBus.registerReceiver(mEventReceiver);
        }
    }

    private void initView(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate before getMap is called, and the other lifecycle calls
        // are forwarded in onPause, onResume, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();
        mPresenter = new LocationSharePresenter();
        // The presenter calls back into this activity through the LocationShareView methods below;
        // it is detached in onDestroy.
        mPresenter.onAttach(this);

        ((ImageView)findViewById(R.id.img_exit_share)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.img_toback_share)).setOnClickListener(this);

        mAvatarGridView = (GridView) findViewById(R.id.grid_user);
        mLocationShareAdapter = new LocationShareAdapter(this);
        mAvatarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an avatar centres the map on that user without animation; users with no
                // point are ignored.
                UserStatus userStatus = (UserStatus) mLocationShareAdapter.getItem(position);
                if (userStatus != null && userStatus.getPoint() != null) {
                    LatLng latLng = new LatLng(userStatus.getPoint().getLat(), userStatus.getPoint().getLng());
                    changeCamera(latLng, false);
                }
            }
        });
        mAvatarGridView.setAdapter(mLocationShareAdapter);

        mTxtShareTip = (TextView) findViewById(R.id.txt_share_title);
        mIsFirst = true;
        mMeMarkBitmap = createMarkBitmap(R.drawable.chat_location_map_avatar_icon_sign_me);
        mOtherMarkBitmap = createMarkBitmap(R.drawable.chat_location_map_avatar_icon_sign_other);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.contentservice_ic_circle_default);
        mAvatarWidth = getResources().getDimension(R.dimen.lbs_share_avatar);
        // The decoded source is only needed to produce the scaled copy, so it is recycled right
        // after.
        mDefaultAvatarBitmap = CommonUtil.getImage(bitmap, mAvatarWidth, mAvatarWidth);
        bitmap.recycle();
        mMeBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chat_location_map_avatar_icon_background_me);
        mOtherBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chat_location_map_avatar_icon_background_other);
    }

    private void initMap() {
        // The client is created here and started in initGpsMap; its fixes only get processed after
        // locationNow enables the map's location source, because the listener requires mListener.
        mClient = new AMapLocationClient(this);
        initGpsMap();
        mClient.setLocationListener(mAMapLocationManager);
        CameraUpdateFactory.zoomTo(18f);
        locationNow();
    }

    private void initGpsMap() {
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(TIME_INTERVAL);
        mClient.setLocationOption(mLocationOption);
        mClient.startLocation();
    }

    private void locationNow() {
        // Enabling my-location makes the map call mLocationSource.activate, which sets mListener
        // and unblocks onLocationChanged.
        mMap.setLocationSource(mLocationSource);
        mMap.setMyLocationEnabled(true);
    }

    /**
     * 将地图镜头移动到指定位置
     *
     * @param latLng   经纬度
     * @param animate 是否执行动态操作
     */
    private void changeCamera(LatLng latLng, boolean animate) {
        if (latLng != null) {
            // Keeps the user's current zoom for later moves, so tapping avatars does not reset
            // zoom; only the very first move forces 18.
            float curZoom = mMap.getCameraPosition().zoom;//获取当前地图的缩放比例
            if (mIsFirst) {//初始加载时的缩放比例
                mIsFirst = false;
                curZoom = 18f;
            }
            // CameraPosition takes target, zoom, tilt and bearing, so the view is tilted 30
            // degrees with north up.
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, curZoom, 0, 30));
            if (animate) {//执行动态操作
                mMap.animateCamera(update, 1000, null);
            } else {
                mMap.moveCamera(update);
            }
        }
    }

    private MarkerOptions createMarkerOption(double lat, double lng, Bitmap markerBitmap) {
        // Anchor (0.5, 1.0) pins the bottom-centre of the icon to the coordinate, so the arrow tip
        // at the bottom points at the user's position.
        MarkerOptions options = new MarkerOptions().anchor(0.5f, 1.0f).draggable(false)
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
        return options;
    }

    private Bitmap createMarkBitmap(int resourceId) {
        Bitmap source = BitmapFactory.decodeResource(getResources(), resourceId);
        if (source == null) {
            return null;
        }
        // Builds a square canvas sized from the source's aspect: for a 20x30 image, side =
        // (30-20)*2+20 = 40, and the source is drawn at x = (40-20)/2 = 10, top-aligned, leaving
        // the lower part transparent.
        int side = (source.getHeight() - source.getWidth()) * 2 + source.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(source, (bitmap.getWidth() - source.getWidth()) / 2, 0, null);
        // Only the padded copy is kept; callers get null if the resource cannot be decoded.
        source.recycle();
        return bitmap;
    }

    private EventReceiver mEventReceiver = new EventReceiver<MapScriptable>() {
        @Override
        public void onEvent(String eventName, MapScriptable param) {
            if (eventName.equals("EVENTBUS_EXIST_SHARE")) {
                exitShare();
            }
        }
    };

    /**
     * Scans up to 100 running tasks and brings forward the first component of this app that is not
     * this activity, using the task's base activity when this activity is on top of it. If no such
     * component is found, nothing is started.
     */
    private void gotoBack() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = manager.getRunningTasks(100);
        //找到最新的不为lbs包名下的activity，并跳到该Activity
        for (Iterator<ActivityManager.RunningTaskInfo> iterator = taskInfoList.iterator(); iterator.hasNext(); ) {
            ActivityManager.RunningTaskInfo taskInfo = iterator.next();
            ComponentName target = "com.nd.social.lbs.activity.LBSLocationShareActivity".equals(taskInfo.topActivity.getClassName()) ? taskInfo.baseActivity : taskInfo.topActivity;
            if (target != null && target.getPackageName().equals(getPackageName()) && !"com.nd.social.lbs.activity.LBSLocationShareActivity".equals(target.getClassName())) {
                Intent intent = new Intent();
                intent.setComponent(target);
                // REORDER_TO_FRONT reuses the existing instance of the target instead of creating
                // a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            }
        }
    }

    private AMapLocationListener mAMapLocationManager = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aLocation) {
            // Fixes are ignored until the map activates the location source and after the activity
            // starts finishing.
            if (mListener != null && aLocation != null && (!isFinishing())) {
                if (aLocation.getErrorCode() == 0) {
                    LocationPoint currentPoint = new LocationPoint(aLocation.getLatitude(), aLocation.getLongitude());
                    // The check on mCurLatLng skips reporting on the first fix after activation,
                    // because mCurLatLng is only set further down.
                    if (mCurLatLng != null && GlobalData.isJoin) {
                        //已加入共享时上报当前位置
                        reportShareLocation(mSessionId, currentPoint);
                    }
                    // Every fix while not yet joined issues another join request through the
                    // presenter, carrying the current point.
                    if (!GlobalData.isJoin) {
                        mPresenter.joinShare(mSessionId, mIMType, mUsersIdList, currentPoint);
                    }
                    mCurLatLng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
                    // Stored globally as well as locally; this activity only writes
                    // GlobalData.lastPosition.
                    GlobalData.lastPosition = mCurLatLng;
                    // Only the first successful fix moves the camera, animated; after that the
                    // camera stays where the user put it.
                    if (mIsFirst) {
                        changeCamera(mCurLatLng, true);
                    }
                } else {
                    //定位失败，错误码为12、13、14时提示定位权限错误
                    int errCode = aLocation.getErrorCode();
                    Logger.e("AmapErr", "Location ERR:" + errCode);
                    // Only these three codes produce a toast; other errors are just logged.
                    if (errCode == 12 || errCode == 13 || errCode == 14) {
                        SocialCommonToastUtil.display(LBSLocationShareActivity.this, R.string.lbs_location_permission_error);
                    }
                }
            }
        }
    };

    private LocationSource.OnLocationChangedListener mListener;
    private LocationSource mLocationSource = new LocationSource() {

        @Override
        public void activate(OnLocationChangedListener listener) {
            // The map's listener is stored only as an enable flag for onLocationChanged; fixes are
            // never passed to it here.
            mListener = listener;
            mCurLatLng = null;
            mClient.setLocationListener(mAMapLocationManager);
        }

        @Override
        public void deactivate() {
            // Stops and destroys the client and drops the listener, so the location source cannot
            // be activated again after this.
            mListener = null;
            if (mClient != null) {
                mClient.stopLocation();
                mClient.onDestroy();
            }
            mAMapLocationManager = null;
        }
    };

    /**
     * 加入地图共享
     */
    @Override
    public void joinShare(String chatId, ShareInfo shareInfo) {
        // A null result leaves the map and grid unchanged.
        if (shareInfo != null) {
            updateShareInfo(shareInfo.getItems());
            // A count of 1 marks the first successful join, and only then is an announcement
            // message posted into the conversation.
            if (shareInfo.getCount() == 1) {
                //表示第一次加入共享成功
                MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
                mapScriptable.put("conversation_id", mSessionId);
                // Maps type "1" to 2 and every other value, including null, to 1.
                mapScriptable.put("type", "1".equals(mIMType) ? 2 : 1);//需要类型值为IM发的类型值的相反值

                Map<String, Object> contentMap = new HashMap<>();
                Map<String, String> messageMap = new HashMap<>();
                contentMap.put("content_type", "TEXT");
                messageMap.put("text", getString(R.string.lbs_issue_share));
                contentMap.put("content", messageMap);
                try {
                    // The message is sent as a JSON array string holding one TEXT content object;
                    // if serialisation throws IOException the message is not sent.
                    mapScriptable.put("message", "[" + JsonUtils.map2jsonStr(contentMap) + "]");
                    AppFactory.instance().triggerEvent(this, "event_ims_message_post", mapScriptable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void joinShareError(String chatId) {
        // A failed join closes the screen; GlobalData.isJoin is not touched here.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void updateShareStatus(String sessionId, ShareStatus shareStatus) {

    }

    @Override
    public void exitShare(String sessionId, UserStatus userStatus) {

    }

    @Override
    public void reportLocationSuccess(String chatId, ShareLocationInfo shareLocationInfo) {
        // Results arriving while paused are dropped; onResume redraws from the last stored list
        // instead.
        if (!mIsBackground) {
            updateShareInfo(chatId, shareLocationInfo);
        }
    }

    @Override
    public void updateShareInfo(String chatId, ShareLocationInfo shareLocationInfo) {
        // Unlike reportLocationSuccess, this path also updates while in the background, and a null
        // info clears the grid and tip.
        if (!isFinishing()) {
            if (shareLocationInfo != null) {
                updateShareInfo(shareLocationInfo.getItems());
            } else {
                updateShareInfo(null);
            }
        }
    }

    @Override
    public void hasBeenDisconnectedShare(String chatId) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 更新地图所有人员的显示信息(例如：头像，Marker的显示)
     */
    private void updateShareInfo(List<UserStatus> userStatusList) {
        // Column count is min(users, MAX_GRID_SIZE): 3 users give 3 columns, 8 users keep the
        // default 5.
        int gridViewHeight = 5;
        mLocationShareAdapter.clear();
        this.mStatusList = userStatusList;
        // For a null list the grid and point map are cleared, but existing markers stay on the map
        // until the next non-null update.
        if (userStatusList == null) {
            updateShareTip(0);
            mLocationPointMap.clear();
        } else {
            int userCount = userStatusList.size();
            if (userCount <= MAX_GRID_SIZE) {
                gridViewHeight = userCount;
            }

            // An empty list gives 0, which is stored but ignored by updateGridViewLayoutParams, so
            // the previous grid width stays.
            if (gridViewHeight != mGridSize) {//判断是否需要改变GridView条目和宽度
                mGridSize = gridViewHeight;
                updateGridViewLayoutParams(gridViewHeight);
            }

            mLocationShareAdapter.addDataToFooter(userStatusList);
            // Must run before mLocationPointMap is refilled, since updateMarker reads the previous
            // points from it to orient arrows.
            updateMarker();
            mLocationPointMap.clear();
            for (UserStatus status : userStatusList) {
                // Users without a point are stored with null, so their next marker has no previous
                // point and shows an unrotated arrow.
                mLocationPointMap.put(status.getUserId(), status.getPoint());//更新人员的坐标信息
            }

            updateShareTip(userStatusList.size());
        }

    }

    /**
     * 更新地图共享的提示信息
     */
    private void updateShareTip(int count) {
        // A count of 0 blanks the tip rather than showing "0".
        if (count == 0) {
            mTxtShareTip.setText("");
        } else {
            mTxtShareTip.setText(getString(R.string.lbs_share_location_title, count));
        }
    }

    /**
     * 退出共享地图
     */
    private void exitShare() {
        // Clears the flag before asking the presenter to leave, so a second call skips the
        // request; finish runs in every case.
        if (GlobalData.isJoin) {
            GlobalData.isJoin = false;
            mPresenter.exitShare(mSessionId);
        }
        finish();
    }

    /**
     * 更新地图上面的所有人员的Maker
     */
    private void updateMarker() {
        // Works on a copy of the live markers: each user still in mStatusList moves its marker
        // into the fresh mMarkerMap, and whatever is left unclaimed is removed from the map
        // afterwards.
        Map<String, Marker> oldMarkerMap = new HashMap<String, Marker>(mMarkerMap);
        mMarkerMap.clear();
        List<Marker> newMarkerList = new ArrayList<Marker>();

        // Expects mStatusList to be non-null; updateShareInfo only calls this for a non-null list.
        for (UserStatus userStatus : mStatusList) {
            if (userStatus != null && userStatus.getPoint() != null) {
                LocationPoint curPoint = userStatus.getPoint();
                Marker marker;
                // Ids that do not parse become -1, which never matches the current uid and is used
                // for the avatar lookup.
                long userId = StringUtils.parseStringToLong(userStatus.getUserId(), -1);
                LocationPoint lastPoint = mLocationPointMap.get(userStatus.getUserId());
                if (oldMarkerMap.containsKey(userStatus.getUserId())) {
                    marker = oldMarkerMap.get(userStatus.getUserId());
                    if (marker != null) {
                        // The position changes immediately, while the icon with the new arrow
                        // direction is replaced later when the avatar load completes.
                        marker.setPosition(new LatLng(curPoint.getLat(), curPoint.getLng()));//改变Maker的位置
                        newMarkerList.add(marker);
                        mMarkerMap.put(userStatus.getUserId(), marker);
                        if (userId == CommonUtil.getCurrentUid()) {//是否是自己的Maker,从而改变箭头
                            updateMarker(marker, userId, lastPoint, curPoint, mMeBgBitmap, mMeMarkBitmap);//改变Marker的箭头
                        } else {
                            updateMarker(marker, userId, lastPoint, curPoint, mOtherBgBitmap, mOtherMarkBitmap);
                        }
                    }
                } else if (mPendingMarkerIds.add(String.valueOf(userId))) {//如果为添加成员，则新建Marker
                    if (userId == CommonUtil.getCurrentUid()) {//显示自己的图标
                        addMarker(userId, lastPoint, curPoint, mMeBgBitmap, mMeMarkBitmap);
                    } else {
                        addMarker(userId, lastPoint, curPoint, mOtherBgBitmap, mOtherMarkBitmap);
                    }
                }
            }
        }

        //去除移除的Marker
        List<Marker> removeMarkerList = new ArrayList<Marker>(oldMarkerMap.values());
        removeMarkerList.removeAll(newMarkerList);
        for (Marker removeMarker : removeMarkerList) {
            removeMarker.remove();
        }
        oldMarkerMap.clear();
    }

    /**
     * 添加Marker至地图中
     */
    private void addMarker(long uid, final LocationPoint lastPoint, final LocationPoint curPoint, final Bitmap bgBitmap, final Bitmap arrowBitmap) {
        //获取图片现在的URL地址
        try {
            // Loads the 80-size avatar asynchronously; the marker is only created in the
            // callbacks, so it appears after the current updateMarker pass has finished.
            String uri = ContentServiceAvatarManager.getDisplayUri(uid, CsManager.CS_FILE_SIZE.SIZE_80);
            ImageLoader.getInstance().loadImage(uri, CommonUtil.getCircleCacheOpt(this), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // Every outcome, including cancellation and a thrown exception, removes the
                    // pending id so a later update can retry.
                    mPendingMarkerIds.remove(String.valueOf(uid));
                    if (!isFinishing()) {
                        Bitmap tempBitmap = merge2Bitmap(bgBitmap, mDefaultAvatarBitmap);
                        Marker marker = addMarker(lastPoint, curPoint, tempBitmap, arrowBitmap);
                        // The map gets its own descriptor from the icon bitmap, so the
                        // intermediate merged bitmap is recycled right after the marker is added.
                        tempBitmap.recycle();
                        if (marker != null) {
                            // Written straight into the live map, so the next updateMarker pass
                            // treats this user as existing and moves the marker instead of adding
                            // one.
                            mMarkerMap.put(String.valueOf(uid), marker);
                        }
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    mPendingMarkerIds.remove(String.valueOf(uid));
                    if (!isFinishing()) {
                        Bitmap avatarBitmap = CommonUtil.getImage(bitmap, mAvatarWidth, mAvatarWidth);
                        Bitmap tempBitmap = merge2Bitmap(bgBitmap, avatarBitmap);
                        avatarBitmap.recycle();
                        Marker marker = addMarker(lastPoint, curPoint, tempBitmap, arrowBitmap);
                        tempBitmap.recycle();
                        if (marker != null) {
                            mMarkerMap.put(String.valueOf(uid), marker);
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    mPendingMarkerIds.remove(String.valueOf(uid));
                }

                @Override
                public void onLoadingProgress(long current, long total) {

                }
            });
        } catch (Exception e) {
            mPendingMarkerIds.remove(String.valueOf(uid));
            e.printStackTrace();
            Logger.e("ContentServiceAvatarManager", "displayAvatar error: " + e.getMessage());
        }
    }

    /**
     * 添加Marker至地图中
     *
     * @param avatarBitmap 带背景的头像图
     * @return 添加的Marker，生成图标失败时为null
     */
    private Marker addMarker(LocationPoint lastPoint, LocationPoint curPoint, Bitmap avatarBitmap, Bitmap arrowBitmap) {
        // Returns null when no icon can be built, for example with no current point; the caller
        // then stores no marker.
        Bitmap bitmap = createUserAvatar(lastPoint, curPoint, avatarBitmap, arrowBitmap);
        if (bitmap != null) {
            MarkerOptions markerOption = createMarkerOption(curPoint.getLat(), curPoint.getLng(), bitmap);
            return mMap.addMarker(markerOption);
        }
        return null;
    }

    /**
     * 更改Marker的箭头
     *
     * @param marker      要更改的Marker
     * @param userId      用户的id
     * @param lastPoint   最上次位置信息
     * @param curPoint    现在位置信息
     * @param bgBitmap    头像下面的背景
     * @param arrowBitmap 箭头图标
     */

    private void updateMarker(final Marker marker, long userId, final LocationPoint lastPoint, final LocationPoint curPoint, final Bitmap bgBitmap, final Bitmap arrowBitmap) {
        // Rebuilds only the icon of an existing marker; a failed avatar load falls back to the
        // default avatar rather than keeping the old icon.
        try {
            //获取图片现在的URL地址
            String uri = ContentServiceAvatarManager.getDisplayUri(userId, CsManager.CS_FILE_SIZE.SIZE_80);
            ImageLoader.getInstance().loadImage(uri, CommonUtil.getCircleCacheOpt(this), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    if (!isFinishing()) {
                        Bitmap tempBitmap = merge2Bitmap(bgBitmap, mDefaultAvatarBitmap);//画头像背景
                        Bitmap newBitmap = createUserAvatar(lastPoint, curPoint, tempBitmap, arrowBitmap);
                        tempBitmap.recycle();
                        // newBitmap is handed on without being recycled, unlike the intermediate
                        // bitmaps above.
                        updateMarkerIcon(marker, newBitmap);
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (!isFinishing()) {
                        Bitmap avatarBitmap = CommonUtil.getImage(bitmap, mAvatarWidth, mAvatarWidth);
                        Bitmap tempBitmap = merge2Bitmap(bgBitmap, avatarBitmap); //画头像背景
                        avatarBitmap.recycle();
                        Bitmap newBitmap = createUserAvatar(lastPoint, curPoint, tempBitmap, arrowBitmap);
                        tempBitmap.recycle();
                        updateMarkerIcon(marker, newBitmap);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }

                @Override
                public void onLoadingProgress(long current, long total) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(LBSLocationShareActivity.class.getSimpleName(), "displayAvatar error: " + e.getMessage());
        }
    }

    private Bitmap createUserAvatar(LocationPoint lastPoint, LocationPoint curPoint, Bitmap avatarBitmap, Bitmap arrowBitmap) {
        Bitmap newBitmap = null;
        float angle;
        // Without a current point there is no icon at all.
        if (curPoint == null) {
            return newBitmap;
        }
        double padding = getResources().getDimension(R.dimen.lbs_share_arrow_avatar_padding);
        if (lastPoint != null) {
            // Angle from the previous to the current point, used to rotate the arrow around its
            // centre.
            angle = (float) CommonUtil.getAngle(lastPoint.getLat(), lastPoint.getLng(), curPoint.getLat(), curPoint.getLng());//计算移动方向的角度
            // An angle of exactly 0, for example when the user has not moved, reuses the arrow
            // bitmap unrotated.
            if (angle == 0) {
                newBitmap = CommonUtil.add2Bitmap(AppFactory.instance()
                        .getApplicationContext(), avatarBitmap, arrowBitmap,
                        padding);
            } else {
                // The rotated arrow is drawn onto a canvas of the same size, so corners of the
                // arrow that rotate outside it are clipped.
                Bitmap bitmap = Bitmap.createBitmap(arrowBitmap.getWidth(),
                        arrowBitmap.getHeight(),
                        Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                canvas.rotate(angle, arrowBitmap.getWidth() / 2,
                        arrowBitmap.getHeight() / 2);
                canvas.drawBitmap(arrowBitmap, 0, 0, null);
                newBitmap = CommonUtil.add2Bitmap(AppFactory.instance()
                        .getApplicationContext(), avatarBitmap, bitmap,
                        padding);
                // Only the rotated copy is recycled; arrowBitmap is shared and freed in onDestroy.
                bitmap.recycle();
            }
        } else {
            newBitmap = CommonUtil.add2Bitmap(AppFactory.instance()
                    .getApplicationContext(), avatarBitmap, arrowBitmap,
                    padding);
        }
        return newBitmap;
    }

    private void updateMarkerIcon(Marker marker, Bitmap bitmap) {
        // Frees the old icon descriptors before assigning the new one.
        for (BitmapDescriptor bitmapDescriptor : marker.getIcons()) {
            bitmapDescriptor.recycle();
        }
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    /**
     * 合并两张图
     */
    private Bitmap merge2Bitmap(Bitmap bgBitmap, Bitmap avatarBitmap) {
        Bitmap newBitmap = null;
        // Returns null if either input is null.
        if (bgBitmap != null && avatarBitmap != null) {
            newBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bgBitmap, 0, 0, null);
            // The avatar is centred horizontally on the background and drawn 7 dp below its top
            // edge.
            canvas.drawBitmap(avatarBitmap, (bgBitmap.getWidth() - avatarBitmap.getWidth()) / 2, DisplayUtil.dip2px(AppFactory.instance()
                    .getApplicationContext(), 7), null);
        }
        return newBitmap;
    }

    /**
     * 上报共享位置
     */
    private void reportShareLocation(String sessionId, LocationPoint curPoint) {
        // Always sends true as the second argument to the presenter.
        mPresenter.uploadShareLocation(sessionId, true, curPoint);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Only marks the activity as backgrounded; the location client keeps running and reporting
        // while paused.
        mIsBackground = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Redraws from the last list received, which also restores updates dropped while paused; a
        // null list just clears the grid and tip.
        updateShareInfo(mStatusList);
        mIsBackground = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        outState.putString(KEY_SESSION_ID, mSessionId);
        // The list comes from getStringArrayListExtra or getStringArrayList, so it is an ArrayList
        // or null.
        outState.putStringArrayList(KEY_USERS_ID, (ArrayList<String>) mUsersIdList);
        outState.putString(KEY_TYPE_ID, mIMType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also reached when onCreate finished early for a missing session id, in which case
        // nothing else was created.
        if (mMapView == null) {
            // onCreate finished early without a session, nothing was set up
            return;
        }
        // Stopping and destroying the location client happens on a separate thread while the rest
        // of the teardown continues here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mLocationSource.deactivate();
            }
        }).start();
        mMapView.onDestroy();
        mPresenter.onDetach();
        // These shared bitmaps are recycled last, after the map view is destroyed, so no live
        // marker still uses them.
        mMeMarkBitmap.recycle();
        mOtherMarkBitmap.recycle();
        mDefaultAvatarBitmap.recycle();
        mMeBgBitmap.recycle();
        mOtherBgBitmap.recycle();
        mLocationPointMap.clear();
        EventBus.unregisterReceiver(mEventReceiver);
    }

    private void getBundle(Bundle savedInstanceState) {
        // With no saved state the values read from the intent in onCreate are kept.
        if (savedInstanceState != null) {
            mSessionId = savedInstanceState.getString(KEY_SESSION_ID);
            mUsersIdList = savedInstanceState.getStringArrayList(KEY_USERS_ID);
            mIMType = savedInstanceState.getString(KEY_TYPE_ID);
        }
    }

    /**
     * The only shown entry point: the session id must be non-empty or the activity finishes at
     * once, while the user list and IM type go to the join request and message type.
     */
    public static void start(Context context, String sessionId, ArrayList<String> userId, String imType) {
        Intent intent = new Intent(context, LBSLocationShareActivity.class);
        intent.putExtra(KEY_SESSION_ID, sessionId);
        intent.putStringArrayListExtra(KEY_USERS_ID, userId);
        intent.putExtra(KEY_TYPE_ID, imType);
        context.startActivity(intent);
    }

    /**
     * GridView随着条目的增多改变GridView的宽度
     */
    private void updateGridViewLayoutParams(int gridNum) {
        // A count of 0 leaves the layout unchanged.
        if (gridNum != 0) {
            mAvatarGridView.setNumColumns(gridNum);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Width is n avatar backgrounds plus n-1 gaps: with 3 columns, a 50 px background and
            // 10 px spacing it is 3*50 + 2*10 = 170.
            int width = (int) (gridNum * getResources().getDimension(R.dimen.lbs_share_avatar_bg) + (gridNum - 1) * getResources().getDimension(R.dimen.lbs_share_avatar_horizontal_spacing));
            params.width = width;
            int screenWidth = CommonUtil.getScreenWidth(this);
            // Centres the grid in the space between the two buttons: for a 1080 px screen, 20 px
            // side padding, 100 px buttons and width 170 the margin is (1080-40-100-100-170)/2 =
            // 335. The buttons' getWidth is 0 until they have been laid out.
            params.leftMargin = (int) (screenWidth - 2 * getResources().getDimension(R.dimen.lbs_share_padding_left_right) - findViewById(R.id.img_toback_share).getWidth() - findViewById(R.id.img_exit_share).getWidth() - width) / 2;
            mAvatarGridView.setLayoutParams(params);
        }
    }

}
