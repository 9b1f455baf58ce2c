/*
 * Builds a fixed table of 54 component registrations for the single locale "zh-CN" and serves it
 * by locale lookup, alongside two tab tables that use the same lookup. The constructor fills one
 * local list in a set order. For each entry it allocates a new handler-event list and a new inject
 * map of settings, adds any handlers, wraps both in a ComponentEntry and appends it. Only after
 * the last entry does it store the list in a static map keyed by locale. Callers usually go
 * through instance(), which creates the object once under a class lock, and then call the getters,
 * which read the static maps shared by every instance.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.appfactory.component.TabEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class is final, so the table cannot be altered by subclassing. The constructor is still
 * public, so an instance can also be made with new. Each such construction rebuilds the whole list
 * and replaces the "zh-CN" value in the shared static map.
 */
public final class ComponentEntryUtil {
	/**
	 * Holds the lazily created shared instance. It is volatile so that, in the double-checked read
	 * in instance(), a thread that sees a non-null reference also sees every write the constructor
	 * made before the reference was published.
	 */
	private static volatile ComponentEntryUtil mManager = null;
	
	/**
	 * Maps a locale string such as "zh-CN" to its ordered component list. The field is static and
	 * public, so all instances and any outside code see the same map. The constructor replaces the
	 * value for its locale on each run; it never appends to an existing list.
	 */
	public static HashMap<String, List<ComponentEntry>> componentEntryMap = new HashMap<String, List<ComponentEntry>>();
    /**
     * Locale-keyed tab item lists, read by getTabItemsEntryList. The constructor here writes
     * nothing into this map, so a lookup returns null for any locale whose list has not been put
     * in by other code.
     */
    public static HashMap<String, List<TabEntry>> tabItemsEntryMap = new HashMap<String, List<TabEntry>>();
    /**
     * Locale-keyed tab option lists, read by getTabOptionsEntryList, with the same rule as the tab
     * item map: HashMap.get returns null for any locale with no stored list.
     */
    public static HashMap<String, List<TabEntry>> tabOptionsEntryMap = new HashMap<String, List<TabEntry>>();
    
    /**
     * Returns the shared instance, creating it on the first call. The outer null check skips
     * locking once the instance exists. The inner check, made under the lock, stops two threads
     * that both saw null from each running the constructor, which would build the list twice and
     * store it twice.
     */
    public static ComponentEntryUtil instance() {
        if (mManager == null){
            // Locking on the class object serialises the first creation across all threads calling
            // instance().
            synchronized (ComponentEntryUtil.class) {
                // Checks again under the lock because another thread may have finished
                // construction while this one was waiting to enter the block.
                if (mManager == null) 
                    mManager = new ComponentEntryUtil();
            }
        }
        return mManager;
    }
    
