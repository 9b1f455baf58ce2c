/*
 * Per-call context handed to a native script method. It exposes the calling page's context, its
 * activity proxy and a value map. It also records what the method reports through success, fail
 * and notify, so JsBridgeManager.invoke can answer with that when the method returns null. Each
 * kind keeps only its last value.
 */
package com.nd.smartcan.appfactory.script.common;

import android.content.Context;

import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IContainerProxy;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次脚本调用交给原生模块的上下文: 调用的页面、上下文的值, 收下模块交回的结果:
 * fail 的内容, 否则最后一次 notify 的数据, 否则 success 的内容.
 */
class JsCallContext implements INativeContext {
    private final Context mContext;
    private final IActivityProxy mActivity;
    private final Map<String, Object> mValues;
    private Object mSuccess;
    private Object mFailure;
    private Object mNotified;

    JsCallContext(Context context, IActivityProxy activity, Map<String, Object> values) {
        mContext = context;
        mActivity = activity;
        // The given map is used as is, so putContextObject writes into the caller's map. A null
        // map becomes a new empty map used only by this call.
        mValues = values == null ? new HashMap<String, Object>() : values;
    }

    Object getReply() {
        // Example: success("a") then notify("b") gives "b", and any fail call wins over both. With
        // no calls the result is null.
        return mFailure != null ? mFailure : mNotified != null ? mNotified : mSuccess;
    }

    @Override
    public void success(String json) {
        mSuccess = json;
    }

    @Override
    public void success(JSONObject json) {
        mSuccess = json;
    }

    @Override
    public void fail(String json) {
        mFailure = json;
    }

    @Override
    public void fail(JSONObject json) {
        mFailure = json;
    }

    @Override
    public void notify(String json) {
        mNotified = json;
    }

    @Override
    public void notify(JSONObject json) {
        mNotified = json;
    }

    /**
     * Listener callbacks are dropped and add nothing to the reply.
     */
    @Override
    public void callListener(String json) {
    }

    @Override
    public void callListener(JSONObject json) {
    }

    @Override
    public IActivityProxy getActivity() {
        return mActivity;
    }

    @Override
    public IContainerProxy getContainer() {
        // No container proxy is available in this context; modules get null.
        return null;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Object getValue(String key) {
        return mValues.get(key);
    }

    @Override
    public void putContextObject(String key, Object value) {
        mValues.put(key, value);
    }

    @Override
    public void putContextObjectMap(Map<String, Object> extras) {
        mValues.putAll(extras);
    }
}
