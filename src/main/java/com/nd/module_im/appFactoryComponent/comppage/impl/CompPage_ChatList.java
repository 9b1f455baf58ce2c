/*
 * Conversation-list page, registered as "chat_list". It opens RecentContactActivity and gives the
 * rest of the module static accessors for this page's configuration. Each accessor reads one key
 * under PAGE_CHAT_ID, either through IMComConfig or straight from the AppFactory config manager,
 * and falls back to a fixed value when the config or key is missing. getRectTitleSort has an extra
 * level of fallback: the page group property, then the component property, then a built-in list.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 会话列表页面
 */
public class CompPage_ChatList extends CompPage_Base {
    private static final String PAGE_CHAT_LIST = "chat_list";

    /**
     * The page ID, made of IM_CMP_BASE plus "chat_list"; every accessor in this class reads config
     * under this key.
     */
    public static final String PAGE_CHAT_ID = CompPage_Base.IM_CMP_BASE + PAGE_CHAT_LIST;

    //联系人页面
    private static final String PAGE_CONTACT_PARAM = "im_contact_click";

    //右上角按钮
    private static final String PAGE_IM_RIGHT_TOP_VISIBLE = "im_chatlist_top_btn_visible";

    //右上角按钮图标名字
    private static final String PAGE_IM_RECENT_MORE_ICON_STRING= "im_recent_more_icon";

    //右上角一键已读
    private static final String PAGE_IM_RECENT_ALL_READED_VISIBLE = "im_recent_all_readed_visible";

    //右上角菜单
    private static final String PAGE_IM_RECENT_MORE_MENU_VISIBLE = "im_recent_more_menu_visible";

    //设置页面功能
    private static final String PAGE_IM_NAV_MENU_SORT = "im_nav_menu_sort";
    private static final String PAGE_IM_NAV_MENU_ITEM= "im_nav_menu_item";

    //共同体默认开关
    private static final String PAGE_IM_COMMUNITY_ENABLED = "im_community_enabled";


    //人员模块是否支持好友/群/讨论组/官方帐号
    private static final String PAGE_SHOW_CONTACT_TAB_IN_RECENT_LIST = "im_show_contact_tab";
    /**小助手*/
    private static final String PAGE_IM_AIDE_VISABLE = "im_aide_visable";

    public CompPage_ChatList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取联系人页面URI
     *
     * @return uri
     */
    public static PageUri getContactClickPageUri() {
        // Returns null both when this page has no config and when the key is unset, so callers
        // must handle null.
        IConfigBean pageConfig = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);

        return pageConfig != null ? pageConfig.getPropertyPageUri(PAGE_CONTACT_PARAM, null) : null;
    }

    public static boolean getRecentContactRightBtnVisible()
    {
        // Passes true as the fallback value, so the top-right button shows unless config turns it
        // off.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, PAGE_IM_RIGHT_TOP_VISIBLE, true);
    }

    public static String getMoreIconResName()
    {
        IConfigBean pageConfig = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);

        // Returns the configured resource name as a plain string, or null when the page config or
        // the key is missing.
        return pageConfig != null ? pageConfig.getProperty(PAGE_IM_RECENT_MORE_ICON_STRING, null) : null;
    }


    public static  boolean getRecentAllReadVisable()
    {
        // The "mark all read" entry shows by default because true is the fallback passed in.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, PAGE_IM_RECENT_ALL_READED_VISIBLE, true);
    }


    public static boolean getRecentMoreMenuVisable()
    {
        // The more-menu shows by default because true is the fallback passed in.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, PAGE_IM_RECENT_MORE_MENU_VISIBLE, true);
    }
    public static String getRectTitleSort()
    {
        // First choice: the group property under im_nav_menu_sort and im_nav_menu_item in this
        // page's config.
        String result = IMComConfig.getGroupProperty(PAGE_CHAT_ID, PAGE_IM_NAV_MENU_SORT, PAGE_IM_NAV_MENU_ITEM);

        if (TextUtils.isEmpty(result)){
            // Second choice, used only when the first is null or empty: the im_nav_menu_sort key
            // of the component-wide config, which may itself be missing.
            IConfigBean componentConfig = IMComConfig.getComponentConfigBean();
            result = componentConfig != null ? componentConfig.getProperty(PAGE_IM_NAV_MENU_SORT, null) : null;

            if (TextUtils.isEmpty(result)){
                // Last resort, so this method never returns null or empty. With no page or
                // component setting, for example, the result is this seven-item comma-separated
                // order.
                result = "friend,readall,group,official,aide,qrcode,feedback";
            }
        }

        return result;
    }

    /**
     * 人员模块是否支持好友/群/讨论组/官方帐号(false为只有 好友)
     * @return
     */
    public static boolean getShowContactTabInRecentList() {
        // False is the fallback, so by default the people module shows only friends, as the doc
        // comment says.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, PAGE_SHOW_CONTACT_TAB_IN_RECENT_LIST, false);
    }

    /**
     * 共同体默认开关
     *
     * @return true 默认开启 false 默认关闭
     */
    public static boolean isCommunityEnabled() {
        IConfigBean componentConfig = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        // Reads the page config directly instead of through IMComConfig; a missing config and a
        // missing key both give false.
        return componentConfig != null ? componentConfig.getPropertyBool(PAGE_IM_COMMUNITY_ENABLED, false) : false;
    }

    /**
     * 判断接入配置项是是否允许显示文件小助手
     *
     * @return true 默认允许 false 默认不允许
     */
    public static boolean isFileAideVisible() {
        // The file helper is allowed by default because true is the fallback passed in.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, PAGE_IM_AIDE_VISABLE, true);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return new PageWrapper("com.nd.module_im.im.activity.RecentContactActivity");
    }

    @Override
    public String getPageName() {
        return PAGE_CHAT_LIST;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // Navigation ignores both the URI and its parameters.
        RecentContactActivity.start(context);
    }
}
