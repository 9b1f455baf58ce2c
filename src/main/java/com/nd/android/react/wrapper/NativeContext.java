/*
 * Context object handed to native JS modules. It gives them the Android context, the activity
 * proxy, a container proxy and a shared parameter map, and it sends replies back to JS. Which
 * reply path is used depends on the constructor. React Callbacks (failure first, success second)
 * take precedence over an NdCallback. When neither is present, success, fail and notify only log a
 * warning.
 */
package com.nd.android.react.wrapper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Callback;
import com.nd.android.react.wrapper.core.ndbridge.ISystemProxy;
import com.nd.android.react.wrapper.core.shell.NdCallback;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IContainerProxy;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.IWebViewContainerListener;

import java.util.Map;

import org.json.JSONObject;

public class NativeContext implements INativeContext {

    private Context mContext;
    private ISystemProxy mSystemProxy;
    /**
     * This is the caller's map, stored without a copy. putContextObject and putContextObjectMap
     * write into it, so the caller sees the changes.
     */
    private Map<String, Object> mContextObj;
    private Callback mFailure;
    private Callback mSuccess;

    private NdCallback mNdCallback;

    public NativeContext(Context context, ISystemProxy systemProxy, Map<String, Object> pluginParams) {
        mContext = context;
        mSystemProxy = systemProxy;
        mContextObj = pluginParams;
    }

    public NativeContext(Context context, ISystemProxy systemProxy, Map<String, Object> pluginParams, NdCallback ndCallback) {
        this(context, systemProxy, pluginParams);
        this.mNdCallback = ndCallback;
    }

    /**
     * Callbacks are taken by position: the first is failure and the second is success, and any
     * more are ignored. With only one callback, success has no React callback. Since this
     * constructor sets no NdCallback, success then only logs a warning.
     */
    public NativeContext(Context context, ISystemProxy systemProxy, Map<String, Object> pluginParams, Callback... callbacks) {
        this(context, systemProxy, pluginParams);
        if (callbacks != null) {
            this.mFailure = callbacks.length > 0 ? callbacks[0] : null;
            this.mSuccess = callbacks.length > 1 ? callbacks[1] : null;
        }
    }

    /**
     * 直接向JS返回json字串
     *
     * @see com.nd.smartcan.frame.js.INativeContext#callListener(java.lang.String)
     */
    @Override
    @Deprecated
    public void callListener(String jsonStr) {
        notify(jsonStr);
    }

    /**
     * 直接向JS返回jsonbject对象
     *
     * @see com.nd.smartcan.frame.js.INativeContext#callListener(org.json.JSONObject)
     */
    @Override
    @Deprecated
    public void callListener(JSONObject jsonObj) {
        notify(jsonObj);
    }


    @Override
    public void fail(String jsonStr) {
        if (mFailure != null) {
            mFailure.invoke(jsonStr);
        } else {
            if (mNdCallback != null) {
                mNdCallback.reject(jsonStr);
            } else {
                Log.w(this.getClass().getName(), "We call fail(" + jsonStr + "); but the caller have not give us one, checker your caller on js");
            }
        }
    }

    @Override
    public void fail(JSONObject jsonObj) {
        // Sends the JSON text through the string form. A null object throws NullPointerException.
        fail(jsonObj.toString());

    }

    @Override
    public IActivityProxy getActivity() {
        // Returns the system proxy itself, which is null if none was given.
        return null != mSystemProxy ? mSystemProxy : null;
    }

    @Override
    public IContainerProxy getContainer() {
        // Returns a new proxy on each call. Only openFrame does anything, by forwarding to the
        // system proxy; the other methods are empty.
        return new IContainerProxy() {

            @Override
            public void openFrame(View view, ViewGroup.LayoutParams lp) {
                mSystemProxy.openFrame(view, lp);
            }

            @Override
            public void handleTouchEventFromHtml() {

            }

            @Override
            public void setContainerRefreshEnable(boolean enable) {

            }

            @Override
            public void setContainerListener(IWebViewContainerListener listener) {

            }

            @Override
            public void stopContainerRefresh() {

            }

        };
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Object getValue(String key) {
        return mContextObj.get(key);
    }

    @Override
    public void notify(String jsonStr) {
        if (mFailure != null) {
            Log.d(this.getClass().getName(), "notify(" + jsonStr + ") is not sent, React callbacks can be invoked only once");
        } else {
            if (mNdCallback != null) {
                mNdCallback.notify(jsonStr);
            } else {
                Log.w(this.getClass().getName(), "We call notify(" + jsonStr + "); but the caller have not give us one, checker your caller on js");
            }
        }
    }

    @Override
    public void notify(JSONObject jsonObj) {
        notify(jsonObj.toString());
    }

    @Override
    public void putContextObject(String key, Object value) {
        mContextObj.put(key, value);

    }

    @Override
    public void putContextObjectMap(Map<String, Object> extras) {
        mContextObj.putAll(extras);
    }

    @Override
    public void success(String jsonStr) {
        if (mSuccess != null) {
            mSuccess.invoke(jsonStr);
        } else {
            if (mNdCallback != null) {
                mNdCallback.resolve(jsonStr);
            } else {
                Log.w(this.getClass().getName(), "We call success(" + jsonStr + "); but the caller have not give us one, checker your caller on js");
            }
        }
    }

    @Override
    public void success(JSONObject jsonObj) {
        success(jsonObj.toString());
    }

}
