/*
 * Connects the microblog feature to the app-factory component framework. It copies component
 * configuration into public static PROPERTY_ flags that other classes read, registers a broadcast
 * receiver and event handlers, and maps page names to activities. onInit runs init() to load
 * configuration and menus. afterInit starts the services with URLs from the service config and
 * maps event names to method names, which receiveEvent then dispatches on. Page requests come in
 * through getPage, goPage and goPageForResult, which turn URI parameters into intent extras or
 * wrapper params. Login and logout reload or clear per-user caches and menus, and
 * method_share_to_weibo builds and posts a share microblog on a background thread.
 */
package com.nd.weibo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.weibo.IMicroblogConfigInterface;
import java.util.HashMap;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.MicroblogImageUploader;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogGroupListActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogMoodActivity;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.TimeLineFilter;
import com.nd.android.weiboui.ObjectExtProxy;
import com.nd.android.weiboui.UserLookup;
import com.nd.android.weiboui.WeiboSearchProvider;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.FontSizeUtils;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.MicroblogContentFormatter;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.DraftStore;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.MicroblogInfoCache;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.WeiboPrefs;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.fragment.microblogList.MicroblogListRequest;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.contentService.ContentService;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.SocialShareUtils;
import utils.StackManager;

/**
 * The PROPERTY_ statics are shared across the process. Until initConfigs runs they hold the
 * defaults set here, and each later call to init() overwrites them from the component config.
 */
public class WeiboComponent extends ComponentBase {
	public static final String TAG = WeiboComponent.class.getName();
	// pagename常量
	public static final String PAGE_WEIBO_HOME_PAGE = "weiboHomePage";
	/** 微博详情页 */
	public static final String PAGE_WEIBO_DETAIL_PAGE = "weiboDetailPage";
	public static final String PAGE_WEIBO_RELATION_PAGE = "weiboRelationPage";
	public static final String PAGE_WEIBO_SQUARE_LIST = "weiboSquareList";
	public static final String PAGE_WEIBO_MOOD = "weiboMood";
	public static final String PAGE_WEIBO_COMPOSE = "weiboCompose";
	/**
	 * Only goPage handles this page name. getPage has no branch for it, so it logs "not found" and
	 * returns null.
	 */
	private static final String PAGE_WEIBO_GROUP_WEIBO_LIST = "groupWeiboList";
	public static final String PAGE_WEIBO_TOPIC_PARTITION = "weiboTopicsPartition";
	/**
	 * Only goPage handles the hot page, and it does so through WeiboNavigator instead of building
	 * an intent here. getPage returns null for it.
	 */
	public static final String PAGE_WEIBO_HOT_PAGE = "weiboHotPage";
	public static final String PAGE_WEIBO_MESSAGE_BOX_PAGE = "weiboMessageBoxPage";
	// paramname常量
	public static final String PARAM_UID = "uid";
	/**
	 * For the detail page this parameter is passed on as the extra "tweet_id", not under its own
	 * name.
	 */
	public static final String PARAM_ID = "id";
	/**
	 * Page URIs carry this value, but it is stored under PARAM_POS. getPage keeps it as a string,
	 * while goPage and goPageForResult parse it to an int and fall back to 0 on a bad number.
	 */
	public static final String PARAM_TYPE = "type";
	public static final String PARAM_POS = "pos";

	/**
	 * 微博组件对外开放属性信息
	*/
	//首页标题操作区是否隐藏
	public static boolean PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = false;
	//首页微博的转发功能是否隐藏
	public static boolean PROPERTY_RETWEET_FUNCTION_HIDE = false;
	//微博详情页的右方按钮是否隐藏
	public static boolean PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = false;
	//是否可以点击微博头像
	public static boolean PROPERTY_ABLE_TO_CLICK_AVATAR = true;
	//点击微博头像时的跳转配置
	public static String PROPERTY_ON_CLICK_AVATAR = "";
	//微博来源是否显示
	public static boolean PROPERTY_SOURCE_SHOW = true;
	//微博热度是否显示
	public static boolean PROPERTY_HOT_LEVEL_SHOW = true;
	//三档热度的界限点
	public static int PROPERTY_HOT_LEVEL_ONE = 20;
	/**
	 * initConfigs replaces these thresholds with configured values and uses the same numbers (20,
	 * 50, 90) as fallbacks.
	 */
	public static int PROPERTY_HOT_LEVEL_TWO = 50;
	public static int PROPERTY_HOT_LEVEL_THREE = 90;
	//公开微博的标题文字
	public static String PROPERTY_PUBLIC_MICROBLOG_TITLE = "";
	//圈子列表所要跳转的URL
	public static String PROPERTY_CIRCLE_LIST_URL = "";
	//“鲜花”按钮是否隐藏
	public static boolean PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = false;
	public static boolean PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = false; // 是否隐藏发微博按钮
	//指定微博用户的uid
	public static String PROPERTY_WEIBO_GIVEN_UID = "";
	//指定微博的标题文字
	public static String PROPERTY_WEIBO_GIVEN_TITLE = "";
	public static boolean PROPERTY_SQUARE_VIEW_SHOW = false;// 广场是否显示，默认不显示
	// 隐藏热门微博
	public static boolean PROPERTY_HOT_WEIBO_HIDE = false;// 热门微博是否隐藏，默认不隐藏

	public static boolean PROPERTY_MESSAGE_BOX_BUTTON_HIDE = false; // 是否隐藏@我按钮

	/**
	 * 点击@用户时的跳转配置
	*/
	public static String PROPERTY_ON_CLICK_AT = "";
	public static boolean PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = true;//是否隐藏广告下方的文字
	public static boolean PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = true;// 第三方分享到微博组件开关
	//广场菜单是否上下排列
	public static boolean PROPERTY_NEED_PANGLU_UPDOWN = false;
	//特权赞是否启用
	public static boolean PROPERTY_PRIVILEGE_PRAISE_ENABLE = false;
	//微博动态折叠是否启用
	public static boolean PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE = false;
	//是否启用关注分组
	public static boolean PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE = false;
	//微博是否开放好友可见权限
	public static boolean PROPERTY_WEIBO_FRIENDS_PRIVACY = false;
	//发微博是否开放好友可见权限
	public static boolean PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = false;
	//特权- 权限多选图片开放控制
	public static boolean PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = false;
	//分享微博的网页地址
	public static String PROPERTY_WEIBO_SHARE_WEBURL;
	//判断是否可以显示弹幕
	public static boolean PROPERTY_WEIBO_BARRAGE_ENABLE = false;
	//判断是否可以隐藏可见
	public static boolean PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE = false;
	//隐藏可见的鲜花数上限
	public static int PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = 0;
	//隐藏可见的E币数上限
	public static int PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = 0;
	/**
	 * 微博组件内部供开发者使用的属性信息
	 */
	private static List<Integer> mHotTypeList = new ArrayList<>(); // 热门分类

//获取热门分类
	public static List<Integer> getHotTypeList() {
		// Returns the live static list, not a copy. initConfigItem clears and refills it on every
		// init(), so any caller holding this reference sees the new contents.
		return mHotTypeList;
	}

