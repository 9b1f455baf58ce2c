/*
 * Serves location pages and location-sharing hooks for chat screens as an app-factory component.
 * Framework events arrive either in receiveEvent or in the public methods bound by name in
 * afterInit. A location request is answered later by MyLocationListener, which fires
 * lbs_update_location_event. On chat resume the component records the chat activity, conversation
 * id and type, then asks LocationSharePresenter for the share status; updateShareStatus then adds
 * or removes a floating overlay in the activity's content view, and join or quit notifications
 * redraw or re-check it. State shared across these paths includes GlobalData's join flag and
 * conversation id, plus a set of conversations whose status query is still in flight.
 */
package com.nd.social.lbs.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.module_im.im.util.ChatImageDownloader;
import com.nd.social.lbs.R;
import com.nd.social.lbs.activity.LBSLocationShareActivity;
import com.nd.social.lbs.activity.LbsLocationActivity;
import com.nd.social.lbs.activity.LbsLocationPointActivity;
import com.nd.social.lbs.activity.LbsSearchActivity;
import com.nd.social.lbs.activity.presenter.LocationSharePresenter;
import com.nd.social.lbs.activity.view.LocationShareView;
import com.nd.social.lbs.bean.LocationSharePost;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.lbs.service.LbsSearchHelper;
import com.nd.social.lbs.utils.CommonUtil;
import com.nd.social.sblssdk.SLBSConfigManager;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DisplayUtil;
import utils.EventAspect;
import utils.SocialCommonToastUtil;
import utils.StackManager;

public class LbsCompontent extends ComponentBase implements LocationShareView {
	
	/**
	 * Page names matched against PageUri.getPageName() in getPage and buildIntent.
	 */
	public final static String LBS_MYLOCATION = "MyLocation";
	public final static String LBS_LATLNG = "LatLngLocation";
	public final static String LBS_SEARCH_LOC = "SearchLocation";
	public final static String LBS_SEARCH_MAPLOCATION = "SearchMapLocation";
	public final static String TEST_PAGE = "test";
	
	/**
	 * afterInit binds lbs_get_location_event to the getLocation handler name; results go out later
	 * under EVENT_LBS_UPDATE_LOCATION.
	 */
	private final static String METHOD_LBS_GET_LOCATION = "getLocation";
	private final static String EVENT_LBS_GET_LOCATION = "lbs_get_location_event";
	private final static String EVENT_LBS_UPDATE_LOCATION = "lbs_update_location_event";
    /**
     * Prefix for the disk-cache file names generated in initImageLoader.
     */
    private final static String DISK_FOLDER_NAME = "lbs";

    private final static String METHOD_LBS_CHAT_ACTIVITY_RESUME = "chatActivityResume";
    private final static String METHOD_LBS_OPEN_LOCATION_SHARE = "openLocationShare";
    private final static String KEY_USERS_ID = "uid";
    private final static String KEY_SHARE_ID = "shareId";
    /**
     * Component property that, when it converts to true, enables the chat-related event
     * registrations in afterInit.
     */
    private final static String SHOW_LOCATION_SHARE="showLocationShare";

    /**
     * Weak reference, so this long-lived component does not keep a closed chat activity alive; it
     * is set on chat resume and dropped in chatActivityFinish.
     */
    private WeakReference<Activity> mIMActivity;
    /**
     * Container currently attached to the chat's content view, or null when no overlay is shown.
     */
    private RelativeLayout mIMShareView;
    private String mCurIMId;
    /**
     * "0" when the chat has a single peer (resume type 1, or no gid on open), "1" otherwise (type
     * 2 or a gid); startShareActivity uses it to decide on a participant list.
     */
    private String mCurIMType;
    private String mPeerUid;
    /**
     * Conversation ids with a status query still outstanding: an id is added just before querying
     * and removed when updateShareStatus reports that session, so repeated resumes do not send
     * duplicate queries.
     */
    private HashSet<String> mImQuerySet;
    private LocationSharePresenter mLocationSharePresenter;
    /**
     * Main-looper handler created in afterInit, used to post toasts, overlay creation and
     * share-screen starts.
     */
    private Handler mHandler;
    /**
     * True from a chat resume until the next chat stop; join and quit notifications act only while
     * it is true.
     */
    private boolean mbCurActivityIsIM;

