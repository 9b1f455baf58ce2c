/*
 * Implements ICloudAtlasBridge by forwarding every call to the static CloudAtlas method of the
 * same name. CloudAtlasComponent can therefore depend on the interface and have another bridge
 * injected through setICloudAtlasBridge. The class is final and has no fields, so it holds no
 * state of its own.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;

import com.nd.cloudatlas.CloudAtlas;
import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.ENV_TYPE;

import java.util.Map;

/**
 * <p>实现ICloudAtlasBridge接口的外观（门面模式）</p>
 */

public final class CloudAtlasFacade implements ICloudAtlasBridge {
    @Override
    public void addExceptionHandler() {
        // CloudAtlasComponent calls this right after init, during its one-time setup.
        CloudAtlas.addExceptionHandler();
    }

    @Override
    public void init(Context context, String appId, boolean logEnable) {
        // Passes the context and logEnable to CloudAtlas.init. CloudAtlasComponent has already
        // written the collector host into Constant.HOST before calling this.
        CloudAtlas.init(context, logEnable);
    }

    @Override
    public void onEvent(String eventID) {
        CloudAtlas.onEvent(eventID);
    }

    @Override
    public void onEvent(String eventID, String label) {
        CloudAtlas.onEvent(eventID, label);
    }

    @Override
    public void onEvent(String eventID, Map<String, String> params) {
        CloudAtlas.onEvent(eventID, params);
    }

    @Override
    public void onEvent(String eventID, Map<String, String> params, int value) {
        CloudAtlas.onEvent(eventID, params, value);
    }

    @Override
    public void onPageEnd(String page) {
        CloudAtlas.onPageEnd(page);
    }

    @Override
    public void onPageStart(String page) {
        CloudAtlas.onPageStart(page);
    }

    @Override
    public void onPause(Activity activity) {
        CloudAtlas.onPause(activity);
    }

    @Override
    public void onProfileSignIn(String uid) {
        CloudAtlas.onProfileSignIn(uid);
    }

    @Override
    public void onProfileSignIn(String provider, String uid) {
        CloudAtlas.onProfileSignIn(provider, uid);
    }

    @Override
    public void onProfileSignOff() {
        CloudAtlas.onProfileSignOff();
    }

    @Override
    public void onResume(Activity activity) {
        CloudAtlas.onResume(activity);
    }

    @Override
    public void openActivityDurationTrack(boolean open) {
        CloudAtlas.openActivityDurationTrack(open);
    }

    @Override
    @TargetApi(14)
    public boolean registerLifecycleHelper() {
        // Marked for API 14, the level that introduced Application.ActivityLifecycleCallbacks;
        // CloudAtlasComponent does not call this and registers its own LifeCycleHelper instead.
        return CloudAtlas.registerLifecycleHelper();
    }

    @Override
    public void reportError(String errorMsg) {
        CloudAtlas.reportError(errorMsg);
    }

    @Override
    public void reportError(Throwable e) {
        CloudAtlas.reportError(e);
    }

    @Override
    public void setErrorCallback(CloudAtlasErrorCallback errorCallback) {
        CloudAtlas.setErrorCallback(errorCallback);
    }

    @Override
    public void setIp(String ip) {
        CloudAtlas.setIp(ip);
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        CloudAtlas.setLogEnabled(enabled);
    }

    @Override
    public void switchEnv(ENV_TYPE env_type) {
        // CloudAtlasComponent selects hosts by writing Constant.HOST itself rather than through
        // this method.
        CloudAtlas.switchEnv(env_type);
    }
}
