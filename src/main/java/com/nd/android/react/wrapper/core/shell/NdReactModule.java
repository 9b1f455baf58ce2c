/*
 * Gives JS a single "NdDefaultModule" entry point for calling native module methods by module and
 * method name. Every call is forwarded to the shared IBridge together with the stored React
 * context. Results come back either through a success or error Callback pair or, for
 * invokeWithPromise, through an integer id passed on unchanged.
 */
package com.nd.android.react.wrapper.core.shell;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.android.react.wrapper.core.ndbridge.IBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Android Native Module
 */
public class NdReactModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext mReactContext;

    private IBridge mBridge;

    public NdReactModule(ReactApplicationContext reactContext, IBridge bridge) {
        super(reactContext);
        mReactContext = reactContext;
        this.mBridge = bridge;
    }

    @Override
    public String getName() {
        return "NdDefaultModule";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // If the bridge throws JSONException, the constants map is returned without
        // NdBatchedBridgeConfig.
        final Map<String, Object> constants = new HashMap<>();
        try {
            constants.put("NdBatchedBridgeConfig", mBridge.getInjectedProperties());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return constants;
    }

    @ReactMethod
    public void invokeMethod(
            String moduleName,
            String methodName,
            String jsonParams,
            Callback successCallback,
            Callback errorCallback) {
        mBridge.invokeMethod(mReactContext, moduleName, methodName, jsonParams, successCallback, errorCallback);
    }

    /**
     * Takes no Callback arguments; the only link to the caller is the id, which is forwarded as
     * given.
     */
    @ReactMethod
    public void invokeWithPromise(
            int id,
            String moduleName,
            String methodName,
            String jsonParams) {
        mBridge.invokeWithPromise(mReactContext, id, moduleName, methodName, jsonParams);
    }
}
