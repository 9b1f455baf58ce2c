/*
 * Declares the calls the analytics component makes into an analytics SDK: setting it up (app id,
 * environment, IP, logging, exception handler, error callback), counting events, timing pages and
 * activities, signing a user profile in and off, and reporting errors as text or as a throwable.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.ENV_TYPE;

import java.util.Map;

/**
 * 统计组件所用的统计 SDK 接口
 */
public interface ICloudAtlasBridge {

    void addExceptionHandler();

    void init(Context context, String appId, boolean logEnable);

    /**
     * The four onEvent forms differ only in what goes with the event id: nothing, a label, a map
     * of parameters, or parameters with an int value.
     */
    void onEvent(String eventID);

    void onEvent(String eventID, String label);

    void onEvent(String eventID, Map<String, String> params);

    void onEvent(String eventID, Map<String, String> params, int value);

    void onPageEnd(String page);

    void onPageStart(String page);

    void onPause(Activity activity);

    void onProfileSignIn(String uid);

    void onProfileSignIn(String provider, String uid);

    void onProfileSignOff();

    void onResume(Activity activity);

    void openActivityDurationTrack(boolean open);

    boolean registerLifecycleHelper();

    void reportError(String errorMsg);

    void reportError(Throwable e);

    void setErrorCallback(CloudAtlasErrorCallback errorCallback);

    void setIp(String ip);

    void setLogEnabled(boolean enabled);

    void switchEnv(ENV_TYPE env_type);
}
