/*
 * Builds the bottom tab bar list (TabItemInfo entries) from the app factory's page configuration
 * and matches tabs or their TextViews to a given page. getMainAcTabInfo is the entry point. When
 * isOpenSelf reports the main component's is_open_self_tab flag, it reads a stored "show_items"
 * string. If that string is empty, it takes every item of the "items" group of the given page id
 * through getTabListFromConfig. Otherwise it resolves each parsed entry against the "tab" page
 * config through getProMapFromConfig. The remaining methods are stateless lookups that pick tabs
 * or TextViews by PageUri or by page name.
 */
package com.nd.component;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MainContainerActivity的帮助类（与MainContainerActivity没有耦合性）
 *
 */
public final class MainContainerActivityHelper {
    private static final String TAG = "MainContainerActivityHelper";

    private MainContainerActivityHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 本方法只是用来记录，不推荐使用这种方式
     */
    public static float dealWithFontSize(float fontSize) {
        // Only logs the device model and OS release; the font size comes back unchanged.
        LogHandler.d(TAG, "MODEL = " + android.os.Build.MODEL);
        LogHandler.d(TAG, "RELEASE = " + android.os.Build.VERSION.RELEASE);
        return fontSize;
    }

    /**
     * A valid PageUri takes precedence and may match several TextViews. Otherwise the page name
     * picks at most one from pageNameMap. The result is null when the uri is invalid and the name
     * or the name map is empty. An empty list means a name lookup found nothing.
     */
    public static List<TextView> getElementsList(PageUri currentPage, String pageName, Map<String, TextView> pageNameMap,
                                                 Map<PageUri, TextView> pageUriMap) {
        List<TextView> list = null;
        if (currentPage != null && currentPage.isValid()) {
            list = MainContainerActivityHelper.getTVListByPageUri(currentPage, pageUriMap);
        } else if (!TextUtils.isEmpty(pageName) && pageNameMap != null && !pageNameMap.isEmpty()) {
            TextView oneTextView = pageNameMap.get(pageName);
            list = new ArrayList<>();
            if (oneTextView != null) {
                list.add(oneTextView);
            }
        }
        return list;
    }

    /**
     * Returns a list that always has at least one tab, or throws. Each stored entry is tried first
     * in the "items" group and then in the "options" group. Entries that match neither are
     * silently dropped.
     */
    public static ArrayList<TabItemInfo> getMainAcTabInfo(Context context, String pageId) {
        String data = null;
        ArrayList<TabItemInfo> tabitemInfol = new ArrayList<>();
        String GROUP_PRO_ITEMS = "items";

        // The stored list is consulted only when the main component enables it; otherwise data
        // stays null and the config path is taken.
        if (MainContainerActivityHelper.isOpenSelf()) {
            data = MainComponentUtils.getStringFromStorage(context, "show_items");
        }
        Logger.i(TAG, "data:  " + "\n" + data);
        TabItemInfo curr;
        if (TextUtils.isEmpty(data)) {
            // getTabListFromConfig can return null here, for example when no config exists for
            // pageId. The size check below treats null like an empty list.
            tabitemInfol = MainContainerActivityHelper.getTabListFromConfig(context, pageId, GROUP_PRO_ITEMS);
        } else {
            List<String> lMapString = MainComponentTagsUtils.parseStringFromConfig(data);
            if (lMapString != null && !lMapString.isEmpty()) {
                for (String str : lMapString) {
                    curr = MainContainerActivityHelper.getProMapFromConfig(context, GROUP_PRO_ITEMS, str);
                    if (curr == null) {
                        curr = MainContainerActivityHelper.getProMapFromConfig(context, "options", str);
                    }
                    if (curr != null) {
                        tabitemInfol.add(curr);
                    }
                }
            }
        }
        // The message carries the stored data string, which is null on the config path.
        if (tabitemInfol == null || tabitemInfol.size() <= 0) {
            throw new IllegalArgumentException(" 初始化的时候无法识别--------: " + data);
        }
        return tabitemInfol;
    }

