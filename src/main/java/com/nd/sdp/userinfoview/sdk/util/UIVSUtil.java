/*
 * Static helpers that validate ids and counts, join uids and parameter maps into strings, and turn
 * an SMUserInfos result into DBUserInfo rows. Other helpers prune rows with incomplete display
 * fields, fill URL templates and read the app language. The flat string is stored with every row
 * that get builds, so the same map in any insertion order gives the same stored value.
 */
package com.nd.sdp.userinfoview.sdk.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.entity.SMFilter;
import com.nd.sdp.userinfoview.sdk.entity.SMInfo;
import com.nd.sdp.userinfoview.sdk.entity.SMUserInfo;
import com.nd.sdp.userinfoview.sdk.entity.SMUserInfos;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public final class UIVSUtil {

    public UIVSUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null and an empty map count as equal, so equal(null, {}) and equal({}, null) are both true.
     * Two non-null maps fall back to Map.equals.
     */
    public static boolean equal(Map<String, String> s, Map<String, String> t) {
        if (s == null) {
            return t == null || t.isEmpty();
        } else if (t == null) {
            return s.isEmpty();
        } else {
            return s.equals(t);
        }
    }

    public static boolean validateUid(long uid) {
        return uid > 0;
    }

    public static boolean validateCount(int count) {
        return count > 0;
    }

    /**
     * Joins with single spaces, so {3, 7} gives "3 7". The trailing space left by the loop is cut
     * off, and an empty array gives "".
     */
    @NonNull
    public static String getUidString(long[] uid) {
        String uids = "";
        for (long id : uid) {
            uids += id + " ";
        }
        return uids.endsWith(" ") ? uids.substring(0, uids.length() - 1) : uids;
    }

    /**
     * Gives the same format as the array form but checks hasNext before each separator, so no
     * trailing space is ever added. A null element is appended as "null".
     */
    @NonNull
    public static String getUidString(List<Long> uid) {
        String uids = "";
        Iterator iterator = uid.iterator();
        while (iterator.hasNext()) {
            uids += iterator.next();
            if (iterator.hasNext()) {
                uids += " ";
            }
        }
        return uids;
    }

    public static String flat(Map<String, String> params) {
        if (params == null) {
            return "";
        }

        StringBuilder param = new StringBuilder();
        Set<String> keys = params.keySet();
        ArrayList<String> keyList = new ArrayList<>(keys);
        Collections.<String>sort(keyList);
        for (String key : keyList) {
            String value = params.get(key);
            param.append(key).append("@@").append(value).append("@@");
        }

        return param.toString();
    }

    /**
     * Builds one row per SMInfo that has a filter; one without (a failed item) gives no row. All
     * rows share one timestamp and the flattened extraParams.
     */
    public static List<DBUserInfo> get(String userType, Map<String, String> extraParams, SMUserInfos data) {
        long now = System.currentTimeMillis();
        List<DBUserInfo> infos = new ArrayList<>();
        for (SMUserInfo userInfo : data.getSMUserInfos()) {
            long uid = userInfo.getUserId();
            List<SMInfo> smList = userInfo.getSMInfos();
            //pos 要以smList的顺序为准
            for (int pos = 0; pos < smList.size(); pos++) {
                SMInfo smInfo = smList.get(pos);
                SMFilter smFilter = smInfo.getFilter();
                // A skipped item still uses up its index, so pos can have gaps. For example,
                // filters at items 0 and 2 with none at item 1 give rows with pos 0 and 2.
                if (smFilter == null) {
                    continue;
                }
                DBUserInfo dbUserInfo = new DBUserInfo(smInfo.getId(),
                        smInfo.getErrorCode(),
                        pos,
                        userType,
                        uid,
                        smFilter.getType(),
                        smFilter.getText(),
                        smFilter.getDentryId(),
                        smFilter.getFontSize(),
                        smFilter.getIconSize(),
                        smFilter.getFgColor(),
                        smFilter.getBgColor(),
                        smFilter.getMask(),
                        smFilter.isMono(),
                        smFilter.isAuto(),
                        now,
                        UIVSUtil.flat(extraParams));
                infos.add(dbUserInfo);
            }

        }
        return infos;
    }

    /**
     * Removes rows in place through the iterator, so the list must be mutable. LABEL, TEXT and
     * ORG_USER_CODE rows need text, ICON_TEXT rows need text and a dentry id, and BIRTHDAY rows
     * need a dentry id. Rows of any other type are kept.
     */
    public static void filterIllegalData(List<DBUserInfo> data) {
        Iterator<DBUserInfo> iterator = data.iterator();
        while (iterator.hasNext()) {
            DBUserInfo dbUserInfo = iterator.next();
            String type = dbUserInfo.getType();
            if ("LABEL".equals(type) || "TEXT".equals(type)) {
                if (EntStringUtil.isEmpty(dbUserInfo.getText())) {
                    iterator.remove();
                }
            } else if ("ICON_TEXT".equals(type)) {
                if (EntStringUtil.isEmpty(dbUserInfo.getText())
                        || EntStringUtil.isEmpty(dbUserInfo.getDentryId())) {
                    iterator.remove();
                }
            } else if ("BIRTHDAY".equals(type)) {
                if (EntStringUtil.isEmpty(dbUserInfo.getDentryId())) {
                    iterator.remove();
                }
            } else if ("ORG_USER_CODE".equals(type)) {
                if (EntStringUtil.isEmpty(dbUserInfo.getText())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Fills "${key}" placeholders and appends the leftover keys as a query string: "/u/${uid}"
     * with {uid=5, lang=en} gives "/u/5?lang=en". keySet is a live view, so it.remove() deletes
     * used keys from the caller's map. quoteReplacement keeps "$" and "\" in values literal.
     */
    public static String bindParam(String dynamicUrl, Map<String, String> paramMap) {
        final Set<String> keys = paramMap.keySet();
        Iterator<String> it = keys.iterator();
        while(it.hasNext()){
            String key = it.next();
            if (dynamicUrl.indexOf(key) >= 0) {
                dynamicUrl = dynamicUrl.replaceAll(String.format("\\$\\{%s\\}", key), Matcher.quoteReplacement(paramMap.get(key)));
                it.remove();
            }
        }
        // the remaining keys are appended as query parameters
        if (!dynamicUrl.contains("?")) {
            dynamicUrl += "?";
        } else {
            dynamicUrl += "&";
        }
        for (String key : keys) {
            dynamicUrl += key + "=" + paramMap.get(key) + "&";
        }
        // Drops the separator added above when no keys remain, or the "&" after the last pair.
        if (dynamicUrl.endsWith("?") || dynamicUrl.endsWith("&")) {
            dynamicUrl = dynamicUrl.substring(0, dynamicUrl.length() - 1);
        }
        return dynamicUrl;
    }

    /**
     * Uses the app language unless it is "default", in which case it takes the system language.
     * Only the part before the first hyphen is kept, so "zh-CN" becomes "zh".
     */
    public static String getLanguage() {
        String language = AppFactory.instance().getAppLanguageType();
        if (language.equals("default")) {
            language = ConfigUtils.getCurrentSystemLanguage(true);
        }
        if (language.contains("-")) {
            language = language.substring(0, language.indexOf("-"));
        }
        return language;
    }

    /**
     * Returns a read-only snapshot that later changes to the source map do not reach. A null map
     * becomes an empty read-only map.
     */
    public static <K, V> Map<K, V> getUnmodifiableCopyMap(@Nullable Map<K, V> map) {
        if (map == null) {
            return Collections.unmodifiableMap(Collections.<K, V>emptyMap());
        }
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

}
