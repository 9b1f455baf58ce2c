/*
 * Settles one JS-side promise by emitting a device event that carries the callback id and a result
 * string. The object is either pending or settled: resolve and reject each settle it once. notify
 * may be sent any number of times while it is still pending.
 */
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.nd.android.react.wrapper.ReactWrapperRuntimeException;

/**
 * 用于处理Promise异步结果的类
 */
public class NdCallback {

    private static final String EVENT_NAME = "nd_system_callback";

    private ReactApplicationContext mReactContext;

    private static final int PENDING = 0;
    private static final int FULFILLED = 1;
    private static final int REJECTED = 2;
    /**
     * The state is set only after the event has been emitted, so if emit throws the callback stays
     * pending.
     */
    int mState = PENDING;
    int mId;

    public NdCallback(ReactApplicationContext reactContext, int id) {
        mReactContext = reactContext;
        mId = id;
    }

    /**
     * Throws once resolve or reject has run, so a second settle or a notify after settling fails
     * instead of emitting.
     */
    private void checkState() {
        if (mState != PENDING) {
            throw new ReactWrapperRuntimeException("promise state is error, the current state is" + mState);
        }
    }

    public void reject(String reason) {
        checkState();
        Fate.REJECT.invoke(mReactContext, mId, reason);
        mState = REJECTED;
    }

    public void resolve(String value) {
        checkState();
        Fate.RESOLVE.invoke(mReactContext, mId, value);
        mState = FULFILLED;
    }

    public void notify(String value) {
        checkState();
        Fate.NOTIFY.invoke(mReactContext, mId, value);
    }

    private enum Fate {
        RESOLVE("resolve"), REJECT("reject"), NOTIFY("notify");

        private final String type;

        Fate(String type) {
            this.type = type;
        }

        /**
         * Each event is emitted under EVENT_NAME with keys type, callbackId and param, where type
         * is "resolve", "reject" or "notify".
         */
        public void invoke(ReactApplicationContext context, int id, String param) {
            WritableMap map = Arguments.createMap();
            map.putString("type", type);
            map.putInt("callbackId", id);
            map.putString("param", param);
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME, map);
        }
    }
}