	/**
	 * Created lazily on the first getLocation event and reused afterwards.
	 */
	private LbsSearchHelper mLbsSearchHelper = null;
    private MyLocationListener mMyLocationListener = null;

	@Override
	public void onInit() {
        // Attaching the presenter routes its LocationShareView callbacks here; this must happen
        // before any chat resume calls queryShareStatus.
        mLocationSharePresenter = new LocationSharePresenter();
        mLocationSharePresenter.onAttach(this);
        mImQuerySet = new HashSet<String>();
	}

	@Override
    protected MapScriptable receiveEvent(SmcContext context, String eventId, MapScriptable options) {
		if (options != null) {
			Logger.i("BackpackComponent", "receiveEvent:" + eventId + ", param:" + options.toString());
		}
		if (METHOD_LBS_GET_LOCATION.equals(eventId)) {
	        // A fresh listener is created for each request so it carries that caller's context;
	        // the result is not returned here but delivered asynchronously as
	        // lbs_update_location_event.
	        if (mLbsSearchHelper == null){
	            mLbsSearchHelper = new LbsSearchHelper(null, null);
	        }

	        mLbsSearchHelper.doLocation(context.getContext(), new MyLocationListener(context.getContext()), true);
            EventAspect.statisticsEvent(context.getContext(), "social_LBS_getlocation_event", null);
        }else if (METHOD_LBS_OPEN_LOCATION_SHARE.equals(eventId)) {
            // Without options there are no ids to open a share for, so the event is echoed back
            // unchanged.
            if (null == options) {
                return options;
            }
            // The peer uid is kept in a field so later overlay clicks can reuse it.
            mPeerUid = getValue(options, "peerUid");
            String gid = getValue(options, "gid");
            String convid = getValue(options, "convid");
            getValue(options, "selfUid");
            // A non-empty gid marks a group chat ("1"); otherwise the chat counts as one-to-one
            // ("0").
            mCurIMType = "0";
            if (!TextUtils.isEmpty(gid)) {
                mCurIMType = "1";
            }
            startShare(context.getContext(), mPeerUid, convid);
        }else if (METHOD_LBS_CHAT_ACTIVITY_RESUME.equals(eventId)) {
            if (null == options) {
                return options;
            }
            // Theme wrappers are unwrapped to reach the chat activity; if none is found the
            // overlay has nowhere to attach, so nothing is recorded.
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context.getContext());
            if (activity == null) {
                return options;
            }
            // The activity and ids are recorded before the type check, so even an unknown type
            // replaces the previous chat's state.
            mIMActivity = new WeakReference<Activity>(activity);
            mbCurActivityIsIM = true;
            mPeerUid = getValue(options, "contactId");
            mCurIMId = getValue(options, "convId");
            String type = getValue(options, "type");
            // Only types "1" and "2" continue; for example type "2" sets mCurIMType to "1" and
            // queries that conversation's group share status.
            if (!"1".equals(type) && !"2".equals(type)) {
                return options;
            }
            mCurIMType = "0";
            if ("1".equals(type)) {
                mCurIMType = "0";
            }else {
                mCurIMType = "1";
            }

            if (!TextUtils.isEmpty(mCurIMId) && !TextUtils.isEmpty(mCurIMType)) {
                queryShareStatus(mCurIMId, mCurIMType);
            }
            return options;
	    }
		// Unrecognised events fall through to the base class.
		return super.receiveEvent(context, eventId, options);
	}

    @Override
    public void afterInit() {
        super.afterInit();
        // The location request is always registered; the chat hooks below are added only when the
        // showLocationShare property converts to true, defaulting to false.
        AppFactory.instance().registerEvent(getContext(),EVENT_LBS_GET_LOCATION, this.getId(), METHOD_LBS_GET_LOCATION, false);

        if(CommonUtil.convertStringToBoolean(getProperty(SHOW_LOCATION_SHARE),false)){
            // Each event is bound to a handler name: openLocationShare and chatActivityResume are
            // matched in receiveEvent, and the others share names with public methods below.
            AppFactory.instance().registerEvent(getContext(), "event_send_open_tab_activity", this.getId(), "registerMenu", false);
            AppFactory.instance().registerEvent(getContext(),"event_open_location_share",getId(),"openLocationShare",false);
            AppFactory.instance().registerEvent(getContext(), "com.nd.social.lbs.sharelbsQuit", this.getId(), "sharelbsQuit", false);
            AppFactory.instance().registerEvent(getContext(), "com.nd.social.lbs.sharelbsJoin", this.getId(), "sharelbsJoin", false);
            AppFactory.instance().registerEvent(getContext(), "on_chat_activity_close", this.getId(), "chatActivityFinish", false);
            AppFactory.instance().registerEvent(getContext(), "on_chat_activity_resume", this.getId(), "chatActivityResume", false);
            AppFactory.instance().registerEvent(getContext(), "on_chat_activity_stop", this.getId(), "chatActivityStop", false);
        }
        // startShare, sharelbsJoin and chatActivityFinish post to this handler, so they rely on
        // afterInit having run.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public MapScriptable registerMenu(MapScriptable para) {
        // 在单聊和群聊的输入菜单中添加位置共享入口
        MapScriptable params = new MapScriptable();
        // The type 1 entry's URI carries peerUid and the type 2 entry's carries gid; both target
        // event_open_location_share, and the gid is what makes receiveEvent treat the chat as a
        // group.
        params.put("type", 1);
        params.put("icon", R.drawable.chat_bottom_icon_location_bg);
        params.put("menu_name", getContext().getString(R.string.lbs_im_menu_name));
        params.put("uri", "event://event_open_location_share?selfUid={selfUid}&peerUid={peerUid}&convid={convid}");
        AppFactory.instance().triggerEvent(getContext(), "im_event_add_chat_input_menu", params);

        MapScriptable params2 = new MapScriptable();
        params2.put("type", 2);
        params2.put("icon", R.drawable.chat_bottom_icon_location_bg);
        params2.put("menu_name", getContext().getString(R.string.lbs_im_menu_name));
        params2.put("uri", "event://event_open_location_share?selfUid={selfUid}&gid={gid}&convid={convid}");

        AppFactory.instance().triggerEvent(getContext(), "im_event_add_chat_input_menu", params2);
        return para;
    }

    /**
     * 展示共享地图的view
     */
    private void createShareView(){
        // Drawing needs a live, unfinished chat activity whose content root is a FrameLayout;
        // otherwise nothing is added.
        FrameLayout imRootView = getImRootView();
        if (imRootView == null) {
            return;
        }
        // An earlier overlay is removed first, so repeated status updates or join notifications
        // leave at most one attached.
        removeShareView();
        mIMShareView = new RelativeLayout(mIMActivity.get());
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mIMShareView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams lbsLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lbsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lbsLayoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 10);
        // getDimension already returns pixels, so the toolbar height is added after the 141dp
        // offset has been converted.
        lbsLayoutParams.topMargin = (int) (DisplayUtil.dip2px(getContext(), 141) + getContext().getResources().getDimension(R.dimen.common_toolbar_size));
        View lbsShareView = LayoutInflater.from(mIMActivity.get()).inflate(R.layout.lbs_im_share_view, null);
        mIMShareView.addView(lbsShareView, lbsLayoutParams);
        lbsShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is re-checked on click because the chat reference may have been
                // cleared while the overlay was still visible.
                if (mIMActivity == null || mIMActivity.get() == null) {
                    return;
                }
                // Unless the user has already joined this very conversation's share, a
                // confirmation dialog appears and startShare runs only after confirming and
                // passing a network check; if already joined, the map opens directly.
                if (!GlobalData.isJoin || TextUtils.isEmpty(GlobalData.imId) || !GlobalData.imId.equals(mCurIMId)) {
                    CommonUtil.createDialog(mIMActivity.get(), getContext().getString(R.string.lbs_join_location_confirm),
                            R.string.lbs_confirm, R.string.lbs_cancel, new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    if (mIMActivity == null || mIMActivity.get() == null) {
                                        return;
                                    }
                                    if (!CommonUtil.isNetworkConnected(AppFactory.instance().getApplicationContext())) {
                                        SocialCommonToastUtil.display(AppFactory.instance().getApplicationContext(), R.string.waf_status_network_connection_failed);
                                    } else {
                                        startShare(mIMActivity.get(), mPeerUid, mCurIMId);
                                    }
                                }
                            }).show();
                } else {
                    startShareActivity(mIMActivity.get(), mPeerUid, mCurIMId);
                }
            }
        });
        // The full-size container is added on top of the content view's existing children.
        imRootView.addView(mIMShareView);
    }

    /**
     * 获取展示view的跟布局
     * @return
     */
    private FrameLayout getImRootView() {
        // Returns null when no chat is recorded, the activity has been collected or is finishing,
        // or the content view is not a FrameLayout; callers treat null as "do not draw".
        if (mIMActivity == null) {
            return null;
        }
        Activity activity = mIMActivity.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View rootView = activity.findViewById(android.R.id.content);
        if ((rootView instanceof FrameLayout)) {
            return (FrameLayout) rootView;
        }
        return null;
    }

    /**
     * 移除view
     */
    private void removeShareView() {
        // Calling this with no overlay does nothing; otherwise it detaches the overlay from
        // whichever parent holds it and drops the reference.
        if (mIMShareView == null) {
            return;
        }
        ViewGroup parentView = (ViewGroup) mIMShareView.getParent();

        if (parentView != null){
            parentView.removeView(mIMShareView);
        }
        mIMShareView = null;
    }

    /**
     * 开始共享地图
     * @param context
     * @param uid
     * @param convid
     */
    private void startShare(Context context, String uid, String convid) {
        // With no active share, or when the active share is this conversation, the map opens at
        // once. For example, with GlobalData.imId "A" and convid "B", EVENTBUS_EXIST_SHARE is
        // posted first, and the open is queued on the main looper behind a network check.
        if (TextUtils.isEmpty(GlobalData.imId) || GlobalData.imId.equals(convid)) {
            startShareActivity(context, uid, convid);
        } else {
            EventBus.postEvent("EVENTBUS_EXIST_SHARE", null);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!CommonUtil.isNetworkConnected(AppFactory.instance().getApplicationContext())) {
                        SocialCommonToastUtil.display(AppFactory.instance().getApplicationContext(), R.string.waf_status_network_connection_failed);
                    } else {
                        startShareActivity(context, uid, convid);
                    }
                }
            });
        }
    }

    /**
     * 进入共享地图
     * @param context
     * @param uid
     * @param convid
     */
    private void startShareActivity(Context context, String uid, String convid) {
        // Reads mCurIMType, not a parameter. For one-to-one chats the list holds the peer uid
        // followed by the current user's uid; for group chats it stays null, and the conversation
        // id and type identify the share.
        ArrayList<String> shareUid = null;
        if ("0".equals(mCurIMType)) {
            shareUid = new ArrayList<>();
            shareUid.add(uid);
            shareUid.add(String.valueOf(CommonUtil.getCurrentUid()));
        }
        LBSLocationShareActivity.start(context, convid, shareUid, mCurIMType);
    }

    /**
     * 从协议中获取键值
     * @param options
     * @param key
     * @return
     */
    private String getValue(MapScriptable options, String key) {
        // Strings are returned as they are, and Float, Double or Integer values go through
        // String.valueOf (12 becomes "12", 1.5 becomes "1.5"). Anything else, including a missing
        // key or a Long, yields an empty string, which callers treat as absent.
        Object object = options.get(key);
        if (object instanceof String) {
            return (String) object;
        }else if (object instanceof Float || object instanceof Double || object instanceof Integer) {
            return String.valueOf(object);
        }
        return "";
    }

    /**
     * 查询是否存在共享地图
     * @param imId
     * @param type
     */
    private void queryShareStatus(String imId, String type) {
        // Skips empty ids or types and conversations whose earlier query has not been answered
        // yet; updateShareStatus clears the mark.
        if (TextUtils.isEmpty(imId) || TextUtils.isEmpty(type) || mImQuerySet.contains(imId)) {
            return;
        }
        mImQuerySet.add(imId);
        mLocationSharePresenter.queryShareStatus(imId, type);
    }

    /**
     * 退出详情的通知
     * @param options
     * @return
     */
    public MapScriptable sharelbsQuit(MapScriptable options){
        // The content string is parsed as a LocationSharePost. When it names the chat currently in
        // front, the status is queried again so the overlay can go if the share ended. A null map
        // or a failed parse is caught and only printed.
        try {
            String eventInfo = (String) options.get("content");
            LocationSharePost sharePost = JsonUtils.json2pojo(eventInfo, LocationSharePost.class);
            if (mbCurActivityIsIM && !TextUtils.isEmpty(mCurIMId) && mCurIMId.equals(sharePost.getImId())) {
                queryShareStatus(mCurIMId, mCurIMType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return options;
    }

    /**
     * 加入详情的通知
     * @param options
     * @return
     */
    public MapScriptable sharelbsJoin(MapScriptable options) {
        // Unlike a quit, a join needs no status query: when it concerns the foreground chat, the
        // overlay is drawn directly on the main thread.
        if (options != null) {
            try {
                String eventInfo = (String) options.get("content");
                LocationSharePost sharePost = JsonUtils.json2pojo(eventInfo, LocationSharePost.class);
                if (mbCurActivityIsIM && !TextUtils.isEmpty(mCurIMId) && mCurIMId.equals(sharePost.getImId())) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            createShareView();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return options;
    }

    /**
     * chat界面关闭的回调
     * @param options
     * @return
     */
    public MapScriptable chatActivityFinish(MapScriptable options) {
        // References to a closed chat are dropped first, so no later overlay can attach to it.
        Activity current = mIMActivity == null ? null : mIMActivity.get();
        if (current == null || current.isFinishing()) {
            mIMShareView = null;
            mIMActivity = null;
        }
        // When the closing chat is the one whose share the user joined, EVENTBUS_EXIST_SHARE is
        // posted and a toast, posted through the main-looper handler, tells the user the share was
        // left.
        String imId = getValue(options, "convId");
        if (GlobalData.isJoin && !TextUtils.isEmpty(imId) && imId.equals(GlobalData.imId)) {
            EventBus.postEvent("EVENTBUS_EXIST_SHARE", null);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SocialCommonToastUtil.display(AppFactory.instance().getApplicationContext(), R.string.lbs_share_location_im_exit_tip);
                }
            });
        }
        return options;
    }

    /**
     * activity停止的回调,也就是打开了另外一个界面
     * @param options
     * @return
     */
    public MapScriptable chatActivityStop(MapScriptable options) {
        // Only the flag is cleared; the recorded activity and ids stay until a later resume
        // replaces them, and join or quit notifications are ignored until then.
        mbCurActivityIsIM = false;
        return options;
    }

	/**
	 * None of the presenter's other callbacks acts here; only updateShareStatus changes the
	 * overlay.
	 */
	@Override
	public void joinShare(String sessionId, ShareInfo entity) {

	}

    @Override
    public void joinShareError(String sessionId) {

    }

    @Override
    public void updateShareStatus(String sessionId, ShareStatus entity) {
        // Clearing the in-flight mark lets a later resume query this session again. A null status
        // removes the overlay whichever chat it belongs to; otherwise isSlbsStatus decides, but
        // only for the current chat. For example, a reply for session "B" while "A" is current
        // changes nothing.
        if (!TextUtils.isEmpty(sessionId)) {
            mImQuerySet.remove(sessionId);
        }
        if (entity == null) {
            removeShareView();
        } else if (!TextUtils.isEmpty(mCurIMId) && mCurIMId.equals(sessionId)) {
            if (entity.isSlbsStatus()) {
                createShareView();
            } else {
                removeShareView();
            }
        }
    }

    @Override
    public void exitShare(String sessionId, UserStatus userStatus) {

    }

    @Override
    public void reportLocationSuccess(String sessionId, ShareLocationInfo shareLocationInfo) {

    }

    @Override
    public void updateShareInfo(String sessionId, ShareLocationInfo shareLocationInfo) {

    }

    @Override
    public void hasBeenDisconnectedShare(String sessionId) {

    }

	@Override
	public void onDestroy() {
        mLocationSharePresenter.onAttach(this);
        // Emptying the set lets every conversation be queried again.
        mImQuerySet.clear();
	}

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
    	PageWrapper pageInfo = null;
        if (LBS_MYLOCATION.equals(pageUri.getPageName())) {
            pageInfo = new PageWrapper(LbsLocationActivity.class.getName());
        } else if (LBS_LATLNG.equals(pageUri.getPageName())) {
            pageInfo = new PageWrapper(LbsLocationActivity.class.getName());
        } else if (LBS_SEARCH_LOC.equals(pageUri.getPageName())) {
            pageInfo = new PageWrapper(LbsSearchActivity.class.getName());
        }

        return pageInfo;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Builds the same intent as goPageForResult and starts it from the given context.
        Intent intent = buildIntent(context, pageUri);
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        // Does nothing without a listener, which supplies both the activity to start from and the
        // request code the result comes back with.
        if (iCallBackListener != null) {
            Intent intent = buildIntent(iCallBackListener.getActivityContext(), pageUri);
            iCallBackListener.getActivityContext().startActivityForResult(intent, iCallBackListener.getRequestCode());
        }
    }

    @Override
    public void logOutEvent(MapScriptable options){
        super.logOutEvent(options);
        // After the base handling, the activities tracked by StackManager are closed.
        StackManager.closeActivities();
    }

    private Intent buildIntent(Context context, PageUri pageUri) {
        Intent intent = new Intent();
        // isEdit is read once and passed to both location pages. MyLocation sends lbs_type 1,
        // LatLngLocation sends lbs_type 2 with a name, detail and coordinates, SearchLocation
        // forwards keyword, and SearchMapLocation only sets the class.
        boolean isEdit = false;
        Map<String,String> param = pageUri.getParam();
        if (param != null) {
            if (param.containsKey("isEdit")) {
                isEdit = parseBoolean(param.get("isEdit"));
            }
        }
        if (LBS_MYLOCATION.equals(pageUri.getPageName())) {
            intent.setClass(context, LbsLocationActivity.class);
            intent.putExtra("lbs_type", 1);
            intent.putExtra("isEdit", isEdit);
        } else if (LBS_LATLNG.equals(pageUri.getPageName())) {
            intent.setClass(context, LbsLocationActivity.class);
            String name = "";
            String detail = "";
            double latitude = 0;
            double longitude = 0;
            if (param != null) {
                name = pageUri.getParam().get("lbs_location_name");
                detail = pageUri.getParam().get("lbs_address_detail");
                String lat = pageUri.getParam().get("latitude");
                String lon = pageUri.getParam().get("longitude");
                // Missing or malformed coordinates become 0 through parseDouble, so latitude "abc"
                // or an absent latitude gives 0.0; a missing name or detail is passed on as null.
                latitude = parseDouble(lat);
                longitude = parseDouble(lon);
            }
            intent.putExtra("lbs_type", 2);
            intent.putExtra("latitude", latitude);
            intent.putExtra("lbs_location_name", name);
            intent.putExtra("lbs_address_detail", detail);
            intent.putExtra("longitude", longitude);
            intent.putExtra("isEdit", isEdit);
        } else if (LBS_SEARCH_LOC.equals(pageUri.getPageName())) {
            intent.setClass(context, LbsSearchActivity.class);
            if (pageUri.getParam() != null) {
                intent.putExtra("keyword", pageUri.getParam().get("keyword"));
            }
        } else if (LBS_SEARCH_MAPLOCATION.equals(pageUri.getPageName())) {
            intent.setClass(context, LbsLocationPointActivity.class);
        }
        return intent;
    }

    private boolean parseBoolean(String str) {
        boolean value = false;
        try {
            // Only the text "true", in any letter case, gives true; "1", "yes" or null give false.
            value = Boolean.parseBoolean(str);
        } catch (Exception e) {
            // fall back to the default value
        }
        return value;
    }

    private double parseDouble(String str) {
        double value = 0;
        try {
            // Null and unparseable text both throw inside the try and fall back to 0; for example
            // "12.5" gives 12.5.
            value = Double.parseDouble(str);
        } catch (Exception e) {
            // fall back to the default value
        }
        return value;
    }
	
	@Override
    public void afterInitByAsyn() {
		super.afterInitByAsyn();
        // Sets up the shared image loader, then passes this component's lbs_url property to the
        // location-sharing SDK config; an absent property passes an empty string.
        initImageLoader(getContext().getApplicationContext());
        SLBSConfigManager.INSTANCE.setConfig(getServerUrl("lbs_url"));
	}

    private String getServerUrl(String key) {
        // An empty string comes back for an empty key, a missing config manager, no service bean
        // for this component id, or an absent property.
        if (TextUtils.isEmpty(key)) {
            return "";
        } else {
            IConfigManager manager = AppFactory.instance().getConfigManager();
            if (null != manager) {
                IConfigBean bean = manager.getServiceBean(getId());
                if (null != bean) {
                    return bean.getProperty(key, "");
                }
            }
        }
        return "";
    }

    private void initImageLoader(Context context) {
        // The process-wide loader is configured only if nothing has initialised it yet, so an
        // existing configuration is kept.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).
                    threadPriority(Thread.NORM_PRIORITY - 2).
                    diskCacheFileNameGenerator(new FileNameGenerator() {
                        @Override
                        public String generate(String imageUri) {
                            // Names are the prefix plus the URI's hashCode, which can be negative;
                            // for example a hash of -12345 gives "lbs-12345".
                            return DISK_FOLDER_NAME + imageUri.hashCode();
                        }
                    }).
                    memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024)).
                    tasksProcessingOrder(QueueProcessingType.LIFO).
                    imageDownloader(new ChatImageDownloader(context)).build();
            ImageLoader.getInstance().init(config);
        }
    }

    // 定位结果回调，结果通过 lbs_update_location_event 事件发出
    private class MyLocationListener implements AMapLocationListener {
        /**
         * Held only until the first callback, then set to null so the listener no longer keeps the
         * caller's context.
         */
        private Context context;

        public MyLocationListener(Context context) {
            this.context = context;
        }

		@Override
		public void onLocationChanged(AMapLocation location) {
			// Error code 0 counts as success: result is true, with a JSON string under address
			// holding coordinates and administrative fields. If building the JSON fails, the event
			// still fires with result true but without an address.
			if (location != null && location.getErrorCode() == 0) {
				MapScriptable params = new MapScriptable();
				params.put("result", true);
				JSONObject jsonObj = new JSONObject();
				try {
                    jsonObj.put("latitude", location.getLatitude());
                    jsonObj.put("longitude", location.getLongitude());
                    jsonObj.put("country", location.getCountry());
                    jsonObj.put("province", location.getProvince());
                    jsonObj.put("city", location.getCity());
                    jsonObj.put("city_code", location.getCityCode());
                    jsonObj.put("ad_code", location.getAdCode());
                    jsonObj.put("address", location.getAddress());
                    jsonObj.put("district", location.getDistrict());
                    jsonObj.put("road", location.getRoad());
					params.put("address", jsonObj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
                AppFactory.instance().triggerEvent(context, EVENT_LBS_UPDATE_LOCATION, params);
            } else {
				// On failure result is false; the error text and code are added only when a
				// location object was delivered.
				MapScriptable params = new MapScriptable();
				params.put("result", false);
				if (location != null) {
					params.put("error", location.getErrorInfo());
					params.put("error_code", location.getErrorCode());
				}
                AppFactory.instance().triggerEvent(context, EVENT_LBS_UPDATE_LOCATION, params);
            }
            context = null;
        }
    }
}
