/*
 * Contract for the native end of the JavaScript bridge: objects and classes are registered under
 * entry names, and each call names an entry and a method and passes its parameters as a JSON
 * string.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import org.json.JSONException;

/**
 * The native modules that JavaScript reaches, by entry name, and how its calls reach them.
 */
public interface IBridge {

    void injectContextObject(String name, Object object);

    String getInjectedClassProperties() throws JSONException;

    String getInjectedProperties() throws JSONException;

    void injectClassToJs(String entryNames, Class<? extends IJsNewInstance> jsBridgeInstance) throws JSONException;

    void injectToJs(String entryNames, IJsModule jsBridgeInstance);

    /**
     * The callbacks are a varargs array, so a call may pass none.
     */
    void invokeMethod(ReactApplicationContext ctx, String entry, String method, String paramJsonStr, Callback... callbacks);

    /**
     * Instead of callbacks, the result is tied to a JavaScript promise by callbackId.
     */
    void invokeWithPromise(ReactApplicationContext reactContext, int callbackId, String entry, String method, String paramJsonStr);

    Object newInstance(String entry, String className, String param);

    void removeInjectObject(String className);

    /**
     * Listeners are keyed by entry and event name, the same pair that unRegisterListener and
     * triggerEvent take.
     */
    void registerListener(String entry, String event);

    void unRegisterListener(String entry, String event);

    void triggerEvent(String entry, String event);

    void printLog(String log);
}