	/**
	 * receiveEvent branches on these method names. afterInit registers each one against an event
	 * name, and some event names are the same string as the method name.
	 */
	private static final String HANDLE_CHANGE_AVATAR = "changeAvatar";
	private static final String HANDLE_GET_MAX_DATA = "microblog_get_max_data";
	/**
	 * Both max-data handlers in receiveEvent put their value under this key, including the
	 * topic-partition handler.
	 */
	private static final String HANDLE_GET_MAX_DATA_KEY = "max_data";
	private static final String HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME = "microblog_topicsPartition_get_max_data";

	/**
	 * Method names for event handlers that let other components ask this one for microblog list
	 * item views and data.
	 */
	private static final String METHOD_GET_MIC_VIEW_TYPE_COUNT = "microblog_get_mic_view_type_count";
	private static final String METHOD_GET_MIC_VIEW_TYPE = "microblog_get_mic_view_type";
	private static final String METHOD_GET_MIC_ITEM_VIEW = "microblog_get_item_view";
	private static final String METHOD_GET_MIC_IN_DAY = "microblog_get_mic_in_day";

	public static final String EVENT_ON_FOLLOW = "follow";
	public static final String EVENT_ON_UN_FOLLOW = "unFollow";

	private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
	/*eventname常量*/
	private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
	public static final String EVENT_SHARE_MENU_CLICK_EVENT_NAME = "event_share_to_weibo";
	public static final String METHOD_SHARE_MENU_CLICK_EVENT_NAME = "method_share_to_weibo";
	public static final String METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE = "microblog_on_idol_weibo_news_count_change";

	/**
	 * initConfigs caps both hide-visible maximum counts at this value.
	 */
	public static final int MAX_VISIBLE_VISIBILYTY_NUM = 50; // 隐藏可见数量上限

	public static String MENU_ID = "weibo_share_menu_id";
	/**
	 * afterInit registers this method only when PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE is true. Each
	 * dispatch adds one to WEIBO_DYNAMEIC_STATE_COUNT.
	 */
	private static final String METHOS_ON_IDOL_WEIBO_STATE_CHANGE = "microblog_on_idol_weibo_state_change";
	/**
	 * Process-wide badge counter, incremented once for every new-microblog push handled in
	 * receiveEvent.
	 */
	public static int WEIBO_DYNAMEIC_STATE_COUNT = 0;

	/**
	 * Running total of pushed news items. receiveEvent adds the length of each pushed array.
	 */
	public static int WEIBO_NEWS_COUNT = 0;

	private static final int TYPE_DB = 1;
	/**
	 * Type code sent with the image cache directory in the cache-info reply.
	 */
	private static final int TYPE_IMAGE = 2;
	private static final int TYPE_CACHE_FILE = 3;
	private static final int TYPE_CONTACT_FILE = 4;
	public static final String WEIBO_COMPONENT_ID = "com.nd.social.weibo";

	/**
	 * Page URIs of the location component. This class stores them but does not use them itself.
	 */
	public static final String CMP_GET_LOCATION = "cmp://com.nd.social.lbs/SearchLocation?keyword";
	public static final String CMP_TO_LOCATE = "cmp://com.nd.social.lbs/LatLngLocation?";
	public static boolean CONFIGNEWS = false;

	@Override
	public void onInit() {
		// Loads configuration flags, hot types and menus before the receiver is registered. The
		// same init() runs again on a language change.
		init();
		// The local microblog broadcasts (sending, failed) come from this app itself: receive them here.
		IntentFilter filter = new IntentFilter("com.nd.android.weibo.refresh_local_microblog");
		// Context.RECEIVER_NOT_EXPORTED exists from API 33 and limits delivery to broadcasts from
		// this app. Older platforms use the two-argument overload.
		if (Build.VERSION.SDK_INT >= 33) {
			getContext().registerReceiver(new LocalMicroblogManager(), filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getContext().registerReceiver(new LocalMicroblogManager(), filter);
		}
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void afterInit() {
		super.afterInit();
		WeiboLog.debug(TAG, "env:" + getEnvironment());

		// Sets up the shared image loader before any service or view setup that follows.
		ImageLoaderIniter.INSTANCE.init();

		// The two config interfaces resolve URLs and the uid lazily on each call. getServerUrl
		// returns null when the key or the service bean is missing, so a service can get a null
		// URL.
		WeiboInitializer.init(SdkManager.sharedManager().getApp()
						.getApplicationContext(),
				new IMicroblogConfigInterface() {


					@Override
					public long getCurrentUid() {
						// Asked on every call rather than cached, so the value follows whichever
						// user is currently logged in.
						return WeiboEnvironment.getCurrentUid();
					}

					@Override
					public String getMicroblogUrl() {
						return getServerUrl("microblog_url");
					}
				},
				new ICmtIrtConfigInterface() {
					@Override
					public String getCmtIrtUrl() {
						return getServerUrl("interaction_url");
					}

					@Override
					public long getCurrentUid() {
						return WeiboEnvironment.getCurrentUid();
					}
				});

		// Starts the content service with the application context and the app factory's UI
		// handler.
		ContentService.instance.initDentry(
				AppFactory.instance().getUiHandler(), SdkManager
						.sharedManager().getApp().getApplicationContext());
		// 注册换头像成功事件监听
		AppFactory.instance().registerEvent(
				SdkManager.sharedManager().getApp(),
				"uc_on_change_avatar_success",
				WEIBO_COMPONENT_ID, HANDLE_CHANGE_AVATAR, true);

		// The event name and the method name are the same string, so the max-data query reaches
		// the matching receiveEvent branch.
		AppFactory.instance().registerEvent(
				SdkManager.sharedManager().getApp(), HANDLE_GET_MAX_DATA,

				WEIBO_COMPONENT_ID, HANDLE_GET_MAX_DATA, true);
		AppFactory.instance().registerEvent(
				SdkManager.sharedManager().getApp(),
				HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME,
				WEIBO_COMPONENT_ID, HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME, true);
		AppFactory.instance().registerEvent(
				SdkManager.sharedManager().getApp(), EVENT_GET_CACHE_INFO,
				WEIBO_COMPONENT_ID, EVENT_GET_CACHE_INFO, true);
		// These four registrations let other components get view type counts, view types, item
		// views and one day's microblogs from receiveEvent.
		AppFactory.instance().registerEvent(
				SdkManager.sharedManager().getApp(),
				"weibo_event_get_mic_view_type_count",
				WEIBO_COMPONENT_ID, METHOD_GET_MIC_VIEW_TYPE_COUNT, true);
		AppFactory.instance().registerEvent(
				SdkManager.sharedManager().getApp(),
				"weibo_event_get_mic_view_type",
				WEIBO_COMPONENT_ID, METHOD_GET_MIC_VIEW_TYPE, true);
		AppFactory.instance().registerEvent(
				SdkManager.sharedManager().getApp(),
				"weibo_event_get_item_view",
				WEIBO_COMPONENT_ID, METHOD_GET_MIC_ITEM_VIEW, true);
		AppFactory.instance().registerEvent(
				SdkManager.sharedManager().getApp(),
				"weibo_event_get_mic_in_day",
				WEIBO_COMPONENT_ID, METHOD_GET_MIC_IN_DAY, false);
		//开启关注分组时监听新微博推送
		if (PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE) {
			// The flag was set by initConfigs during init(). The choice to register is made only
			// here, so later config reloads through appLanguageChanged do not add or remove this
			// handler.
			AppFactory.instance().registerEvent(
					SdkManager.sharedManager().getApp(), "com.nd.social.microblog.new_microblog",
					WEIBO_COMPONENT_ID, METHOS_ON_IDOL_WEIBO_STATE_CHANGE, true);
		}
		// Each news push is routed to the branch that adds to WEIBO_NEWS_COUNT and refreshes the
		// dynamic badge.
		AppFactory.instance().registerEvent(
				SdkManager.sharedManager().getApp(),
				"news_push_news",
				WEIBO_COMPONENT_ID, METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE, true);

		// Language-change events reach the public appLanguageChanged method under this component's
		// own id.
		AppFactory.instance().registerEvent(getContext(), EVENT_APP_LANGUAGE_CHANGED, getId(), "appLanguageChanged", true);

        // Can be null when "mypage_url" is missing from the service config; PageManager receives
        // that value as it is.
        String url = getServerUrl("mypage_url");
		PageManager.getInstance().iniConfig(getContext(), url);
		// 注册分享微博到组件，延迟3秒执行

		if (PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO) {
			// One-shot timer that runs its task 3000 ms later on the timer's own thread, so
			// share-menu registration happens after afterInit has returned.
			final Timer timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					// Adds the share-menu entry. Clicking it raises
					// EVENT_SHARE_MENU_CLICK_EVENT_NAME, which the registration below routes to
					// method_share_to_weibo.
					SocialShareUtils.registerShareItem(getContext(), MENU_ID,
							R.string.weibo_module_name,
							getContext().getString(R.string.weibo_module_name),
							R.drawable.general_weibo_button_circle,
							EVENT_SHARE_MENU_CLICK_EVENT_NAME);
					// 注册方法
					AppFactory.instance().registerEvent(
							SdkManager.sharedManager().getApp(),
							EVENT_SHARE_MENU_CLICK_EVENT_NAME, WEIBO_COMPONENT_ID,
							METHOD_SHARE_MENU_CLICK_EVENT_NAME,
							true);
					// Cancelling after the single run lets the timer's thread end.
					timer.cancel();
				}
			};
			timer.schedule(timerTask, 3000);
		}


		// Called only to obtain the shared instance early; the return value is discarded.
		SocialLoginListenerUtils.getInstance();

	}

