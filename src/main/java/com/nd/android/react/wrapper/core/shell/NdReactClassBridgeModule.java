/*
 * Exposes the bridge's class features to JS as "NdDefaultClassModule". JS creates and deletes
 * native objects by an objId string, and both calls go straight to the shared IBridge. The
 * injected class properties are published as a constant.
 */
package com.nd.android.react.wrapper.core.shell;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.android.react.wrapper.core.ndbridge.IBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class NdReactClassBridgeModule extends ReactContextBaseJavaModule {

    private IBridge mBridge;

    public NdReactClassBridgeModule(ReactApplicationContext reactContext, IBridge bridge) {
        super(reactContext);
        mBridge = bridge;
    }

    @Override
    public String getName() {
        return "NdDefaultClassModule";
    }

    @ReactMethod
    public void newInstance(String jsClassName, String objId, String paramsJsonStr) {
        mBridge.newInstance(jsClassName, objId, paramsJsonStr);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // If the bridge throws JSONException, the map is returned without the
        // NdBatchedBridgeConfig key instead of failing module setup.
        final Map<String, Object> constants = new HashMap<>();
        try {
            constants.put("NdBatchedBridgeConfig", mBridge.getInjectedClassProperties());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return constants;
    }

    @ReactMethod
    public void deleteInstance(String objId) {
        mBridge.removeInjectObject(objId);
    }
}
