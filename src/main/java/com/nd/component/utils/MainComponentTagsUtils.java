/*
 * Keeps the tab layout in storage as two newline-separated lists of page URIs: one for the tabs
 * shown directly and one for the "more" menu. getNewTabCount merges the configured items and
 * options groups with the stored lists. Pages already stored keep their list and stored order,
 * while pages found in neither list go to the more list with an is_new prefix and are counted.
 * configList2String writes the "page:" line format and parseStringFromConfig reads it back.
 * getProMapFromConfig resolves a URI against the "tab" page config into a property map, and
 * getShowItems and getMoreItems instead parse the same storage keys as JSON arrays.
 */
package com.nd.component.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainComponentTagsUtils {

    /**
     * Used both as the "page:" line prefix in stored lists and as the key for the page property in
     * maps and JSON.
     */
    public static final String PAGE = "page";

    public static final String IMAGE = "image";

    public static final String TEXT = "text";

    public static final String OPTIONS = "options";

    public static final String ITEMS = "items";

    public static final String MORE_ITEMS = "more_items";

    /**
     * Same key for the JSON field, the config property and the map entry; its value is kept as a
     * string.
     */
    public static final String STICK = "_stick";

    public static final String SHOW_ITEMS = "show_items";

    public static final String TRUE = "true";

    public static final String FALSE = "false";

    public static final String IMAGE_SELECTED = "image_selected";

    public static final String PAGE_PARAM = "page_param";

    /**
     * Serves as the prefix that marks a stored page entry as new, and as the map key whose value
     * is a Boolean.
     */
    public static final String IS_NEW = "is_new";

    public static final String IS_GO_PAGE_FOR_RESULT = "is_go_page_for_result";

    public static final int MAX_SHOW_NUM = Integer.MAX_VALUE;

    public static final int GET_TABS_CODE = 101;

    public static final String SOURCE_URI = "source_uri";

    public static final String MORE_NEW_COUNT = "more_new_count";
    
    public static final String UTF_8 = "utf-8";

    /**
     * Private constructor, so all members are used statically.
     */
    private MainComponentTagsUtils() {
        // Boolean.FALSE unboxes to false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each entry becomes a "page:" line ending in a newline, the format parseStringFromConfig
     * reads; ["a","b"] gives "page:a\npage:b\n". Null or empty input gives an empty string.
     */
    public static String configList2String(List<String> items) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String page : items) {
            sb.append("page:" + page).append("\n");
        }
        return sb.toString();
    }

    /**
     * Same format, but entries whose flag is true get is_new before "page:", e.g.
     * "is_newpage:a\n". Flags are read by the same index as items, so a non-null isNew needs at
     * least as many entries as items.
     */
    public static String configList2String(List<String> items, List<Boolean> isNew) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if ((isNew != null) && isNew.get(i)) {
                sb.append("is_new").append("page:" + items.get(i)).append("\n");
            } else {
                sb.append("page:" + items.get(i)).append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Reads the list stored under type and resolves each URI to a property map, trying the items
     * group first and then options. Returns null for a null context or empty type, an empty list
     * when nothing is stored, and leaves out URIs found in neither group.
     */
    public static List<HashMap<String, Object>> getItems(Context context, String type) {
        if (context == null || TextUtils.isEmpty(type)) {
            return null;
        }
        List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
        String wStr = MainComponentUtils.getStringFromStorage(context, type);
        List<String> urls = null;
        Logger.i("test", " " + type + "  " + wStr);
        if (!TextUtils.isEmpty(wStr)) {
            urls = MainComponentTagsUtils.parseStringFromConfig(wStr);
        }
        // parseStringFromConfig returns null for empty text, so this covers both a missing and an
        // empty stored string.
        if (null == urls) {
            return result;
        }

        for (String url : urls) {
            HashMap<String, Object> temp = MainComponentTagsUtils.getProMapFromConfig(
                    MainComponentTagsUtils.ITEMS, url);

            if (temp == null || temp.isEmpty()) {
                temp = MainComponentTagsUtils.getProMapFromConfig(
                        MainComponentTagsUtils.OPTIONS, url);
            }

            if (temp != null && !temp.isEmpty()) {
                result.add(temp);
            }

        }
        return result;

    }

    /**
     * 根据“更多”的位置获取显示项
     * 
     * @param context
     * @return
     */
    public static List<HashMap<String, Object>> getShowItems(Context context) {
        // Parses the SHOW_ITEMS value as a JSON array of objects and builds one map per object. A
        // null context gives null, and missing or malformed text gives an empty list.
        if (context == null) {
            return null;
        }
        List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
        // Starts at Integer.MAX_VALUE and is lowered to the array length, so every element is
        // read.
        int showPos = Integer.MAX_VALUE;

        JSONArray show = null;
        String showStr = MainComponentUtils.getStringFromStorage(context,
                MainComponentTagsUtils.SHOW_ITEMS);

        if (!TextUtils.isEmpty(showStr)) {
            try {
                // A parse failure is only printed; show stays null and the empty list is returned.
                show = new JSONArray(showStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (show != null) {
            if (show.length() <= showPos) {
                showPos = show.length();
            }

            JSONObject jsonObject;
            for (int i = 0; i < showPos; i++) {
                try {
                    // image, text, page and image_selected are read with getString, so if any is
                    // missing the exception skips that element only and later elements are still
                    // read.
                    jsonObject = show.getJSONObject(i);
                    HashMap<String, Object> obj = new HashMap<String, Object>();
                    obj.put(MainComponentTagsUtils.IMAGE,
                            jsonObject.getString(MainComponentTagsUtils.IMAGE));
                    obj.put(MainComponentTagsUtils.TEXT,
                            jsonObject.getString(MainComponentTagsUtils.TEXT));
                    obj.put(MainComponentTagsUtils.PAGE,
                            jsonObject.getString(MainComponentTagsUtils.PAGE));
                    obj.put(MainComponentTagsUtils.STICK,
                            jsonObject.optString(MainComponentTagsUtils.STICK, FALSE));// 如果没这个字段，形成一个string的false
                    obj.put(MainComponentTagsUtils.IMAGE_SELECTED,
                            jsonObject.getString(MainComponentTagsUtils.IMAGE_SELECTED));
                    // A missing is_new field becomes Boolean false.
                    obj.put(MainComponentTagsUtils.IS_NEW,
                            jsonObject.optBoolean(MainComponentTagsUtils.IS_NEW, false));
                    result.add(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return result;
    }

    public static List<HashMap<String, Object>> getMoreItems(Context context) {
        // Same per-object mapping as getShowItems, applied to the MORE_ITEMS value with no count
        // limit.
        if (context == null) {
            return null;
        }
        List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
        JSONArray more = null;
        String moreStr = MainComponentUtils.getStringFromStorage(context,
                MainComponentTagsUtils.MORE_ITEMS);

        if (!TextUtils.isEmpty(moreStr)) {
            try {
                more = new JSONArray(moreStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (more != null) {
            int morePos = more.length();
            JSONObject jsonObject;
            for (int i = 0; i < morePos; i++) {
                try {
                    // An element that is not a JSON object throws here and is skipped.
                    jsonObject = more.getJSONObject(i);
                    HashMap<String, Object> obj = new HashMap<String, Object>();
                    obj.put(MainComponentTagsUtils.IMAGE,
                            jsonObject.getString(MainComponentTagsUtils.IMAGE));
                    obj.put(MainComponentTagsUtils.TEXT,
                            jsonObject.getString(MainComponentTagsUtils.TEXT));
                    obj.put(MainComponentTagsUtils.PAGE,
                            jsonObject.getString(MainComponentTagsUtils.PAGE));
                    obj.put(MainComponentTagsUtils.STICK,
                            jsonObject.optString(MainComponentTagsUtils.STICK, FALSE));// 如果没这个字段，形成一个string的false
                    obj.put(MainComponentTagsUtils.IMAGE_SELECTED,
                            jsonObject.getString(MainComponentTagsUtils.IMAGE_SELECTED));
                    obj.put(MainComponentTagsUtils.IS_NEW,
                            jsonObject.optBoolean(MainComponentTagsUtils.IS_NEW, false));
                    result.add(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 根据type获取new数量(数字)
     * 
     * @param context 上下文
     * @param type 获取的类型选项
     * @param isMore 是否是更多界面
     * @return 如果不是更多，返回0 如果是更多，返回类型为type的页面new的个数
     */
    public static int getNewTabCount(Context context, String type, boolean isMore) {
        // result only grows in the isMore branch when a show list is already stored, so every
        // other path returns 0.
        int result = 0;
        if (context == null || TextUtils.isEmpty(type)) {
            return 0;
        }
        // 配置文件中的数据，更多项和显示项将依据配置文件中的顺序去排序
        String str = MainComponentUtils.getAllItemConfig(context, type,
                MainComponentTagsUtils.ITEMS);
        // With no items config, storage is left unchanged. When isMore is false, the raw items
        // config is copied into SHOW_ITEMS as is and 0 is returned.
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else if (!isMore) {
            /**
             * 直接将所有的显示项复制到前台显示里面
             */
            MainComponentUtils.applyWriteStringToStorage(context, str,
                    MainComponentTagsUtils.SHOW_ITEMS);
        } else {
            // The options config may be empty, and then newOptions below is null.
            String strOptions = MainComponentUtils.getAllItemConfig(context, type,
                    MainComponentTagsUtils.OPTIONS);
            String showStr = MainComponentUtils.getStringFromStorage(context,
                    MainComponentTagsUtils.SHOW_ITEMS);
            String moreStr = MainComponentUtils.getStringFromStorage(context,
                    MainComponentTagsUtils.MORE_ITEMS);
            Logger.i("test", "showStr  \n" + showStr);
            Logger.i("test", "moreStr  \n" + moreStr);
            List<String> newItems = MainComponentTagsUtils.parseStringFromConfig(str);
            List<String> newOptions = MainComponentTagsUtils.parseStringFromConfig(strOptions);
            List<String> oldItems = null;
            List<String> oldOptions = null;
            // A stored list that is empty stays null here, which setNewItems and reorderItems both
            // accept.
            if (!TextUtils.isEmpty(showStr)) {
                oldItems = MainComponentTagsUtils.parseStringFromConfig(showStr);
            }
            if (!TextUtils.isEmpty(moreStr)) {
                oldOptions = MainComponentTagsUtils.parseStringFromConfig(moreStr);
            }
            List<String> showList = new ArrayList<String>();
            List<String> optionList = new ArrayList<String>();

            // With no stored show list, the configured items and options are taken as they are: no
            // is_new marks are added and result stays 0.
            if (oldItems == null) {
                showList = newItems;
                optionList = newOptions;
            } else {
                // Items are merged before options, so each target list holds configured items
                // ahead of configured options until reordering. The new-page counts of both calls
                // are summed.
                result += setNewItems(newItems, oldItems, oldOptions, showList, optionList);
                if (strOptions != null && strOptions.length() > 0) {
                    result += setNewItems(newOptions, oldItems, oldOptions, showList, optionList);
                }

                // Each target list is put into its stored order, and pages absent from the stored
                // list go to the end; stored [a,b] with showList [b,a,c] becomes [a,b,c].
                reorderItems(oldItems, showList);
                reorderItems(oldOptions, optionList);
            }
            Logger.i("test", "showStr  \n" + MainComponentTagsUtils.configList2String(showList));
            Logger.i("test", "moreStr  \n" + MainComponentTagsUtils.configList2String(optionList));

            // A null or empty list is saved as an empty string, which the readers in this class
            // treat as nothing stored.
            if (showList == null || showList.isEmpty()) {
                MainComponentUtils.wirteStringToStorage(context, "",
                        MainComponentTagsUtils.SHOW_ITEMS);
            } else {
                MainComponentUtils.wirteStringToStorage(context,
                        MainComponentTagsUtils.configList2String(showList),
                        MainComponentTagsUtils.SHOW_ITEMS);
            }

            if (optionList == null || optionList.isEmpty()) {
                MainComponentUtils.wirteStringToStorage(context, "",
                        MainComponentTagsUtils.MORE_ITEMS);
            } else {
                MainComponentUtils.wirteStringToStorage(context,
                        MainComponentTagsUtils.configList2String(optionList),
                        MainComponentTagsUtils.MORE_ITEMS);
            }
        }
        return result;
    }

    /**
     * 更新界面showList和optionList
     * 
     * @param newItems
     *            新配置中显示项的配置列表
     * @param oldItems
     *            老备份的显示项配置列表
     * @param oldOptions
     *            老备份的更多选项配置列表
     * @param showList
     *            新显示项配置列表
     * @param optionList
     *            新更多选项配置列表
     * @return 新配置中new的数量
     */
    private static int setNewItems(List<String> newItems, List<String> oldItems,
            List<String> oldOptions, List<String> showList, List<String> optionList) {
        // For each configured page, scans the stored show list and then the stored more list. A
        // match in the show list appends the page to showList, and a match in the more list
        // appends it to optionList. A page found in neither is appended to optionList with the
        // is_new prefix and counted. The return value is that count.
        int newCount = 0;
        if (null != newItems && newItems.size() > 0) {

            String page = null;
            for (int i = 0, size = newItems.size(); i < size; i++) {
                // 1.如果配置中的显示项存在于之前备份文件的中显示命名中，则显示！ 2.如果配置中的显示项存在于之前备份文件中的更多命名中，则显示在更多中！
                // 3.如果配置中的显示项不存在于之前的备份文件中，则显示成new
                page = newItems.get(i);
                // k and m outlive their loops so that, afterwards, each equals its list size only
                // if no match broke out early; the check below relies on this.
                int k = 0, m = 0;
                int oldItemsSize = 0, oldOptionsSize = 0;
                if (oldItems != null) {
                    oldItemsSize = oldItems.size();
                    for (; k < oldItemsSize; k++) {
                        String itemStr = oldItems.get(k);
                        if (page.startsWith(IS_NEW)) {
                            page.replaceFirst(IS_NEW, "");
                        }
                        if (TextUtils.equals(page, itemStr)) {
                            if (showList != null) {
                                if (showList.size() < Integer.MAX_VALUE
                                        || optionList == null) {
                                    showList.add(page);// 如果是“显示”项，则添加到显示项上！
                                } else {
                                    optionList.add(page);// 如果大于限制数了，则将显示项里面新增的更多项的新增转移到更多上！
                                }
                                break;
                            }
                        }
                    }
                }
                if (oldOptions != null) {
                    oldOptionsSize = oldOptions.size();
                    for (; m < oldOptionsSize; m++) {
                        String optionStr = oldOptions.get(m);
                        // Stored more entries can carry is_new, so it is removed before comparing.
                        // "is_newX" matches page X, and X is re-added without the prefix, so a
                        // page is marked new only until the next merge.
                        if (optionStr.startsWith(IS_NEW)) {
                            optionStr = optionStr.replaceFirst(IS_NEW, "");
                        }
                        if (TextUtils.equals(page, optionStr)) {
                            if (optionList != null) {
                                optionList.add(page);// 如果老的更多项配置列表中含有该项，则将该项显示在老的位置 不显示成new！
                                break;
                            }
                        }
                    }
                }
                // Example: stored show [a], no stored more list, configured [a,c]. a matches at
                // k=0 and goes to showList. c ends with k=1 and m=0, both equal to the sizes, so
                // optionList gets "is_newc" and the count is 1.
                if (k == oldItemsSize && m == oldOptionsSize && optionList != null) {// 如果之前的显示项中不存在该项，并且之前的更多项中也不存在该项，则显示在更多上显示成new格式！
                    String pageStr = MainComponentTagsUtils.IS_NEW + page;
                    Logger.i("test", "pagestr1" + pageStr);
                    optionList.add(pageStr);
                    ++newCount;
                }
            }
        }
        return newCount;
    }

    /**
     * 更新前台界面showItems和optionItems的排序
     * 
     * @param config
     * @param dest
     */
    private static void reorderItems(final List<String> config, final List<String> dest) {
        // Returns without change when either list is null or empty.
        if (config == null || dest == null || config.size() == 0 || dest.size() == 0) {
            return;
        }

        List<String> orderedList = new ArrayList<String>();
        // Marks which dest positions have already been placed into orderedList.
        boolean[] flags = new boolean[dest.size()];
        for (int i = 0, size = dest.size(); i < size; i++) {
            flags[i] = false;
        }
        // Walks config in order and takes the first equal dest entry. Dest entries still carrying
        // is_new differ from bare config names, so they stay unmatched.
        for (int i = 0, configSize = config.size(); i < configSize; i++) {
            String item = config.get(i);
            for (int j = 0, destSize = dest.size(); j < destSize; j++) {
                String item2 = dest.get(j);
                if (item2.startsWith(IS_NEW)) {
                    item2.replaceFirst(IS_NEW, "");
                }
                if (TextUtils.equals(item, item2)) {
                    orderedList.add(item2);
                    flags[j] = true;
                    break;
                }
            }
        }
        // Unmatched dest entries follow, keeping their original relative order.
        for (int k = 0, flagsLength = flags.length; k < flagsLength; k++) {
            if (!flags[k]) {
                orderedList.add(dest.get(k));// 未排序的item直接添加进orderedList中
            }
        }
        // Writes back into the caller's list in place, copying only as many entries as dest holds.
        for (int i = 0; i < flags.length; i++) {
            dest.set(i, orderedList.get(i));// 按排序结果回写dest
        }
    }

    /**
     * 从decode的字符串中得到List
     * 
     * @param config
     * @return
     */
    public static List<String> parseStringFromConfig(String config) {
        // Keeps only lines starting with "page:" or is_new and returns their URI part, or null for
        // empty input; "page:a\nis_newpage:b\nx" gives [a, b].
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        List<String> result = new ArrayList<String>();
        for (String s : config.split("\n")) {
            if (!TextUtils.isEmpty(s)
                    && (s.startsWith(MainComponentTagsUtils.PAGE + ":") || s
                            .startsWith(MainComponentTagsUtils.IS_NEW))) {
                // A line must have a non-empty part after a colon; "page:" alone splits into one
                // part and is dropped.
                if (s.split(":").length > 1) {
                    if (s.startsWith(MainComponentTagsUtils.PAGE)) {
                        // Only the first "page:" is removed, so "page:is_newX", as written by
                        // getNewTabCount, yields "is_newX" and keeps the new mark.
                        result.add(s.replaceFirst(MainComponentTagsUtils.PAGE + ":", ""));
                    }
                    // "is_newpage:b" yields plain "b", so this form does not carry the mark into
                    // the result.
                    if (s.startsWith(MainComponentTagsUtils.IS_NEW)) {
                        result.add(s.replaceFirst(
                                MainComponentTagsUtils.IS_NEW + MainComponentTagsUtils.PAGE + ":",
                                ""));
                    }
                }
            }
        }
        return result;
    }

    /**
     * 对配置文件修改后的tags进行处理
     * 
     * @param proType
     *            items/options
     * @param uri
     *            配置的uri
     * @return 封装屏幕适配后的属性数据 如果有异常，返回空
     */
    public static HashMap<String, Object> getProMapFromConfig(String proType, String uri) {
        // Rebuilds the URI of every entry in the proType group of the "tab" config from its
        // web-tab value or its page property plus its param map. It then returns the properties of
        // the entry equal to uri, with any is_new prefix removed. Returns null for empty
        // arguments, a missing bean or no match; the loop never breaks, so if several entries
        // match, the last one wins.
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(proType)) {
            return null;
        }
        HashMap<String, Object> result = null;

        IConfigBean bean = AppFactory.instance().getConfigManager()
                .getPageConfigBean("tab");
        if (bean != null) {
            int itemCount = bean.getGroupItemCount(proType);
            for (int i = 0; i < itemCount; i++) {
                Map<String, Object> parameters = bean.getPropertyMap(proType, i, "param");
                boolean isNew = false;
                // A non-empty web-tab result takes the place of the page property as the base for
                // the URI.
                String parseResult = MainComponentUtils.dealWithWebTab(bean, proType, i);
                if (!TextUtils.isEmpty(parseResult)) {
                    parseResult = MainComponentUtils.parseMap2UriStr(parameters, parseResult);
                } else {
                    String pageStr = bean.getProperty(proType, i, PAGE);
                    parseResult = MainComponentUtils.parseMap2UriStr(parameters, pageStr);
                }
                String matchUri = uri;
                if (uri.startsWith(IS_NEW)) {
                    isNew = true;
                    matchUri = uri.replaceFirst(IS_NEW, "");
                }
                if (TextUtils.equals(parseResult, matchUri)) {
                    result = new HashMap<String, Object>();
                    result.put(TEXT, bean.getProperty(proType, i, TEXT));
                    result.put(IMAGE, bean.getProperty(proType, i, IMAGE));
                    result.put(PAGE, bean.getProperty(proType, i, PAGE));
                    result.put(STICK, bean.getProperty(proType, i, STICK));
                    result.put(IMAGE_SELECTED, bean.getProperty(proType, i, IMAGE_SELECTED));
                    result.put(PAGE_PARAM, bean.getPropertyMap(proType, i, "param"));
                    // Records whether uri carried the is_new prefix, as a Boolean.
                    result.put(IS_NEW, isNew);
                }
            }
        }
        return result;
    }

    /**
     * 获取“更多”页面new总数量
     * 
     * @param context
     * @return
     */
    public static int getNewCountFromMore(Context context) {
        // Counts entries of the stored more list that still start with is_new. getNewTabCount
        // stores them as "page:is_newX" lines, which parse back to "is_newX". Empty storage gives
        // 0.
        int result = 0;
        String moreStr = MainComponentUtils.getStringFromStorage(context,
                MainComponentTagsUtils.MORE_ITEMS);
        if (TextUtils.isEmpty(moreStr)) {
            return 0;
        }
        List<String> more = MainComponentTagsUtils.parseStringFromConfig(moreStr);
        if (more != null) {
            for (String str : more) {
                if (str != null && str.startsWith(MainComponentTagsUtils.IS_NEW)) {
                    ++result;
                }
            }
        }
        return result;
    }

}