    /**
     * Never returns null: an invalid uri falls back to a page-name lookup, which adds zero or one
     * tab.
     */
    public static List<TabItemInfo> getOpenAnimTabList(PageUri openAnimUri,
                                                       String openAnimPageName,
                                                       List<TabItemInfo> tabitemInfolList) {
        List<TabItemInfo> list = new ArrayList<>();
        if (openAnimUri != null && openAnimUri.isValid()) {
            list = MainContainerActivityHelper.getTabItemInfoByPageUri(openAnimUri, tabitemInfolList);
        } else {
            TabItemInfo info = MainContainerActivityHelper.getTabItemInfoByPageName(openAnimPageName, tabitemInfolList);
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Returns null for a null or empty input list. Null entries and tabs without a PageUri are
     * skipped, so the output can be shorter than the input.
     */
    public static List<PageUri> getPageUriList(List<TabItemInfo> tabitemInfolList) {
        List<PageUri> pageUriList = null;
        if (tabitemInfolList != null && !tabitemInfolList.isEmpty()) {
            pageUriList = new ArrayList<>();
            for (TabItemInfo tabItemInfo : tabitemInfolList) {
                if (tabItemInfo != null && tabItemInfo.getCurrentUrl() != null) {
                    pageUriList.add(tabItemInfo.getCurrentUrl());
                }
            }
        }
        return pageUriList;
    }

    /**
     * Looks only at the fixed "tab" page config, not the caller's page id. For each item in the
     * group, it builds a URL with parseMap2UriStr from the item's param map and base address,
     * where web_tab wins over page. It then compares that URL with the target by plain string
     * equality. The loop keeps going after a match, so a later equal item overwrites an earlier
     * one. The loop stops when the matched page has no wrapper or an empty class name, and the
     * value built so far is returned.
     */
    public static TabItemInfo getProMapFromConfig(Context context, String groupProName, String targetPageUrl) {
        TabItemInfo tabItemInfo = null;
        if (context != null && !TextUtils.isEmpty(targetPageUrl) && !TextUtils.isEmpty(groupProName)) {
            final String TAB_ID = "tab";
            IConfigBean itabbar = AppFactory.instance().getConfigManager().getPageConfigBean(TAB_ID);
            if (itabbar != null) {
                int tabCount = itabbar.getGroupItemCount(groupProName);
                for (int index = 0; index < tabCount; ++index) {
                    Map<String, Object> paramMap = itabbar.getPropertyMap(groupProName, index, "param");

                    //配置了web_tab时用其地址拼接参数，否则用page配置拼接参数
                    String webTab = MainComponentUtils.dealWithWebTab(itabbar, groupProName, index);
                    String url;
                    if (!TextUtils.isEmpty(webTab)) {
                        url = MainComponentUtils.parseMap2UriStr(paramMap, webTab);
                    } else {
                        url = MainComponentUtils.parseMap2UriStr(paramMap, itabbar.getProperty(groupProName, index, "page"));
                    }
                    if (targetPageUrl.startsWith("is_new")) {
                        targetPageUrl = targetPageUrl.replaceFirst("is_new", "");
                    }
                    if (TextUtils.equals(url, targetPageUrl)) {
                        PageUri curpageUri = new PageUri(url);
                        PageWrapper pw = AppFactory.instance().getPage(context, curpageUri);

                        // Stops the whole scan, so later items are never checked.
                        if (pw == null) {
                            Logger.e(TAG, "请检查当前的tab.json 中页面url，去getPage的时候发现是null " + curpageUri);
                            break;
                        }
                        if (!TextUtils.isEmpty(pw.getClassName())) {
                            tabItemInfo = new TabItemInfo();
                            // True only when the property is exactly the string "true"; a missing
                            // or differently cased value gives false.
                            Boolean notSwitchTab = Boolean.TRUE.toString().equals(itabbar.getProperty(groupProName, index, "_not_switch_tab"));
                            tabItemInfo.setNotSwitchTab(notSwitchTab);
                            tabItemInfo.setShowName(itabbar.getProperty(groupProName, index, "text"));
                            tabItemInfo.setNormalIconPath(itabbar.getProperty(groupProName, index, "image"));
                            tabItemInfo.setPressIconPath(itabbar.getProperty(groupProName, index, "image_selected"));
                            tabItemInfo.setPageWrapper(pw);
                            tabItemInfo.setCurrentUrl(curpageUri);
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        return tabItemInfo;
    }

    /**
     * Scans every key, because matching uses PageUri.equal rather than map lookup. Each equal key
     * contributes its TextView, so the list can hold several.
     */
    public static List<TextView> getTVListByPageUri(PageUri currentPage, Map<PageUri, TextView> pageUriMap) {
        List<TextView> list = new ArrayList<>();
        if (pageUriMap != null && currentPage != null && currentPage.isValid()) {
            Set<PageUri> set = pageUriMap.keySet();
            for (PageUri key : set) {
                if (currentPage.equal(key)) {
                    list.add(pageUriMap.get(key));
                }
            }
        }
        return list;
    }

    /**
     * Returns the first tab whose PageUri has this page name, or null when the name is empty, the
     * list is empty, or nothing matches.
     */
    public static TabItemInfo getTabItemInfoByPageName(String openAnimPageName, List<TabItemInfo> tabitemInfolList) {
        if (!TextUtils.isEmpty(openAnimPageName) && tabitemInfolList != null && !tabitemInfolList.isEmpty()) {

            for (TabItemInfo info : tabitemInfolList) {
                if (info != null && info.getCurrentUrl() != null
                        && TextUtils.equals(info.getCurrentUrl().getPageName(), openAnimPageName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Collects every tab whose PageUri is equal to currentPage, in list order. The result is empty
     * but not null when the uri is invalid.
     */
    public static List<TabItemInfo> getTabItemInfoByPageUri(PageUri currentPage, List<TabItemInfo> tabitemInfoList) {
        List<TabItemInfo> list = new ArrayList<>();
        if (tabitemInfoList != null && currentPage != null && currentPage.isValid()) {
            for (TabItemInfo info : tabitemInfoList) {
                if (info != null && currentPage.equal(info.getCurrentUrl())) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * 从tab.json中抽取必要信息，获取对应page的配置/代码，生成底部Tab Bar的配置列表
     * @param currentActivity 一般是底部拥有相同Tab Bar的Activity自身，用来获取必要的上下文以获取groupProName和targetPageUrl之外的必要数据
     * @param curPageId tab.json中对应当前activity的key，即page_id
     * @param groupProName tab.json中底部Tab Bar的分组，比如 items 或 options
     */
    public static ArrayList<TabItemInfo> getTabListFromConfig(Context currentActivity, String curPageId, String groupProName) {
        // Returns null for a null context, blank ids or a missing page config. Otherwise it
        // returns a list that may be empty.
        ArrayList<TabItemInfo> tabInfoList = null;
        if (currentActivity == null) {
            return null;
        }
        // The trim check makes a whitespace-only id count as blank.
        if (TextUtils.isEmpty(curPageId) || TextUtils.isEmpty(curPageId.trim())) {
            LogHandler.w(TAG, "  pageId " + "是空 返回 null");
            return null;
        }
        if (TextUtils.isEmpty(groupProName) || TextUtils.isEmpty(groupProName.trim())) {
            LogHandler.w(TAG, "  groupProName " + "是空 返回 null");
            return null;
        }

        tabInfoList = new ArrayList<>();
        // 获取当前page_id在json中对应的页面实体
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(curPageId);
        if (configBean == null) {
            return null;
        }
        // 读取配置表中Tab Bar对应分组项的标签数量
        int tabCount = configBean.getGroupItemCount(groupProName);

        for (int index = 0; index < tabCount; ++index) {
            // 检查json，判断当前tab项是否配置web_tab参数，然后拼接得到targetPageUrl，若无web_tab，默认填充为json中配置的"page"
            String url = MainComponentUtils.dealWithWebTab(configBean, groupProName, index);
            if (TextUtils.isEmpty(url)) {
                url = configBean.getProperty(groupProName, index, "page");
            }
            // 根据targetPageUrl构建对应的PageUri
            PageUri curpageUri = new PageUri(url);
            // 读取该tab项的param配置
            Map<String, Object> paramMap = configBean.getPropertyMap(groupProName, index, "param");
            // 把tab.json中配置的参数设置到PageUri上
            curpageUri.setParam(MapHelper.cast(paramMap));

            // 通过PageUri获取tab项对应的PageWrapper包装类，包装类中存储目标Page的类名
            PageWrapper pw = AppFactory.instance().getPage(currentActivity, curpageUri);
            if (pw != null) {
                if (!TextUtils.isEmpty(pw.getClassName())) {
                    // 创建Tab Bar项管理类，设置Tab Bar项的页面包装类，名称和图标，以及用于打开目标页面的Uri
                    TabItemInfo tabItemInfo = new TabItemInfo();
                    Boolean notSwitchTab = Boolean.TRUE.toString().equals(configBean.getProperty(groupProName, index, "_not_switch_tab"));
                    tabItemInfo.setNotSwitchTab(notSwitchTab);
                    tabItemInfo.setShowName(configBean.getProperty(groupProName, index, "text"));
                    tabItemInfo.setNormalIconPath(configBean.getProperty(groupProName, index, "image"));
                    tabItemInfo.setPressIconPath(configBean.getProperty(groupProName, index, "image_selected"));
                    tabItemInfo.setPageWrapper(pw);
                    tabItemInfo.setCurrentUrl(curpageUri);
                    // 把该Tab项管理类添加到列表中
                    tabInfoList.add(tabItemInfo);
                } else {
                    // A page without a class name stops the loop. Tabs after it are dropped, and
                    // the tabs before it are still returned.
                    break;
                }
            } else {
                // A tab whose component the app does not hold is skipped; the later tabs stay.
                Logger.e(TAG, "请检查当前的tab.json 中页面url，去getPage的时候发现是null " + curpageUri);
            }
        }

        return tabInfoList;
    }

    /**
     * Casts whatever component is registered under this key to MainComponent. The result is false
     * when no component is registered or the property is absent.
     */
    public static boolean isOpenSelf() {
        String MAIN_COMPONENT_BUSINESS_KEY = "com.nd.smartcan.appfactory.demo.main_component";
        AppFactory appFactory = AppFactory.instance();
        // 获取底部带Tab Bar的页面所在的Component的实例
        MainComponent mc = (MainComponent) appFactory.getComponent(MAIN_COMPONENT_BUSINESS_KEY);
        boolean isOpenSelf = false;
        if (mc != null) {
            String OPEN_SELF_KEY = "is_open_self_tab";
            isOpenSelf = mc.getPropertyBool(OPEN_SELF_KEY, false);
        }
        return isOpenSelf;
    }
}
