/*
 * Picks the JavaScript to inject for entering or leaving fullscreen by matching a page URL against
 * keywords in the data held by JsCodeUpdateManager. The first object of that JSON array maps URL
 * keywords to enter scripts, and the second maps the same keywords to exit scripts. getWebList
 * takes the keywords from the first object, and getJsCode looks up the matched keyword in the
 * object that type selects.
 */
package com.nd.smartcan.webview.webinterface;

import android.os.Build;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.utils.JsCodeUpdateManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WebviewJsInject {

    private static final String TAG = "WebviewJsInject";
    private static final String TUDOU_SIMPLE_URL = "tudou.com";
    public static final int ENTER_FULLSCREEN = 1;
    public static final int EXIT_FULLSCREEN = 2;

    /**
     * Returns null when no data has been fetched, the URL is null, no keyword is a substring of
     * it, or type is neither constant.
     */
    public static String getJsCode(final String currentUrl, final int type) {
        String jsCode = null;
        JSONArray jsonResult = JsCodeUpdateManager.getInstance().getJsCodeData();
        if (jsonResult == null) {
            Logger.w(TAG, "getJsCode:jsCodeData is null");
            return jsCode;
        }
        if (currentUrl == null) {
            Logger.w(TAG, "getJsCode:url is null");
            return jsCode;
        }
        List<String> webList = getWebList(jsonResult);
        Iterator<String> iterator = webList.iterator();

        // The loop doesn't stop at a match, so when several keywords occur in the URL the last in
        // key order wins; a lookup that throws keeps the earlier result.
        while (iterator.hasNext()) {
            String webKey = iterator.next();
            if (currentUrl.contains(webKey)) {
                if (type == ENTER_FULLSCREEN) {
                    try {
                        jsCode = (String) jsonResult.getJSONObject(0).get(webKey);
                    } catch (JSONException e) {
                        Logger.i(TAG, e.getMessage());
                    }
                }
                if (type == EXIT_FULLSCREEN) {
                    try {
                        jsCode = (String) jsonResult.getJSONObject(1).get(webKey);
                    } catch (JSONException e) {
                        Logger.i(TAG, e.getMessage());
                    }
                }
            }
        }
        Log.i(TAG, " jscode ==" + jsCode);
        return jsCode;
    }


    /**
     * 说明：获取控制JS代码的URL数组
     * @param jsonArray JS代码数据
     * @return URL关键字列表，jsonArray为null时返回null
     */
    public static List<String> getWebList(JSONArray jsonArray) {
        List<String> list = null;
        if (jsonArray == null) {
            return list;
        }
        list = new ArrayList<String>();
        try {
            Log.i(TAG, "getWebList===: " + jsonArray.toString());
            Iterator iterator = jsonArray.getJSONObject(0).keys();
            while (iterator.hasNext()) {
                list.add((String) iterator.next());
            }
        } catch (JSONException e) {
            Logger.i(TAG, e.getMessage());
        }
        return list;
    }

    private static boolean shouldInjectJsCode(final String url) {
        // Exact equality with the bare host string, not a substring test as in getJsCode.
        if ((url.equals(TUDOU_SIMPLE_URL)) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)) {
            return true;
        } else {
            return false;
        }
    }
}