	/**
	 * 读取特权布局图片配置
	 */
	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		PrivilegePictureManger.readPrivilegeLayoutPicJson();
	}

	public MapScriptable unFollow(MapScriptable param) {
		WeiboLog.debug(TAG, "invoke unFollow method");

		// The map always carries "result". It is true once the service call returns, and false for
		// null params or a DaoException. Other exceptions, such as a failed cast of uid, are not
		// caught here.
		MapScriptable result = new MapScriptable();

		try {
			if (param != null) {
				// The environment's range bounds are sent along with the uid on every follow call.
				long from = WeiboEnvironment.getRangeStart();
				long to = WeiboEnvironment.getRangeEnd();
				Long uid = (Long) param.get(PARAM_UID);

				MicroblogServiceFactory
						.INSTANCE
						.getMicroblogFriendshipService()
						.unFollowUser(uid, from,
								to);
				result.put("result", true);
			} else {
				result.put("result", false);
			}
		} catch (DaoException e) {
			e.printStackTrace();
			result.put("result", false);
		}

		return result;
	}

	public MapScriptable follow(MapScriptable param) {
		WeiboLog.debug(TAG, "invoke follow method");

		// Same flow as unFollow, but calls followUser, with the same result key and the same
		// failure handling.
		MapScriptable result = new MapScriptable();

		try {
			if (param != null) {
				long from = WeiboEnvironment.getRangeStart();
				long to = WeiboEnvironment.getRangeEnd();
				Long uid = (Long) param.get(PARAM_UID);

				MicroblogServiceFactory
						.INSTANCE
						.getMicroblogFriendshipService()
						.followUser(uid, from,
								to);
				result.put("result", true);
			} else {
				result.put("result", false);
			}
		} catch (DaoException e) {
			e.printStackTrace();
			result.put("result", false);
		}

		return result;
	}

	@Override
	protected MapScriptable receiveEvent(Context context, String method, MapScriptable params) {
		WeiboLog.debug(TAG, "receiveEvent: methodName:" + method);
		// Branches that build a reply return it directly. The remaining branches leave this null
		// and fall through to super.receiveEvent at the end.
		MapScriptable result = null;
		try {
			// The uid extra is set only when params is non-null. If the key is missing, a null
			// Long is put as the extra.
			if ("goPersonHomePage".equals(method)) {
				Intent intent = new Intent(context, MicroblogHomePageActivity.class);
				if (params != null) {
					Long uid = (Long) params.get("uid");
					intent.putExtra("uid", uid);
				}
				context.startActivity(intent);
			} else if (HANDLE_CHANGE_AVATAR.equals(method)) {
				// Sent through LocalBroadcastManager, so only receivers inside this process see
				// the avatar change.
				final Intent intent = new Intent(
						"com.nd.android.weiboui.changeAvatar");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			} else if (method.equals(EVENT_GET_CACHE_INFO)) {

				// The reply has the form cache_info = [{"type": TYPE_IMAGE, "paths": [image cache
				// dir]}], with one object per CacheInfo and each path in its own array.
				List<CacheInfo> lst = new ArrayList<CacheInfo>();
				CacheInfo cacheInfo2 = new CacheInfo(TYPE_IMAGE, WeiboEnvironment.getImageCacheDir().toString());
				lst.add(cacheInfo2);

				JSONArray jsArray = new JSONArray();
				for (int i = 0, size = lst.size(); i < size; i++) {
					JSONObject b = new JSONObject();
					b.put("type", lst.get(i).type);
					JSONArray paths = new JSONArray();
					List<String> src_paths = lst.get(i).paths;
					for (int j = 0, length = src_paths.size(); j < length; j++) {
						paths.put(src_paths.get(j));
					}
					b.put("paths", paths);
					jsArray.put(b);
				}

				result = new MapScriptable();
				result.put("cache_info", jsArray);
				return result;
			} else if (HANDLE_GET_MAX_DATA.equals(method)) {
				result = new MapScriptable();

				// A stored value of 0 or less is reported as an empty string. For example, 12345
				// is returned as "12345".
				long lastSyncTime = WeiboPrefs.getUserLong(context, "max_weibo_mid", true);
				result.put(HANDLE_GET_MAX_DATA_KEY, lastSyncTime > 0 ? String.valueOf(lastSyncTime) : "");

				return result;
			} else if (HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME.equals(method)) {
				result = new MapScriptable();

				// Unlike the branch above, a value of 0 or less is reported as "0" here, not as an
				// empty string.
				long lastSyncTime = WeiboPrefs.getUserLong(context, "microblog_topicsPartition_last_sync_time", true);
				result.put(HANDLE_GET_MAX_DATA_KEY, lastSyncTime > 0 ? String.valueOf(lastSyncTime) : "0");

				return result;
			} else if (METHOD_GET_MIC_ITEM_VIEW.equals(method)) {
				return getMicItemView(context, params);
			} else if (METHOD_GET_MIC_IN_DAY.equals(method)) {
				return getMicInDay(params);
			} else if (METHOD_GET_MIC_VIEW_TYPE.equals(method)) {
				return getMicItemViewType(context, params);
			} else if (METHOD_GET_MIC_VIEW_TYPE_COUNT.equals(method)) {
				// Fixed count returned to the caller, whatever the params are.
				result = new MapScriptable();
				result.put("weibo_key_mic_view_type_count", 11);
				return result;
			} else if (METHOS_ON_IDOL_WEIBO_STATE_CHANGE.equals(method)) {
				Logger.i(TAG, "收到明星动态推送消息");
				MapScriptable eventParams = new MapScriptable();

				BadgetStatus bd = new BadgetStatus();
				bd.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
				// The counter grows before it is shown. At 1 through 99 the number itself is
				// shown, e.g. 57 shows "57". Above 99 the badge shows "99+". If the int ever
				// overflowed to a negative value, that would also show "99+".
				WEIBO_DYNAMEIC_STATE_COUNT++;
				if (WEIBO_DYNAMEIC_STATE_COUNT > 0 && WEIBO_DYNAMEIC_STATE_COUNT <= 99) {
					bd.setMessage(String.valueOf(WEIBO_DYNAMEIC_STATE_COUNT));
				} else {
					bd.setMessage("99+");
				}
				bd.setIsVisible(true);
				eventParams.put("key_handler_badget_change_event_param", bd);
				eventParams.put("key_handler_badget_change_event_param_page_name", PAGE_WEIBO_SQUARE_LIST);
				// Asks the host to show the badge on the square-list page through the shared
				// badge-change event.
				AppFactory.instance().triggerEvent(WeiboEnvironment.context,
						"handler_badget_change_event", eventParams);
			} else if (METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE.equals(method)) {
				Logger.i(TAG, "收到新闻推送消息");
				// params must hold "news" as a JSON array string. Null params or bad JSON throw,
				// the catch below logs it, and the count stays unchanged.
				String jsonArray = (String) params.get("news");
				JSONArray jArray = new JSONArray(jsonArray);
				// For example, a pushed array of three items adds 3. The badge is then
				// recalculated from the new total, and EventBus listeners are told the count
				// changed.
				WEIBO_NEWS_COUNT += jArray.length();
				WeiboUtils.updateDynamicBadge(getContext());
				EventBus.postEvent(METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE);
			}
		} catch (Exception e) {
			// Any failure in a branch is only logged, and control still reaches
			// super.receiveEvent.
			WeiboLog.error(TAG, "receiveEvent: " + e.getMessage());
		}
		// Reached by every branch that does not return early, including the ones that failed.
		return super.receiveEvent(context, method, params);
	}

	/**
	 * Fetches up to num microblogs starting at the given day time and pushes them as JSON through
	 * "weibo_event_push_mic_list". It pushes once before reward data is attached and once after.
	 * Returns null when either key is missing.
	 */
	private MapScriptable getMicInDay(MapScriptable param) throws DaoException {
		MapScriptable result = null;
		if (param != null
				&& param.containsKey("weibo_key_mic_num")
				&& param.containsKey("weibo_key_target_day_in_mill")) {
			// The values are cast and unboxed, so the caller must store an Integer and a Long
			// under these keys.
			int num = (int) param.get("weibo_key_mic_num");
			long millInDay = (long) param.get("weibo_key_target_day_in_mill");
			MicroblogListRequest request = new MicroblogListRequest();
			// Only startTime is set on the request. The fixed bounds 0 and Long.MAX_VALUE go into
			// the timeline call together with num.
			request.startTime = millInDay;
			MicroblogInfoExtList ret = MicroblogManager.INSTANCE
					.getMBTimeLineService().getMicroblogList(
							request, 0L,
							Long.MAX_VALUE, -1L, num, null, -1L,
							-1L);
			String micArrayJson = MicroblogInfoCache.toJsonString(ret);
			result = new MapScriptable();
			result.put("weibo_key_mic_array_json", micArrayJson);
			result.put("weibo_key_target_day_in_mill", millInDay);
			// The first push sends the list as fetched, so listeners get the data before the
			// reward lookup below.
			AppFactory
					.instance()
					.triggerEvent(AppFactory.instance().getApplicationContext(),
							"weibo_event_push_mic_list", result);
			getExtInfoForMicList(ret, null);
			// Reward info is fetched only when the reward feature is supported and the fetch
			// returned a list.
			if (ret != null && RewardManager.INSTANCE.isRewardSupported()) {
				List<MicroblogInfoExt> data = ret.getItems();
				RewardManager.getRewardInfo(data);
			}
			// The list is serialized again after reward info has been attached to its items, and
			// the same map is pushed again below.
			result.put("weibo_key_mic_array_json", MicroblogInfoCache.toJsonString(ret));
		}
		// This push also runs when the keys were missing; in that case it sends a null map.
		AppFactory
				.instance()
				.triggerEvent(AppFactory.instance().getApplicationContext(),
						"weibo_event_push_mic_list", result);
		return result;
	}

	/**
	 * Parses the microblog JSON for the given id and returns the view type chosen by
	 * MicroblogViewFactory. Returns null when either key is missing.
	 */
	private MapScriptable getMicItemViewType(Context context,
											 MapScriptable param) throws ResourceException {
		MapScriptable result = null;
		if (param != null
				&& param.containsKey("weibo_key_mic_data")
				&& param.containsKey("weibo_key_mic_id")) {
			result = new MapScriptable();
			String json = (String) param.get("weibo_key_mic_data");
			String id = (String) param.get("weibo_key_mic_id");
			MicroblogInfoExt info = MicroblogInfoCache.parseMicroblogInfo(id,
					json);
			int type = MicroblogViewFactory.getMicroblogType(info);
			result.put("weibo_key_mic_view_type", type);
		}
		return result;
	}

	/**
	 * Builds a list item view for one microblog, or rebinds a previous one, and returns it under
	 * "weibo_key_item_view". This works like an adapter's getView with a convert view.
	 */
	private MapScriptable getMicItemView(Context context, MapScriptable param) throws ResourceException {
		MapScriptable result = null;
		if (param != null
				&& param.containsKey("weibo_key_mic_data")
				&& param.containsKey("weibo_key_mic_id")) {
			result = new MapScriptable();

			String json = (String) param.get("weibo_key_mic_data");
			String id = (String) param.get("weibo_key_mic_id");
			Object oldConvertView = param.get("weibo_key_item_view");

			View view = null;
			MicroblogViewFactory.MicroblogItemView proxy = null;
			MicroblogInfoExt info = MicroblogInfoCache.parseMicroblogInfo(id,
					json);

			// A reused view holds its proxy in its tag, which is set at creation below. Any other
			// kind of convert view is ignored and a new one is built.
			if (oldConvertView != null && oldConvertView instanceof MicroblogView) {
				view = (MicroblogView) oldConvertView;
				proxy = (MicroblogViewFactory.MicroblogItemView) view.getTag();
			} else {
				proxy = MicroblogViewFactory.createMicroblogView(context,
						info, ViewConfig.createMoodListConfig(false, true, true));
				view = proxy.getView();

				if (view != null) {
					view.setTag(proxy);
				} else {
					WeiboLog.debug("WeiboComponent", "proxy.getView() null =" + info);
				}
			}

			// Spans are formatted with the medium font size before binding, so the proxy shows the
			// formatted content.
			if (proxy != null && view != null) {
				MicroblogContentFormatter.formatMicroblogSpans(info,true, FontSizeUtils.getMediumFontSize(context));
				proxy.setMicroblog(info);
				result.put("weibo_key_item_view", view);
				return result;
			}
		}
		// Returns null both for missing keys and when no view could be created.
		return null;
	}

	/**
	 * Attaches counters and favorite info to the listed microblogs. It does nothing unless filter
	 * is non-null, the list has items and the filter has keywords.
	 */
	private void getExtInfoForMicList(MicroblogInfoExtList microblogs,TimeLineFilter filter) {
		if (filter == null
				|| microblogs == null
				|| microblogs.getItems() == null
				|| microblogs.getItems().isEmpty()) {
			return;
		}
		List<MicroblogInfoExt> msgList = microblogs.getItems();
		CmtIrtObjectCounterList allTweetCounters = null;
		if (filter.getKeywords() != null && !filter.getKeywords().isEmpty()) {
			if (filter.isIncludeTop()) {
				allTweetCounters = ObjectExtProxy.loadObjectCounterList(filter.getKeywords());
				ObjectExtProxy.attachObjectCounters(allTweetCounters, msgList);
			}

			if (filter.isIncludeFeatured()) {
				HashMap<String, FavoriteInfo> favoriteSet = null;
				// Guest users get no favorite lookup; a null map is passed to attachFavoriteInfos
				// instead.
				if (!WeiboEnvironment.isGuestUser()) {
					favoriteSet = MicroblogFavoriteUtil.getFavoriteInfoMap(filter
							.getKeywords());
				}
				ObjectExtProxy.attachFavoriteInfos(favoriteSet, msgList);
			}
		}
	}

	/**
	 * The static flags and the hot-type and privilege-image lists are filled first. Then the
	 * bottom, action, reward and square menus are built from the same component config bean, and
	 * the search provider is registered under "social_weibo".
	 */
	private void init() {
		initConfigs();
		initConfigItem();
		BottomMenuManager.INSTANCE.initWeiboBottomMenuItems(getComponentConfigBean());
		ActionMenuManager.INSTANCE.initActionMenuItems(getComponentConfigBean());

		RewardManager.INSTANCE.initRewardWithConfig(getComponentConfigBean());

		SquareMenuManager.INSTANCE.init(getContext());
		SquareMenuManager.INSTANCE.initMenuWithConfig(getComponentConfigBean());
		SearchManager.INSTANCE.registerSearchProvider("social_weibo", WeiboSearchProvider.class);
	}

	/**
	 * Reads two config groups into static lists. Each loop stops at the first empty entry, so a
	 * gap hides every later entry.
	 */
	private void initConfigItem() {
		IConfigBean configBean = getComponentConfigBean();
		if (configBean != null) {
			mHotTypeList.clear();
			String hotid = "typeGroup";
			int count = configBean.getGroupItemCount(hotid);
			for (int i = 0; i < count; i++) {
				String hotname = configBean.getProperty(hotid, i, "hotType");
				// For example, the entries "3", "x", "", "7" add only 3. The "x" is skipped
				// because it is not all digits, and the loop stops at the empty string.
				if (TextUtils.isEmpty(hotname)) {
					break;
				}
				if (TextUtils.isDigitsOnly(hotname)) {
					mHotTypeList.add(StringUtils.parseStringToInt(hotname, 5));
				}
			}

			// 特权图片
			PrivilegeManager.praisePicList.clear();
			// Same scan for privilege praise images, except that every non-empty name is kept as
			// it is.
			String id = "praiseImageGroup";
			int cardCount = configBean.getGroupItemCount(id);
			for (int i = 0; i < cardCount; i++) {
				String cardName = configBean.getProperty(id, i, "praiseImage");
				if (TextUtils.isEmpty(cardName)) {
					break;
				}
				PrivilegeManager.praisePicList.add(cardName);
			}
		}
	}

	/**
	 * Reloads all configuration through init(), then resets the square menu and refreshes it so
	 * that labels match the new language. Returns null.
	 */
	public MapScriptable appLanguageChanged(Context context, MapScriptable param) {
		init();
		SquareMenuManager.INSTANCE.reset();
		SquareMenuManager.INSTANCE.refreshMenuList(false);
		return null;
	}

	/**
	 * Reads a key from this component's service bean. Returns null for an empty key, a missing
	 * config manager, a missing bean, or a missing property.
	 */
	private String getServerUrl(String key) {
		String url = null;
		if (!TextUtils.isEmpty(key)) {
			IConfigManager configMgr = AppFactory.instance().getConfigManager();
			if (null != configMgr) {
				IConfigBean bean = configMgr.getServiceBean(
						getId());
				if (null != bean) {
					url = bean.getProperty(key, null);
				}
			}

		}
		return url;
	}

	/**
	 * Copies each configured property into its static field, falling back to the defaults given
	 * here. It must run before the flags are read, which init() ensures for this class.
	 */
	public void initConfigs() {
		PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = getPropertyBool("homePageTitleBarHide", false);
		PROPERTY_RETWEET_FUNCTION_HIDE = getPropertyBool("retweetFunctionHide", false);
		PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = getPropertyBool("detailRightButtonHide", false);
		PROPERTY_ABLE_TO_CLICK_AVATAR = getPropertyBool("ableToClickAvatar", true);
		PROPERTY_ON_CLICK_AVATAR = getProperty("onClickAvatar");
		PROPERTY_SOURCE_SHOW = getPropertyBool("sourceShow", true);
		PROPERTY_HOT_LEVEL_SHOW = getPropertyBool("microblog_hot_level_show", true);
		PROPERTY_HOT_LEVEL_ONE = getPropertyInt("microblog_hot_level_one", 20);
		PROPERTY_HOT_LEVEL_TWO = getPropertyInt("microblog_hot_level_two", 50);
		PROPERTY_HOT_LEVEL_THREE = getPropertyInt("microblog_hot_level_three", 90);
		PROPERTY_PUBLIC_MICROBLOG_TITLE = getProperty("public_microblog_title");
		PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = getPropertyBool("flowerButtonHide", false);
		PROPERTY_CIRCLE_LIST_URL = getProperty("weibo_circle_list_url");
		PROPERTY_SQUARE_VIEW_SHOW = getPropertyBool("squareViewShow", false);// 广场是否显示
		PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = getPropertyBool("composeWeiboBtnHide", false); // 隐藏发微博按钮
		PROPERTY_HOT_WEIBO_HIDE = getPropertyBool("hotWeiboHide", false); // 隐藏热门微博
		PROPERTY_WEIBO_GIVEN_UID = getProperty("weiboGivenUid");
		PROPERTY_WEIBO_GIVEN_TITLE = getProperty("weiboGivenTitle");
		PROPERTY_MESSAGE_BOX_BUTTON_HIDE = getPropertyBool("weiboMessageBoxHide", false); // 隐藏@我按钮

		PROPERTY_ON_CLICK_AT = getProperty("onClickAt");
		PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = getPropertyBool("PBLSignViewHide", true);
		PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = getPropertyBool("weibo_can_share_to_weibo", true);//分享到微博开关
		PROPERTY_NEED_PANGLU_UPDOWN =getPropertyBool("weibo_open_direct_updown", false);
		PROPERTY_PRIVILEGE_PRAISE_ENABLE = getPropertyBool("weibo_privilege_praise_enable", false);
		PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE = getPropertyBool("weibo_dynamic_fold_enable", false);
		PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE = getPropertyBool("weibo_follow_group_enable", false);
		PROPERTY_WEIBO_FRIENDS_PRIVACY = getPropertyBool("weibo_friends_privacy", false);
		PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = getPropertyBoo("weibo_compose_friends_privacy", false);
		PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = getPropertyBoo("weibo_privilege_multi_picture", false);
		PROPERTY_WEIBO_SHARE_WEBURL = getProperty("weibo_share_weburl");
		PROPERTY_WEIBO_BARRAGE_ENABLE = getPropertyBoo("weibo_barrage_enable",false);
		PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE=getPropertyBoo("weibo_hide_visible_enable",false);
		PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT=getPropertyInt("weibo_hide_visible_flower_max_count",0);
		PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT=getPropertyInt("weibo_hide_visible_emoney_max_count",0);

		// Caps both maximums at MAX_VISIBLE_VISIBILYTY_NUM. For example, a configured 80 becomes
		// 50 and 30 stays 30. Negative values are not changed.
		if(PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT > MAX_VISIBLE_VISIBILYTY_NUM){
			PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT= MAX_VISIBLE_VISIBILYTY_NUM;
		}
		if(PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT > MAX_VISIBLE_VISIBILYTY_NUM){
			PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT= MAX_VISIBLE_VISIBILYTY_NUM;
		}

	}

	@Override
	public PageWrapper getPage(Context context, PageUri uri) {
		// Returns a wrapper naming the activity class for the six pages it knows, copying over
		// selected URI params. Any other name gives null.
		String pageName = uri.getPageName();
		WeiboLog.debug("WeiboComponent", "goPage pageName:" + pageName);
		Map<String, String> paramsMap = uri.getParam();
		PageWrapper wrapper = null;
		if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
			wrapper = new PageWrapper(
					MicroblogMainActivity.class.getName());
		} else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
			wrapper = new PageWrapper(
					MicroblogHomePageActivity.class.getName());
			// Unlike goPage, uid stays a string here and is not parsed.
			if (paramsMap != null && paramsMap.containsKey(PARAM_UID)) {
				String uid = paramsMap.get(PARAM_UID);
				wrapper.setParam(PARAM_UID, uid);
			}
		} else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
			wrapper = new PageWrapper(
					RelationshipActivity.class.getName());
			if (paramsMap != null) {
				if (paramsMap.containsKey(PARAM_UID)) {
					String uid = paramsMap.get(PARAM_UID);
					wrapper.setParam(PARAM_UID, uid);
				}
				if (paramsMap.containsKey(PARAM_TYPE)) {
					String type = paramsMap.get(PARAM_TYPE);
					// The "type" value is renamed to "pos" for the relationship activity.
					wrapper.setParam(PARAM_POS, type);
				}
			}
		} else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
			wrapper = new PageWrapper(
					MicroblogDetailActivity.class
							.getName());
			if (paramsMap != null) {
				if (paramsMap.containsKey(PARAM_ID)) {
					String tweetId = paramsMap.get(PARAM_ID);
					wrapper.setParam("tweet_id", tweetId);
				}
			}
		} else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)){
			wrapper = new PageWrapper(
					MicroblogMsgCenterActivity.class
							.getName());
		} else if(PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)){
			wrapper = new PageWrapper(
					MicroblogTopicPartitionActivity.class
							.getName());
		} else {
			WeiboLog.debug("WeiboComponent", "getPage pageName:" + pageName + "--not found");
		}
		// Every wrapper that is returned is tagged as a first-grade page.
		if (wrapper != null) {
			wrapper.setParam("is_first_grade_page", "is_first_grade_page");
		}
		return wrapper;
	}

	@Override
	public void goPage(Context context, PageUri uri) {
		// Starts the activity for the page name directly. Every exception is caught and logged, so
		// a bad request never reaches the caller.
		String pageName = uri.getPageName();
		Map<String, String> paramsMap = uri.getParam();
		WeiboLog.debug("WeiboComponent", "goPage pageName:" + pageName);
		try {
			if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
				Intent intent = new Intent(context,
						MicroblogMainActivity.class);
				context.startActivity(intent);
			} else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
				Intent intent = new Intent(context,
						MicroblogHomePageActivity.class);
				if (paramsMap != null) {
					// A missing or non-numeric uid gives 0, because Long.parseLong(null) also
					// throws NumberFormatException.
					long uid = 0l;
					try {
						uid = Long.parseLong(paramsMap.get(PARAM_UID));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					intent.putExtra(PARAM_UID, uid);
				}
				context.startActivity(intent);
			} else if (PAGE_WEIBO_COMPOSE.equals(pageName)) {
				Intent intent = new Intent(context,
						MicroblogComposeActivity.class);
				if (paramsMap != null){
					String link = paramsMap.get("web_url");
					String cmp_link = paramsMap.get("source");
					String share_message = paramsMap.get("title");
					
					// attachedLink starts with the decoded title. It becomes the shared text when
					// a link is present, and the fallback content when there is none.
					StringBuilder attachedLink = new StringBuilder();
					if(!TextUtils.isEmpty(share_message)){
						share_message = Uri.decode(share_message);
						attachedLink.append(share_message);
					}
					if(!TextUtils.isEmpty(link)){
						link = Uri.decode(link);
					}
					if(!TextUtils.isEmpty(cmp_link)){
						cmp_link = Uri.decode(cmp_link);
					}
					
					String inDraft = paramsMap.get("content");
					if(!TextUtils.isEmpty(inDraft)){
						inDraft = Uri.decode(inDraft);
					}
					// An http link makes this a link share. The compose activity gets a
					// SharedLinkInfo and the decoded "content" draft.
					if(WeiboUtils.isHttpUrl(link)){
						SharedLinkInfo linkInfo = new SharedLinkInfo();
						linkInfo.shareFrom = cmp_link;
						linkInfo.webUrl = link;
						
						String component_id = paramsMap.get("component_url");
						if(!TextUtils.isEmpty(component_id)){
							component_id = Uri.decode(component_id);
						}
						// componentUrl is the decoded component_url when it is a cmp URL, and the
						// web link otherwise.
						if(WeiboUtils.isCmpUrl(component_id))
						{
							linkInfo.componentUrl = component_id;
						}else{
							linkInfo.componentUrl = link;
						}
						
						attachedLink.append(" ").append(link);
						
						if(!TextUtils.isEmpty(cmp_link)){
							attachedLink.append(" ").append(cmp_link);
						}
					
						linkInfo.originSharedContent = attachedLink.toString();
						if(!TextUtils.isEmpty(share_message)){
							linkInfo.sharedContent = share_message;
						}else{
							linkInfo.sharedContent = context.getString(R.string.weibo_default_share_link);
						}
						
						String imageDentry = paramsMap.get("image");
						if(!TextUtils.isEmpty(imageDentry)){
							imageDentry = Uri.decode(imageDentry);
							linkInfo.imageDentryId = imageDentry;
						}
						
						intent.putExtra("share_link_info", linkInfo);
						intent.putExtra("content", inDraft);
					}else{//没有链接的时候传过来的微博消息需要显示出来
						// Without a link, a "content" draft takes priority. Otherwise the title is
						// used, followed by the source when one is present.
						if(!TextUtils.isEmpty(inDraft)){
							intent.putExtra("content", inDraft);
						}else if(!TextUtils.isEmpty(attachedLink)){
							if(!TextUtils.isEmpty(cmp_link)){
								attachedLink.append(" ").append(cmp_link);
							}
							intent.putExtra("content", attachedLink.toString());
						}
					}


				}
				context.startActivity(intent);
			} else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
				Intent intent = new Intent(context,
						RelationshipActivity.class);
				if (paramsMap != null) {
					long uid = 0l;
					try {
						uid = Long.parseLong(paramsMap.get(PARAM_UID));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					intent.putExtra(PARAM_UID, uid);
					if (paramsMap.containsKey(PARAM_TYPE)) {
						int type = 0;
						try {
							type = Integer.parseInt(paramsMap.get(PARAM_TYPE));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						intent.putExtra(PARAM_POS, type);
					}
				}
				context.startActivity(intent);
			} else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
				Intent intent = new Intent(context,
						MicroblogDetailActivity.class);
				if (paramsMap != null) {
					// tweet_id is null when the id param is absent. showTaWeiboButton is always
					// sent as a string.
					intent.putExtra("tweet_id",
							paramsMap.get(PARAM_ID));
					String showTaWeiboButton = paramsMap.get("showTaWeiboButton");
					if (TextUtils.isEmpty(showTaWeiboButton)) {
						showTaWeiboButton = "false";
					}
					intent.putExtra("showTaWeiboButton", showTaWeiboButton);
				}
				context.startActivity(intent);
			} else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)){
				Intent intent = new Intent(context, MicroblogMsgCenterActivity.class);
				context.startActivity(intent);
			} else if (PAGE_WEIBO_HOT_PAGE.equals(pageName)) {
				MicroblogScope school = MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
				// The scope type is "0" when a school scope exists and null otherwise. It is
				// overwritten by "scope_type" only when paramsMap contains that key.
				String hot_scope_type = school == null ? null : "0";

				String hot_scope_id = null;
				int hot_tab_type = 0;
				if (paramsMap != null) {
					// hotType falls back to 0 when missing or not numeric. scope_id stays null
					// when absent.
					String hotTab = paramsMap.get("hotType");
					if (!TextUtils.isEmpty(hotTab)) {
						try {
							hot_tab_type = Integer.parseInt(hotTab);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					if (paramsMap.containsKey("scope_type")) {
						hot_scope_type = paramsMap.get("scope_type");
					}
					hot_scope_id = paramsMap.get("scope_id");
				}
				WeiboNavigator.openHotWeiboScoped(context, null,
						hot_tab_type, hot_scope_type, hot_scope_id);
			} else if(PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)){
				Intent intent = new Intent(context, MicroblogTopicPartitionActivity.class);
				context.startActivity(intent);
			}else if(PAGE_WEIBO_GROUP_WEIBO_LIST.equals(pageName)){
				// Nothing is opened without params; gid can be null when the key is absent.
				if (paramsMap != null) {
					String gid = paramsMap.get("gid");
					Intent intent = new Intent(context,MicroblogGroupListActivity.class);
					intent.putExtra("groupid", gid);
					context.startActivity(intent);
				}
			} else if(PAGE_WEIBO_MOOD.equals(pageName)) {
				// The mood page opens only when the day key is present. A non-numeric value opens
				// it with 0.
				if (paramsMap != null && paramsMap.containsKey("weibo_key_target_day_in_mill")) {
					long timeInMill = 0;
					try {
						timeInMill = Long.parseLong(paramsMap.get("weibo_key_target_day_in_mill"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					MicroblogMoodActivity.start(context, timeInMill);
				}
			}
			else {
				WeiboLog.debug("WeiboComponent", "goPage pageName:" + pageName + "--not found");
			}
		} catch (Exception e) {
			// Launch failures are only logged, together with the page name.
			WeiboLog.error("WeiboComponent", "goPage pageName:" + pageName + "--" + e.getMessage());
		}
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
		// Needs a listener because the activity is started from the listener's activity. Only the
		// relationship page is supported; other names do nothing.
		if (listener == null) {
			WeiboLog.error("WeiboComponent", "goPageForResult ICallBackListener null");
			return;
		}
		String pageName = pageUri.getPageName();
		WeiboLog.debug("WeiboComponent", "goPageForResult pageName:" + pageName);
		Map<String, String> paramsMap = pageUri.getParam();
		if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
			Intent intent = new Intent(getContext(), RelationshipActivity.class);
			if (paramsMap != null) {
				long uid = 0l;
				try {
					uid = Long.parseLong(paramsMap.get(PARAM_UID));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				intent.putExtra(PARAM_UID, uid);
				if (paramsMap.containsKey(PARAM_TYPE)) {
					int type = 0;
					try {
						type = Integer.parseInt(paramsMap.get(PARAM_TYPE));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					intent.putExtra(PARAM_POS, type);
				}
			}
			// Opens the relationship list in select mode. The result goes back to the listener's
			// activity under the listener's request code.
			intent.putExtra("IS_SELECT_MODE", true);
			listener.getActivityContext().startActivityForResult(intent, listener.getRequestCode());
		}
	}

	@Override
	public void logOutEvent(MapScriptable parms) {
		// Clears drafts, open activities, local microblogs, permissions, scope and menu caches,
		// badges, the friendship cache and privilege and privacy state, so nothing of the old user
		// carries over.
		super.logOutEvent(parms);
		WeiboLog.debug("WeiboComponent", "logOutEvent: ");
		DraftStore.clearDraftMap();
		StackManager.closeActivities();
		LocalMicroblogManager.clearAll();
		WeiboEnvironment.permissionConfig = null;
		MicroblogScopeHelper.clearCache();
		SquareMenuManager.INSTANCE.reset();
		WeiboUtils.resetDynamicBadge();
		FriendshipUserManager.Instance.clearMemoryCache();
		PrivilegeManager.reset();
		PrivacyManager.reset();
	}


	@Override
	public void loginInEvent(MapScriptable parms) {
		super.loginInEvent(parms);
		MicroblogScopeHelper.clearCache();
		// Permission config and user info are loaded on a background thread, while the menu and
		// friendship loads below run on the caller's thread at the same time.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PermissionConfigInfo.getFromSharedPreference(getContext());
					UCManager.getInstance().getCurrentUser().getUserInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		// Notifies listeners of a successful login under the "weibo_login_filter" tag before menus
		// and privileges are reloaded.
		SocialLoginListenerUtils.getInstance().notifyLoginSuccess("weibo_login_filter");
		SquareMenuManager.INSTANCE.initCacheTime();
		SquareMenuManager.INSTANCE.refreshMenuList(true);
		PrivilegeManager.getPrivilegeConfig();
		FriendshipUserManager.Instance.loadData();
	}

	/**
	 * One cache category for the cache-info reply. It holds its type code and a single path added
	 * at construction.
	 */
	private static class CacheInfo {
		public int type;
		public List<String> paths;

		public CacheInfo(int _type, String _path) {
			type = _type;
			paths = new ArrayList<String>();
			paths.add(_path);
		}
	}

	/**
	 * Builds a link-share microblog from the share parameters and posts it on a new thread.
	 * Failures are logged and the post is skipped.
	 */
	public MapScriptable method_share_to_weibo(
			final MapScriptable scriptable) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String shareTitle = (String) scriptable.get("shareTitle");
				String shareContent = (String) scriptable.get("shareContent");
				String shareImgURL = (String) scriptable.get("shareImgURL");//网络图片
				String shareImgDentryId=(String)scriptable.get("shareImgDentryId");
				String shareJumpWebURL = (String) scriptable.get("shareJumpWebURL");
				String shareJumpCmpURL = (String) scriptable.get("shareJumpCmpURL");
				String inputContent = (String) scriptable.get("inputContent");
				SharedLinkInfo linkInfo;
				// An empty input falls back to a default localized sentence.
				if(utils.StringUtils.isEmpty(inputContent))
				{
					inputContent = getContext().getResources().getString(R.string.weibo_share_not_input);
				}

				linkInfo = new SharedLinkInfo();
				linkInfo.componentUrl = shareJumpCmpURL;
				linkInfo.inputContent=inputContent;
				linkInfo.webUrl = shareJumpWebURL;
				linkInfo.sharedContent = shareTitle;

				// A given dentry id wins. Otherwise the image URL is downloaded and uploaded to
				// obtain one.
				if(!utils.StringUtils.isEmpty(shareImgDentryId)){
					linkInfo.imageDentryId=shareImgDentryId;
				}else if (!utils.StringUtils.isEmpty(shareImgURL)){
					try{
						if (!WeiboUtils.isHttpUrl(shareImgURL)) {
							WeiboLog.error("MicroblogReceiveShare", "shareImgURL is not a valid http url");
							// A non-http image URL stops the whole share: run() returns and
							// nothing is posted.
							return;
						}
						// 网络图片先下载到本地缓存
						String imgPath = MicroblogImageUploader.downloadImageToCache(shareImgURL);
						if (TextUtils.isEmpty(imgPath)) {
							WeiboLog.error("MicroblogReceiveShare", "save pic failed");
						}
						// 上传图片
						MicroblogImageUploader imgUploader = new MicroblogImageUploader();
						// The upload uses the environment's range bounds, and the first element of
						// the result is taken as the new dentry id.
						String[] result = imgUploader.uploadPicture(imgPath, WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd());
						if (result == null) {
							WeiboLog.error("MicroblogReceiveShare",
									"receive share uploadImage result is null");
							return;
						}

						String imgDentryId = result[0];
						if (!TextUtils.isEmpty(imgDentryId)) {
							linkInfo.imageDentryId = imgDentryId;
						}
					}catch (DaoException e){
						// If the upload throws a DaoException, the share goes on without an image.
						e.printStackTrace();
					}
				}

				MicroblogInfoExt microblogInfoExt = new MicroblogInfoExt();
				microblogInfoExt.setArticle(shareContent);
				// The displayed content is shareContent, or shareTitle when it is empty, cut down
				// by limitTweetLength. The full shareContent is kept as the article.
				if(!utils.StringUtils.isEmpty(shareContent)){
					microblogInfoExt.setContent(WeiboUtils.limitTweetLength(shareContent));
				}else{
					microblogInfoExt.setContent(WeiboUtils.limitTweetLength(shareTitle));
				}

				microblogInfoExt.setUser(UserLookup.buildCurrentUser());
				microblogInfoExt.setUid(WeiboEnvironment.getCurrentUid());
				microblogInfoExt.setRootStatus(0);
				microblogInfoExt.setmDisplayName(WeiboEnvironment.getCurrentUserId());
				PostParam param = new PostParam();
				param.setIsNeedForwardBroadcast(false);
				param.setContent(TextUtils.isEmpty(shareJumpWebURL) ? inputContent : inputContent+" "+shareJumpWebURL);
				param.setLocalCreateAt(System.currentTimeMillis());

				// The school scope comes first when one exists. Then either the named virtual-org
				// scope, when a range is set, or the default scope titled as public.
				List<MicroblogScope> scopeList = new ArrayList<>();
				MicroblogScope school = MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
				if(school!=null){
					scopeList.add(school);
				}
				if(WeiboEnvironment.hasRange()){
					scopeList.add(MicroblogScopeHelper.createNamedVirtualOrgScope(getContext()));
				}else{
					MicroblogScope scope = MicroblogScopeHelper.createDefaultScope();
					scope.scopeName = MicroblogScopeHelper.getPublicTitle(getContext());
					scopeList.add(scope);
				}

				param.setPostType(0);

				// The share data is stored as {"share": ...} in both the post parameters and the
				// local microblog. It is skipped when toJSONObject returns null.
				JSONObject shareJson=linkInfo.toJSONObject(inputContent);
				if(shareJson!=null){
					try {
						JSONObject addJson=new JSONObject();
						addJson.put("share",shareJson);

						param.setAdditionJson(addJson.toString());
						microblogInfoExt.setAddition(addJson.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				MicroblogInfoCache.setDisplayName(param,WeiboEnvironment.getCurrentUserId());

				// The root copy carries NORMAL state and the same addition JSON, so the shared
				// content is also available through the root.
				MicroblogInfoExt rootExt = new MicroblogInfoExt();
				rootExt.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
				rootExt.setAddition(microblogInfoExt.getAddition());
				microblogInfoExt.setMicroblogRootExt(rootExt);
				microblogInfoExt.setPostParam(param);
				// Listeners are told about the scope list first, then the post is sent with the
				// same param, scopes and local microblog.
				MicroblogRefreshBroadcasts.sendMicroblogScopeListChanged(getContext(), microblogInfoExt, scopeList);
				WeiboNavigator.postTweetWithExt(getContext(), param, scopeList, microblogInfoExt);
			}
		}).start();

		// Returns at once without a result; the post finishes later on the background thread.
		return null;
	}
}