    /**
     * Builds every component entry for "zh-CN" in one pass and publishes the list only at the end.
     * Entries are appended in index order 0 through 53, and the stored list keeps that order. Each
     * entry follows the same steps: a new event list, a new inject map, optional handlers, then a
     * ComponentEntry and its add call. Three strings, the list and the map go to the
     * ComponentEntry constructor in that order.
     */
    public ComponentEntryUtil() {
        // Stays local until the final put into componentEntryMap. A reader of the map therefore
        // sees either the earlier value or the complete new list, never a list that this run has
        // only partly filled.
        List<ComponentEntry> componentEntryList = null;
        
        // One local per entry. Each is assigned exactly once and then appended, and none holds
        // state beyond the constructor.
        ComponentEntry componentEntry0 = null;
        ComponentEntry componentEntry1 = null;
        ComponentEntry componentEntry2 = null;
        ComponentEntry componentEntry3 = null;
        ComponentEntry componentEntry4 = null;
        ComponentEntry componentEntry5 = null;
        ComponentEntry componentEntry6 = null;
        ComponentEntry componentEntry7 = null;
        ComponentEntry componentEntry8 = null;
        ComponentEntry componentEntry9 = null;
        ComponentEntry componentEntry10 = null;
        ComponentEntry componentEntry11 = null;
        ComponentEntry componentEntry12 = null;
        ComponentEntry componentEntry13 = null;
        ComponentEntry componentEntry14 = null;
        ComponentEntry componentEntry15 = null;
        ComponentEntry componentEntry16 = null;
        ComponentEntry componentEntry17 = null;
        ComponentEntry componentEntry18 = null;
        ComponentEntry componentEntry19 = null;
        ComponentEntry componentEntry20 = null;
        ComponentEntry componentEntry21 = null;
        ComponentEntry componentEntry22 = null;
        ComponentEntry componentEntry23 = null;
        ComponentEntry componentEntry24 = null;
        ComponentEntry componentEntry25 = null;
        ComponentEntry componentEntry26 = null;
        ComponentEntry componentEntry27 = null;
        ComponentEntry componentEntry28 = null;
        ComponentEntry componentEntry29 = null;
        ComponentEntry componentEntry30 = null;
        ComponentEntry componentEntry31 = null;
        ComponentEntry componentEntry32 = null;
        ComponentEntry componentEntry33 = null;
        ComponentEntry componentEntry34 = null;
        ComponentEntry componentEntry35 = null;
        ComponentEntry componentEntry36 = null;
        ComponentEntry componentEntry37 = null;
        ComponentEntry componentEntry38 = null;
        ComponentEntry componentEntry39 = null;
        ComponentEntry componentEntry40 = null;
        ComponentEntry componentEntry41 = null;
        ComponentEntry componentEntry42 = null;
        ComponentEntry componentEntry43 = null;
        ComponentEntry componentEntry44 = null;
        ComponentEntry componentEntry45 = null;
        ComponentEntry componentEntry46 = null;
        ComponentEntry componentEntry47 = null;
        ComponentEntry componentEntry48 = null;
        ComponentEntry componentEntry49 = null;
        ComponentEntry componentEntry50 = null;
        ComponentEntry componentEntry51 = null;
        ComponentEntry componentEntry52 = null;
        ComponentEntry componentEntry53 = null;
        
        // Scratch locals reused across entries. eventInfo, handlerEventInfo and the map builders
        // are reassigned to new objects before each use rather than cleared, so objects already
        // handed to earlier entries are left as they were.
        List<HandlerEventInfo> eventInfo = null;
        HandlerEventInfo handlerEventInfo = null;
        // eventName only carries the event text into setmWantReristerEventName and is overwritten
        // before each handler.
        String eventName = null;
        // mapList and mapDatas build list-of-map values for some inject keys; see the typeGroup
        // block for why each map is allocated anew.
        List<Map<String, Object>> mapList = null;
        Map<String, Object> mapDatas = null;
        
        /******************************************************zh-CN************************************************************/
        
        String locale = "zh-CN";
        
        // A fresh list for each constructor run. It becomes the value stored under locale at the
        // end, so after two constructions the map points at the second list.
        componentEntryList = new ArrayList<ComponentEntry>();
        
        /*************com.nd.sdp.uc_component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // Settings for index 0. Every scalar value in these inject maps is a String, including
        // flags such as "true" and counts such as "0". A reader needing a boolean or a number
        // therefore has to convert the text. An empty string marks a key that is present but has
        // no value, which differs from the key being absent.
        HashMap<String, Object> inject0 = new HashMap<String, Object>();
        inject0.put("open_choose_identity", "");
        inject0.put("v_org", "");
        inject0.put("org_node_id", "");
        inject0.put("uc_app_group_id", "");
        inject0.put("org", "119_safety");
        inject0.put("open_guest_mode", "true");
        inject0.put("use_orgname_in_vorg_login", "false");
        inject0.put("is_india", "false");
        inject0.put("choose_identity_org_name_level", "0");
        
        // The first argument repeats the banner text above the block. The second is a short
        // component name, and across all 54 entries no two share it, though many share the first
        // argument. The third is a class name string. This entry's handler list is left empty.
        componentEntry0 = new ComponentEntry("com.nd.sdp",
                                              "uc_component",
                                              "com.nd.sdp.uc.UcComponent",
                                              eventInfo,
                                              inject0);
        // ArrayList.add appends, so this entry sits at index 0 of the stored list and each later
        // add takes the next index.
        componentEntryList.add(componentEntry0);
        
        /*************com.nd.smartcan.appfactory*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // The largest flat settings map in the table. Numeric settings are kept as text, for
        // example dont_remind_update_interval "7" and request_limit "30", so converting them
        // yields 7 and 30.
        HashMap<String, Object> inject1 = new HashMap<String, Object>();
        inject1.put("set_status_bar_color", "false");
        inject1.put("dont_remind_update_interval", "7");
        inject1.put("is_activity_start_from_history", "false");
        inject1.put("request_limit", "30");
        // Keys with _ios and _android suffixes sit side by side in one map. Nothing here filters
        // by platform, and both variants are stored.
        inject1.put("tabbar_background_image_ios", "");
        inject1.put("tabbar_item_selected_text_color", "");
        inject1.put("bugly_appid_ios", "");
        inject1.put("default_tab_index", "0");
        inject1.put("is_show_tab", "true");
        inject1.put("tabbar_background_color", "");
        inject1.put("tabbar_background_image_android", "");
        inject1.put("updataGapMinute", "0");
        inject1.put("sharedUserId", "");
        inject1.put("AppId", "");
        inject1.put("window_soft_input_mode", "");
        inject1.put("allow_check_update", "false");
        inject1.put("h5_update_minute", "");
        inject1.put("tabbar_item_text_color", "");
        
        // Index 1. Its inject map is passed by reference together with an empty handler list.
        componentEntry1 = new ComponentEntry("com.nd.smartcan.appfactory",
                                              "main_component",
                                              "com.nd.component.MainComponent",
                                              eventInfo,
                                              inject1);
        componentEntryList.add(componentEntry1);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // A three-key map of plain strings; showSearchBar is stored as the text "false", not as a
        // boolean.
        HashMap<String, Object> inject2 = new HashMap<String, Object>();
        inject2.put("applist_extern_webviewpage", "");
        inject2.put("get_rolelist_url", "");
        inject2.put("showSearchBar", "false");
        
        componentEntry2 = new ComponentEntry("com.nd.social",
                                              "appbox",
                                              "com.nd.android.sdp.extend.appbox_ui.AppboxComponent",
                                              eventInfo,
                                              inject2);
        componentEntryList.add(componentEntry2);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // Unlike the flat maps, this one mixes value types. Most keys hold Strings, but typeGroup,
        // weiboMoreActionMenuItemGroup and weiboBottomMenuItemGroup hold a List of Maps. A reader
        // of this map has to check a value's type before casting it.
        HashMap<String, Object> inject3 = new HashMap<String, Object>();
        // Starts the typeGroup value, a list of single-key maps with one map per element.
        mapList = new ArrayList<Map<String, Object>>();
        // A new map is created for every element. Reusing the first map would add the same object
        // twice, and the second put would overwrite its value. The list would then read
        // [{hotType=1}, {hotType=1}] instead of [{hotType=0}, {hotType=1}].
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("hotType", "0");
        mapList.add(mapDatas);
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("hotType", "1");
        mapList.add(mapDatas);
        // The list is stored by reference. mapList is pointed at a new list before its next use,
        // so building the later groups does not change this value.
        inject3.put("typeGroup", mapList);
        
        inject3.put("PBLSignViewHide", "true");
        inject3.put("public_microblog_title", "");
        inject3.put("detailRightButtonHide", "");
        inject3.put("weibo_barrage_enable", "");
        // The three hot levels are "20", "50" and "90" for one, two and three, stored out of
        // order. HashMap keeps no insertion order anyway, so only the key names tie them together.
        inject3.put("microblog_hot_level_three", "90");
        inject3.put("weibo_playreward_guide", "");
        inject3.put("onClickAt", "");
        inject3.put("weibo_open_direct_updown", "false");
        inject3.put("weiboGivenUid", "0");
        inject3.put("onClickAvatar", "cmp://com.nd.pbl.pblcomponent/others");
        inject3.put("ableToClickAvatar", "true");
        inject3.put("flowerButtonHide", "false");

        // A one-element group whose only map holds an empty string. The group key exists and has
        // one item, but that item is blank.
        mapList = new ArrayList<Map<String, Object>>();
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("weiboMoreActionMenuItem", "");
        mapList.add(mapDatas);
        inject3.put("weiboMoreActionMenuItemGroup", mapList);

        // Three-element group. List order favorite, comment, praise follows the add calls. Each
        // element is again its own map, for the same reason as in typeGroup.
        mapList = new ArrayList<Map<String, Object>>();
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("weiboBottomMenuItem", "favorite");
        mapList.add(mapDatas);
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("weiboBottomMenuItem", "comment");
        mapList.add(mapDatas);
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("weiboBottomMenuItem", "praise");
        mapList.add(mapDatas);
        // Unlike the map itself, the list value keeps order, so index 0 of this group is always
        // favorite.
        inject3.put("weiboBottomMenuItemGroup", mapList);

        inject3.put("squareViewShow", "false");
        inject3.put("weibo_can_share_to_weibo", "true");
        inject3.put("weibo_compose_friends_privacy", "false");
        inject3.put("weibo_follow_group_enable", "false");
        inject3.put("microblog_hot_level_two", "50");
        inject3.put("weiboGivenTitle", "个人主页");
        inject3.put("weiboMessageBoxHide", "");
        inject3.put("hotWeiboHide", "");
        inject3.put("composeWeiboBtnHide", "false");
        inject3.put("weibo_hide_visible_flower_max_count", "3");
        inject3.put("weibo_dynamic_fold_enable", "false");
        inject3.put("microblog_hot_level_show", "true");
        inject3.put("retweetFunctionHide", "true");
        inject3.put("homePageTitleBarHide", "");
        inject3.put("weibo_circle_list_url", "");
        inject3.put("weibo_hide_visible_enable", "false");
        inject3.put("weibo_hide_visible_emoney_max_count", "3");
        inject3.put("microblog_hot_level_one", "20");
        inject3.put("sourceShow", "true");
        inject3.put("weibo_friends_privacy", "false");
        inject3.put("weibo_share_weburl", "");
        
        componentEntry3 = new ComponentEntry("com.nd.social",
                                              "weibo",
                                              "com.nd.weibo.WeiboComponent",
                                              eventInfo,
                                              inject3);
        componentEntryList.add(componentEntry3);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // Settings for index 4, mostly show flags stored as "true" or "false" text.
        HashMap<String, Object> inject4 = new HashMap<String, Object>();
        inject4.put("showCommonSetting", "true");
        inject4.put("showAccountSecurity", "false");
        inject4.put("showMoreApp", "false");
        inject4.put("showCheckUpdate", "false");
        inject4.put("showUploadLog", "false");
        // appsetting is given an empty ArrayList instead of a string, so this map also mixes value
        // types. The key is present with zero elements, which a reader can tell apart from a
        // missing key.
        inject4.put("appsetting", new ArrayList<HashMap<String, String>>());
        inject4.put("aboutUsPageUrl", "");
        inject4.put("aboutUsText", "");
        // smartCleanCacheTriggerValue is "0" while smartCleanCacheTimeInterval below is "". The
        // first converts to zero; Integer.parseInt on the second throws NumberFormatException.
        inject4.put("smartCleanCacheTriggerValue", "0");
        inject4.put("showHomePage", "false");
        inject4.put("smartCleanCacheTimeInterval", "");
        inject4.put("showChangePassword", "true");
        inject4.put("showTabConfig", "");
        inject4.put("showLanguage", "false");
        
        componentEntry4 = new ComponentEntry("com.nd.social",
                                              "appsetting",
                                              "com.nd.setting.guide.SettingComponent",
                                              eventInfo,
                                              inject4);
        componentEntryList.add(componentEntry4);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // An empty inject map is still created and passed. Each entry therefore gets a non-null
        // map of its own even when it has no settings, and the same holds for its event list.
        HashMap<String, Object> inject5 = new HashMap<String, Object>();
        
        componentEntry5 = new ComponentEntry("com.nd.social",
                                              "netdisk",
                                              "com.nd.android.sdp.netdisk.NetdiskComponent",
                                              eventInfo,
                                              inject5);
        componentEntryList.add(componentEntry5);
        
        /*************com.nd.sdp*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject6 = new HashMap<String, Object>();
        
        // Here the class name argument is the empty string. Most entries without a class name
        // instead pass the four-letter text "null". Both are ordinary String objects, so a test
        // for a null reference matches neither.
        componentEntry6 = new ComponentEntry("com.nd.sdp",
                                              "common_skin_component",
                                              "",
                                              eventInfo,
                                              inject6);
        componentEntryList.add(componentEntry6);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // Five settings for index 7. The title value is a non-ASCII string stored as-is.
        HashMap<String, Object> inject7 = new HashMap<String, Object>();
        inject7.put("bgColor", "");
        inject7.put("bgUseColor", "false");
        inject7.put("newsDetailUrl", "");
        inject7.put("title", "新闻");
        inject7.put("commentable", "true");
        
        componentEntry7 = new ComponentEntry("com.nd.social",
                                              "news",
                                              "com.nd.social.component.news.NewsComponent",
                                              eventInfo,
                                              inject7);
        componentEntryList.add(componentEntry7);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // Settings for index 8, mixing flags, a numeric code kept as text ("100000") and free-text
        // values.
        HashMap<String, Object> inject8 = new HashMap<String, Object>();
        inject8.put("showCreateActivity", "false");
        inject8.put("areaCode", "100000");
        inject8.put("go_to_map_when_locate_failed", "true");
        inject8.put("showAreaConfig", "true");
        // The dotted key is one flat HashMap key. It is not split into nested maps, so a lookup
        // must use the whole string.
        inject8.put("com.amap.api.v2.apikey", "YOUR_AMAP_API_KEY");
        inject8.put("activityLBSTips", "请务必同时打包LBS组件，否则无法使用，无法通过appstore审核");
        inject8.put("onClickActAvatar", "cmp://com.nd.pbl.pblcomponent/others");
        inject8.put("showDeleteActivity", "false");
        inject8.put("first_build_year", "");
        
        componentEntry8 = new ComponentEntry("com.nd.social",
                                              "activity",
                                              "com.nd.sdf.activityui.ActiveComponent",
                                              eventInfo,
                                              inject8);
        componentEntryList.add(componentEntry8);
        
        /*************com.nd.hy*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject9 = new HashMap<String, Object>();
        // ele_tab packs several items into one string, with | between items and , inside an item.
        // The value shown holds two items of two parts each. Nothing here splits it.
        inject9.put("ele_tab", "studymain,default|mystudy2,default");
        inject9.put("share_weibo", "true");
        inject9.put("ele_menu", "search");
        inject9.put("share_im", "true");
        
        componentEntry9 = new ComponentEntry("com.nd.hy",
                                              "elearning",
                                              "com.nd.sdp.android.module.mutual.MutualComponent",
                                              eventInfo,
                                              inject9);
        componentEntryList.add(componentEntry9);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject10 = new HashMap<String, Object>();
        // Same dotted key and value as at index 8. The two maps are separate objects, so changing
        // one leaves the other untouched.
        inject10.put("com.amap.api.v2.apikey", "YOUR_AMAP_API_KEY");
        inject10.put("showLocationShare", "false");
        
        componentEntry10 = new ComponentEntry("com.nd.social",
                                              "lbs",
                                              "com.nd.social.lbs.component.LbsCompontent",
                                              eventInfo,
                                              inject10);
        componentEntryList.add(componentEntry10);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // Settings for index 11, a single flag stored as "false".
        HashMap<String, Object> inject11 = new HashMap<String, Object>();
        inject11.put("portrait_enable", "false");
        
        eventName = "cloudalbum_upload_selfie_complete_event";
        // A new object is needed for every handler because the list stores references; index 15
        // shows what reuse would break.
        handlerEventInfo = new HandlerEventInfo();
        handlerEventInfo.setmWantReristerEventName(eventName);
        handlerEventInfo.setHandlerEventDealWithMethod("cmp://com.nd.pbl.pblcomponent/reward");
        handlerEventInfo.setWantReristerId("com.nd.pbl.pblcomponent");
        handlerEventInfo.setIsSyncRegister(true);
        eventInfo.add(handlerEventInfo);
        
        // This entry's handler list holds exactly one element.
        componentEntry11 = new ComponentEntry("com.nd.social",
                                              "cloudalbum",
                                              "com.nd.module_cloudalbum.CloudalbumComponent",
                                              eventInfo,
                                              inject11);
        componentEntryList.add(componentEntry11);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject12 = new HashMap<String, Object>();
        inject12.put("tag_enable", "false");
        inject12.put("type_enable", "true");
        
        componentEntry12 = new ComponentEntry("com.nd.social",
                                              "collection",
                                              "com.nd.module_collections.CollectionsComponent",
                                              eventInfo,
                                              inject12);
        componentEntryList.add(componentEntry12);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject13 = new HashMap<String, Object>();
        inject13.put("pre_app_key", "YOUR_PRE_APP_KEY");
        inject13.put("app_key", "YOUR_APP_KEY");
        inject13.put("is_mutil_project", "");
        
        componentEntry13 = new ComponentEntry("com.nd.sdp.component",
                                              "elearning-configs",
                                              "com.nd.hy.android.configs.ConfigsComponent",
                                              eventInfo,
                                              inject13);
        componentEntryList.add(componentEntry13);
        
        /*************com.nd.pbl*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // The largest pure-flag map in the table. Almost every value is "true", "false" or empty
        // text, plus a file name, a display name and sign_type "standard".
        HashMap<String, Object> inject14 = new HashMap<String, Object>();
        // The icon value is a file name string; nothing in this code checks that such a file
        // exists.
        inject14.put("credentials_icon", "com_nd_pbl_pblcomponent_credentials_icon.png");
        inject14.put("show_suspend_sign", "false");
        inject14.put("use_task2", "false");
        inject14.put("me_mascot", "false");
        inject14.put("me_zone", "true");
        inject14.put("me_head_send_flower", "false");
        inject14.put("add_friends", "false");
        inject14.put("auto_sign", "false");
        inject14.put("me_head_second_page", "");
        inject14.put("show_relationship", "false");
        inject14.put("me_head", "true");
        inject14.put("show_crush", "false");
        inject14.put("credentials_name", "安全一点通");
        inject14.put("me_function", "true");
        inject14.put("me_head_second", "true");
        inject14.put("show_qrcode", "false");
        inject14.put("card_msg_logout", "false");
        inject14.put("send_msg", "false");
        inject14.put("me_head_credentials", "true");
        inject14.put("org_name", "");
        inject14.put("sign_type", "standard");
        
        // Same id string as the handler at index 11, but a different event name and target path:
        // others instead of reward.
        eventName = "event_pblcomponent_qrcode_scan";
        handlerEventInfo = new HandlerEventInfo();
        handlerEventInfo.setmWantReristerEventName(eventName);
        handlerEventInfo.setHandlerEventDealWithMethod("cmp://com.nd.pbl.pblcomponent/others");
        handlerEventInfo.setWantReristerId("com.nd.pbl.pblcomponent");
        handlerEventInfo.setIsSyncRegister(true);
        eventInfo.add(handlerEventInfo);
        
        componentEntry14 = new ComponentEntry("com.nd.pbl",
                                              "pblcomponent",
                                              "com.nd.pbl.pblcomponent.base.LifeComponent",
                                              eventInfo,
                                              inject14);
        componentEntryList.add(componentEntry14);
        
        /*************com.nd.pbl*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // Settings for index 15. show_type "3" is text like the other values.
        HashMap<String, Object> inject15 = new HashMap<String, Object>();
        inject15.put("show_help_button", "false");
        inject15.put("show_type", "3");
        inject15.put("is_my_rank_fix", "false");
        inject15.put("is_send_flower", "true");
        inject15.put("is_go_to_personal_page", "true");
        
        // Index 15 is the only entry with two handlers. They are added in order, so eventInfo
        // holds event_go_personal_page at position 0 and event_send_flower at position 1.
        eventName = "event_go_personal_page";
        handlerEventInfo = new HandlerEventInfo();
        handlerEventInfo.setmWantReristerEventName(eventName);
        handlerEventInfo.setHandlerEventDealWithMethod("cmp://com.nd.pbl.pblcomponent/others");
        handlerEventInfo.setWantReristerId("com.nd.pbl.pblcomponent");
        handlerEventInfo.setIsSyncRegister(true);
        eventInfo.add(handlerEventInfo);
        // handlerEventInfo is reassigned before the second handler. If the first object were
        // reused, both list slots would point at one object holding the second set of values, and
        // the first registration would be lost.
        eventName = "event_send_flower";
        handlerEventInfo = new HandlerEventInfo();
        handlerEventInfo.setmWantReristerEventName(eventName);
        handlerEventInfo.setHandlerEventDealWithMethod("goSendFlower");
        handlerEventInfo.setWantReristerId("com.nd.social.flower");
        handlerEventInfo.setIsSyncRegister(true);
        eventInfo.add(handlerEventInfo);
        
        componentEntry15 = new ComponentEntry("com.nd.pbl",
                                              "pblrankinglist",
                                              "com.nd.sdp.android.ranking.RankingComponent",
                                              eventInfo,
                                              inject15);
        // Appended at index 15 with its two-element handler list.
        componentEntryList.add(componentEntry15);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject16 = new HashMap<String, Object>();
        // A single key present with an empty value.
        inject16.put("activity_jump_data", "");
        
        componentEntry16 = new ComponentEntry("com.nd.sdp.component",
                                              "elearning-act",
                                              "com.nd.sdp.ele.act.EleActComponent",
                                              eventInfo,
                                              inject16);
        componentEntryList.add(componentEntry16);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject17 = new HashMap<String, Object>();
        
        // From here through index 22, each entry has no settings, no handlers and the text "null"
        // as class name.
        componentEntry17 = new ComponentEntry("com.nd.social",
                                              "mui-pullrefreshview",
                                              "null",
                                              eventInfo,
                                              inject17);
        componentEntryList.add(componentEntry17);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject18 = new HashMap<String, Object>();
        
        componentEntry18 = new ComponentEntry("com.nd.social",
                                              "mui-segmentedviewcontroller",
                                              "null",
                                              eventInfo,
                                              inject18);
        componentEntryList.add(componentEntry18);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject19 = new HashMap<String, Object>();
        
        componentEntry19 = new ComponentEntry("com.nd.social",
                                              "mui-cordovadeviceapi",
                                              "null",
                                              eventInfo,
                                              inject19);
        componentEntryList.add(componentEntry19);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject20 = new HashMap<String, Object>();
        
        componentEntry20 = new ComponentEntry("com.nd.social",
                                              "mui-hybridwebcontroller",
                                              "null",
                                              eventInfo,
                                              inject20);
        componentEntryList.add(componentEntry20);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject21 = new HashMap<String, Object>();
        
        componentEntry21 = new ComponentEntry("com.nd.social",
                                              "mui-videocontroller",
                                              "null",
                                              eventInfo,
                                              inject21);
        componentEntryList.add(componentEntry21);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject22 = new HashMap<String, Object>();
        
        componentEntry22 = new ComponentEntry("com.nd.social",
                                              "mui-imagecropper",
                                              "null",
                                              eventInfo,
                                              inject22);
        componentEntryList.add(componentEntry22);
        
        /*************com.nd.sdp.appfactory*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject23 = new HashMap<String, Object>();
        
        // Between two runs of "null" entries, this one has a real class name string but still no
        // settings or handlers.
        componentEntry23 = new ComponentEntry("com.nd.sdp.appfactory",
                                              "jssdk",
                                              "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent",
                                              eventInfo,
                                              inject23);
        componentEntryList.add(componentEntry23);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject24 = new HashMap<String, Object>();
        
        // Indexes 24 to 27 return to the "null" class name with empty maps and lists.
        componentEntry24 = new ComponentEntry("com.nd.sdp.component",
                                              "inputpanel",
                                              "null",
                                              eventInfo,
                                              inject24);
        componentEntryList.add(componentEntry24);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject25 = new HashMap<String, Object>();
        
        componentEntry25 = new ComponentEntry("com.nd.sdp.component",
                                              "muitiplephoto",
                                              "null",
                                              eventInfo,
                                              inject25);
        componentEntryList.add(componentEntry25);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject26 = new HashMap<String, Object>();
        
        componentEntry26 = new ComponentEntry("com.nd.sdp.component",
                                              "imagepicker",
                                              "null",
                                              eventInfo,
                                              inject26);
        componentEntryList.add(componentEntry26);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject27 = new HashMap<String, Object>();
        
        componentEntry27 = new ComponentEntry("com.nd.sdp.component",
                                              "audiorecordingview",
                                              "null",
                                              eventInfo,
                                              inject27);
        componentEntryList.add(componentEntry27);
        
        /*************com.nd.sdp.component.fine*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject28 = new HashMap<String, Object>();
        
        // Its namespace differs from its neighbours', but the entry has the same shape: class name
        // string, empty list, empty map.
        componentEntry28 = new ComponentEntry("com.nd.sdp.component.fine",
                                              "ele-fine",
                                              "com.nd.sdp.android.module.fine.RecommendComponent",
                                              eventInfo,
                                              inject28);
        componentEntryList.add(componentEntry28);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject29 = new HashMap<String, Object>();
        
        componentEntry29 = new ComponentEntry("com.nd.sdp.component",
                                              "elearning-coin-certificate",
                                              "com.nd.ele.android.coin.certificate.main.CoinCertificateComponent",
                                              eventInfo,
                                              inject29);
        componentEntryList.add(componentEntry29);
        
        /*************com.nd.hy*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject30 = new HashMap<String, Object>();
        
        componentEntry30 = new ComponentEntry("com.nd.hy",
                                              "e-exam",
                                              "com.nd.hy.android.ele.exam.ExamComponent",
                                              eventInfo,
                                              inject30);
        componentEntryList.add(componentEntry30);
        
        /*************com.nd.elearning*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject31 = new HashMap<String, Object>();
        
        componentEntry31 = new ComponentEntry("com.nd.elearning",
                                              "train",
                                              "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent",
                                              eventInfo,
                                              inject31);
        componentEntryList.add(componentEntry31);
        
        /*************com.nd.elearning*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject32 = new HashMap<String, Object>();
        
        componentEntry32 = new ComponentEntry("com.nd.elearning",
                                              "exam-center",
                                              "com.nd.hy.android.e.exam.center.main.ExamCenterComponent",
                                              eventInfo,
                                              inject32);
        componentEntryList.add(componentEntry32);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // course_id and courseId are two distinct keys with the same empty value. HashMap keys
        // match exactly, so a lookup of one never finds the other.
        HashMap<String, Object> inject33 = new HashMap<String, Object>();
        inject33.put("course_id", "");
        inject33.put("courseId", "");
        
        componentEntry33 = new ComponentEntry("com.nd.sdp.component",
                                              "elearning-course",
                                              "com.nd.hy.android.course.CourseComponent",
                                              eventInfo,
                                              inject33);
        componentEntryList.add(componentEntry33);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // Ten settings: the tab_title_ keys hold empty text, and the show_, hide_ and delete flags
        // hold "false".
        HashMap<String, Object> inject34 = new HashMap<String, Object>();
        inject34.put("hide_top_fun", "false");
        inject34.put("tab_title_require", "");
        inject34.put("tab_title_obligations", "");
        inject34.put("hide_study_exam", "false");
        inject34.put("learning_delete_support", "false");
        inject34.put("show_task", "false");
        inject34.put("tab_title_learning", "");
        inject34.put("hide_study_statistic", "false");
        inject34.put("tab_title_completed", "");
        inject34.put("show_require", "false");
        
        componentEntry34 = new ComponentEntry("com.nd.sdp.component",
                                              "ele-my-study",
                                              "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent",
                                              eventInfo,
                                              inject34);
        componentEntryList.add(componentEntry34);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject35 = new HashMap<String, Object>();
        inject35.put("hasSearchCourse", "false");
        
        componentEntry35 = new ComponentEntry("com.nd.sdp.component",
                                              "open-courses",
                                              "com.nd.sdp.android.opencourses.OpenCoursesComponent",
                                              eventInfo,
                                              inject35);
        componentEntryList.add(componentEntry35);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject36 = new HashMap<String, Object>();
        // A single flag, stored as the text "true".
        inject36.put("is_use_new_cmp_mode", "true");
        
        componentEntry36 = new ComponentEntry("com.nd.sdp.component",
                                              "ele-compulsory-learning-business",
                                              "com.nd.hy.android.elearning.compulsorynew.CompulsoryComponent",
                                              eventInfo,
                                              inject36);
        componentEntryList.add(componentEntry36);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject37 = new HashMap<String, Object>();
        
        componentEntry37 = new ComponentEntry("com.nd.sdp.component",
                                              "elearn-enroll",
                                              "com.nd.hy.android.enroll.EnrollComponent",
                                              eventInfo,
                                              inject37);
        componentEntryList.add(componentEntry37);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject38 = new HashMap<String, Object>();
        // An empty value cannot be read as zero: Integer.parseInt("") throws
        // NumberFormatException.
        inject38.put("uv_cache_expiration_second", "");
        
        // Same id and target as the handlers at index 14 and the first one at 15; only the event
        // name differs.
        eventName = "uv_on_click_person_avatar";
        handlerEventInfo = new HandlerEventInfo();
        handlerEventInfo.setmWantReristerEventName(eventName);
        handlerEventInfo.setHandlerEventDealWithMethod("cmp://com.nd.pbl.pblcomponent/others");
        handlerEventInfo.setWantReristerId("com.nd.pbl.pblcomponent");
        handlerEventInfo.setIsSyncRegister(true);
        eventInfo.add(handlerEventInfo);
        
        componentEntry38 = new ComponentEntry("com.nd.sdp.component",
                                              "userinfo-view-single-app",
                                              "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent",
                                              eventInfo,
                                              inject38);
        componentEntryList.add(componentEntry38);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject39 = new HashMap<String, Object>();
        
        componentEntry39 = new ComponentEntry("com.nd.sdp.component",
                                              "ele-note",
                                              "com.nd.ele.android.note.NoteComponent",
                                              eventInfo,
                                              inject39);
        componentEntryList.add(componentEntry39);
        
        /*************com.nd.hy.android.video*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject40 = new HashMap<String, Object>();
        // Present with an empty value, like many single-key maps in this table.
        inject40.put("VideoUrl", "");
        
        componentEntry40 = new ComponentEntry("com.nd.hy.android.video",
                                              "video",
                                              "com.nd.hy.android.video.player.VideoPlayerComponent",
                                              eventInfo,
                                              inject40);
        componentEntryList.add(componentEntry40);
        
        /*************com.nd.sdp.library*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject41 = new HashMap<String, Object>();
        
        componentEntry41 = new ComponentEntry("com.nd.sdp.library",
                                              "cscom",
                                              "com.nd.sdp.cs.CsComponent",
                                              eventInfo,
                                              inject41);
        componentEntryList.add(componentEntry41);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject42 = new HashMap<String, Object>();
        
        componentEntry42 = new ComponentEntry("com.nd.sdp.component",
                                              "elearning-exam-player",
                                              "com.nd.ele.android.exp.main.ExamPlayerComponent",
                                              eventInfo,
                                              inject42);
        componentEntryList.add(componentEntry42);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject43 = new HashMap<String, Object>();
        
        // Another "null" class name entry, like indexes 17 to 22.
        componentEntry43 = new ComponentEntry("com.nd.sdp.component",
                                              "ele-channel",
                                              "null",
                                              eventInfo,
                                              inject43);
        componentEntryList.add(componentEntry43);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject44 = new HashMap<String, Object>();
        
        // The "null" class name pattern again, here under a different namespace.
        componentEntry44 = new ComponentEntry("com.nd.social",
                                              "flashchat",
                                              "null",
                                              eventInfo,
                                              inject44);
        componentEntryList.add(componentEntry44);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject45 = new HashMap<String, Object>();
        
        componentEntry45 = new ComponentEntry("com.nd.sdp.component",
                                              "aggregationsearchcomponent",
                                              "com.nd.sdp.android.common.search_widget.SearchWidgetComponent",
                                              eventInfo,
                                              inject45);
        componentEntryList.add(componentEntry45);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject46 = new HashMap<String, Object>();
        
        componentEntry46 = new ComponentEntry("com.nd.sdp.component",
                                              "model-app",
                                              "null",
                                              eventInfo,
                                              inject46);
        componentEntryList.add(componentEntry46);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject47 = new HashMap<String, Object>();
        
        componentEntry47 = new ComponentEntry("com.nd.sdp.component",
                                              "ele-qa",
                                              "com.nd.hy.android.sdp.qa.SdkComponent",
                                              eventInfo,
                                              inject47);
        componentEntryList.add(componentEntry47);
        
        /*************com.nd.sdp.component.cloudatlas*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject48 = new HashMap<String, Object>();
        // Four keys in two pairs, each with a plain and an _IOS variant. Both variants are stored
        // as separate keys, and the two _CHANNEL_ID keys are empty.
        inject48.put("CLOUD_ATLAS_CHANNEL_ID_IOS", "");
        inject48.put("CLOUD_ATLAS_CHANNEL_ID", "");
        inject48.put("CLOUD_ATLAS_APP_KEY_IOS", "YOUR_CLOUD_ATLAS_APP_KEY_IOS");
        inject48.put("CLOUD_ATLAS_APP_KEY", "YOUR_CLOUD_ATLAS_APP_KEY");
        
        componentEntry48 = new ComponentEntry("com.nd.sdp.component.cloudatlas",
                                              "cloud-atlas-component-bussiness",
                                              "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent",
                                              eventInfo,
                                              inject48);
        componentEntryList.add(componentEntry48);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject49 = new HashMap<String, Object>();
        
        // "null" class name with no settings or handlers.
        componentEntry49 = new ComponentEntry("com.nd.sdp.component",
                                              "ele-rank",
                                              "null",
                                              eventInfo,
                                              inject49);
        componentEntryList.add(componentEntry49);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject50 = new HashMap<String, Object>();
        
        // Empty class name string as at index 6. These two are the only entries that pass ""
        // rather than "null" or a class name.
        componentEntry50 = new ComponentEntry("com.nd.social",
                                              "mui-audio",
                                              "",
                                              eventInfo,
                                              inject50);
        componentEntryList.add(componentEntry50);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject51 = new HashMap<String, Object>();
        // Six IM settings: four flags stored as "false" text plus two non-empty names and one
        // empty uid.
        inject51.put("im_support_time_message", "false");
        inject51.put("im_bug_feedback_name", "bug小助手");
        inject51.put("im_support_nurturance", "false");
        inject51.put("im_bug_feedback_uid", "");
        inject51.put("im_file_base_path", "safety119");
        inject51.put("im_support_msg_priviledge", "false");
        
        // Last of the table's six handlers. It has the same target and id as those at indexes 14,
        // 15 and 38.
        eventName = "im_click_portrait";
        handlerEventInfo = new HandlerEventInfo();
        handlerEventInfo.setmWantReristerEventName(eventName);
        handlerEventInfo.setHandlerEventDealWithMethod("cmp://com.nd.pbl.pblcomponent/others");
        handlerEventInfo.setWantReristerId("com.nd.pbl.pblcomponent");
        handlerEventInfo.setIsSyncRegister(true);
        eventInfo.add(handlerEventInfo);
        
        componentEntry51 = new ComponentEntry("com.nd.social",
                                              "im",
                                              "com.nd.module_im.appFactoryComponent.IMComponent",
                                              eventInfo,
                                              inject51);
        // Appended at index 51 with its one-element handler list.
        componentEntryList.add(componentEntry51);
        
        /*************com.nd.social*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        // Guide images use numbered keys GuideImage1 to GuideImage10. Only 1, 2 and 3 hold file
        // names and the rest are empty text. The jumbled order of the puts has no effect, since
        // HashMap keeps no order.
        HashMap<String, Object> inject52 = new HashMap<String, Object>();
        inject52.put("GuideImage9", "");
        inject52.put("ToolGuideButtonHide", "true");
        inject52.put("GuideImage7", "");
        inject52.put("GuideImage8", "");
        inject52.put("FinishGuidePage", "cmp://com.nd.sdp.uc_component/login");
        inject52.put("GuideImage1", "com_nd_social_greenhandguide_guideimage1.png");
        inject52.put("GuideImage2", "com_nd_social_greenhandguide_guideimage2.png");
        inject52.put("ToolGuideButtonImage", "");
        inject52.put("GuideButtonShowAllPage", "false");
        inject52.put("GuideImage5", "");
        inject52.put("IsUpdateShowGuide", "false");
        inject52.put("GuideImage6", "");
        inject52.put("GuideImage3", "com_nd_social_greenhandguide_guideimage3.png");
        inject52.put("FinishGuideButtonImage", "com_nd_social_greenhandguide_finishguidebuttonimage.png");
        inject52.put("GuideImage4", "");
        inject52.put("LaunchImage", "");
        inject52.put("GuideImage10", "");
        // The spacing and width values "10", "13" and "40" are text, converting to 10, 13 and 40.
        inject52.put("PageTurningBelowBlank", "10");
        inject52.put("ToolGuideButtonPage", "");
        inject52.put("FinishGuideButtonBelowBlank", "13");
        inject52.put("FinishGuideButtonWidth", "40");
        inject52.put("guideUrl", "");
        
        componentEntry52 = new ComponentEntry("com.nd.social",
                                              "greenhandguide",
                                              "com.nd.guide.GuideComponent",
                                              eventInfo,
                                              inject52);
        componentEntryList.add(componentEntry52);
        
        /*************com.nd.sdp.component*************/
        
        eventInfo = new ArrayList<HandlerEventInfo>();
        
        HashMap<String, Object> inject53 = new HashMap<String, Object>();
        
        // Last entry, index 53, so the list holds 54 elements when it is stored.
        componentEntry53 = new ComponentEntry("com.nd.sdp.component",
                                              "h5-notice",
                                              "null",
                                              eventInfo,
                                              inject53);
        componentEntryList.add(componentEntry53);

        // Publishes the finished list under "zh-CN". HashMap.put replaces any earlier value for
        // the key, so a second construction swaps in a new 54-element list rather than adding to
        // the old one. Lists handed out before that are not modified by this code.
        componentEntryMap.put(locale, componentEntryList);
        
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Returns the stored list for an exact locale key, or null. Null, empty and whitespace-only
     * input return null without touching the map. It reads the static map, so any instance gives
     * the same answer, and it returns null until a constructor has stored a list. The result is
     * the stored list itself, not a copy.
     */
    public List<ComponentEntry> getComponentEntryList(String locale){
        // trim() is used only for the blank test; get receives the original string. So "zh-CN"
        // finds the list, while " zh-CN" passes this test yet misses in the map, and "zh_CN" also
        // misses.
        if(locale != null && locale.trim().length() > 0){
            return componentEntryMap.get(locale);
        }
        else
            return null;
    }
    
    /**
     * Same checks as getComponentEntryList, applied to the tab item map. A blank locale, or one
     * with no stored list, yields null.
     */
    public List<TabEntry> getTabItemsEntryList(String locale){
        // The lookup uses the untrimmed string, so surrounding spaces make it miss.
        if(locale != null && locale.trim().length() > 0){
            return tabItemsEntryMap.get(locale);
        }
        else
            return null;
    }
    
    /**
     * Same checks again, on the tab option map. A null result can mean either blank input or no
     * list stored for that exact key.
     */
    public List<TabEntry> getTabOptionsEntryList(String locale){
        // The lookup key is the original, untrimmed locale, as in the other two getters.
        if(locale != null && locale.trim().length() > 0){
            return tabOptionsEntryMap.get(locale);
        }
        else
            return null;
    }

}
