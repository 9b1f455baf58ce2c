/*
 * Fetches a JSON array of JavaScript snippets from a remote server, at most once per configured
 * interval, and keeps the last parsed result for readers. One shared instance is created lazily
 * with double-checked locking. setServerUrl and setCheckUpdateTime take effect on the next
 * beginCheckUpdate. That method compares the wall clock with the previous attempt and, once the
 * interval has passed, starts a background thread that downloads and parses the array.
 * getJsCodeData returns null until a fetch succeeds, and a failed fetch keeps the previous array.
 */
package com.nd.smartcan.webview.utils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class JsCodeUpdateManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile JsCodeUpdateManager mJsCodeUpdateManager;
    private static final String TAG = "JsCodeUpdateManager";
    private String serverUrl = null;
    /**
     * Minimum gap between fetches in minutes; with 0 nearly every later call fetches.
     */
    private int checkUpdateTime = 0;
    /**
     * Milliseconds of the last fetch attempt; starting at 0 makes the first beginCheckUpdate
     * fetch.
     */
    private long lastCheckTime = 0;
    JSONArray mJsonArray = null;


    private JsCodeUpdateManager() {

    }

    public static JsCodeUpdateManager getInstance() {
        if (mJsCodeUpdateManager == null) {
            synchronized (JsCodeUpdateManager.class) {
                if (mJsCodeUpdateManager == null) {
                    mJsCodeUpdateManager = new JsCodeUpdateManager();
                }
            }
        }

        return mJsCodeUpdateManager;
    }


    private void getJsCodeFromServer() {

        new Thread() {
            @Override
            public void run() {

                if (serverUrl == null) {
                    // With no server URL set, a built-in address is used and stored for later
                    // fetches.
                    serverUrl = "https://cdn.example/v0.1/static/release_package_repository/fullScreen.json?1111";
                }
                String url = serverUrl;

                Logger.i(TAG, "js code update serverUrl == " + serverUrl);
                if (serverUrl == null) {
                    return;
                }

                Map<String, Object> options = new HashMap<String, Object>();
                options.put("_maf_no_authorization", true);
                ClientResource cr = new ClientResource(url);
                cr.setOptions(options);
                try {
                    String jsonResult = null;
                    jsonResult = cr.get();
                    Logger.i(TAG, "jsonContent: == " + jsonResult);
                    mJsonArray = new JSONArray(jsonResult);
                } catch (ResourceException e) {
                    Logger.i(TAG, e.getMessage());
                } catch (JSONException e) {
                    Logger.i(TAG, e.getMessage());
                }

            }
        }.start();

    }

    public void beginCheckUpdate() {

        long currentTime = System.currentTimeMillis();
        // Example: with checkUpdateTime 5 the threshold is 300000 ms, so a call 4 minutes after
        // the last attempt is skipped.
        if (currentTime - lastCheckTime > checkUpdateTime * 60 * 1000) {
            Logger.i(TAG, "currentTime:" + currentTime + "  lastCheckTime:" + lastCheckTime);
            //更新时间
            lastCheckTime = currentTime;
            // The time was recorded before this asynchronous fetch, so a failed download is not
            // retried until the interval passes again.
            getJsCodeFromServer();
            Logger.i(TAG, "距离上一次更新超过预定时间，开始更新JS代码");
        } else {
            Logger.i(TAG, "暂不检查更新,未超过检查更新时间间隔:" + checkUpdateTime + " min.");
        }
    }

    public JSONArray getJsCodeData() {
        return mJsonArray;
    }

    public void setCheckUpdateTime(int time) {
        checkUpdateTime = time;
    }

    public void setServerUrl(String url) {
        serverUrl = url;
    }


}
