/*
 * Connects JS to the event centre as "EventCenterBridge". The constructor creates a
 * ReactEventCenter and adds it to the singleton manager, and onHostDestroy removes it again, so
 * its registration lasts as long as the host. JS register and unregister calls go to this module's
 * own centre. trigger sends an event both to the manager's React side and to the foreign
 * dispatcher.
 */
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.android.react.wrapper.core.event.ReactEventCenter;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.android.react.wrapper.core.ndbridge.DefJsBridge;
import com.nd.android.react.wrapper.core.ndbridge.IBridge;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.frame.event.IComponentContext;

import java.util.Map;

public class NdReactEventModule
        extends ReactContextBaseJavaModule
        implements LifecycleEventListener {

    private IBridge mBridge;

    public NdReactEventModule(ReactApplicationContext reactContext, IBridge bridge) {
        super(reactContext);
        // Registers this module as a lifecycle listener so that onHostDestroy runs and takes the
        // event centre out of the manager.
        reactContext.addLifecycleEventListener(this);
        mBridge = bridge;
        mReactEventCenter = new ReactEventCenter(reactContext);
        ReactEventCenterManager.getInstance().add(mReactEventCenter);
    }

    /**
     * A JS module interface; NdReactPackage lists it in createJSModules.
     */
    public interface EventFeedback extends JavaScriptModule {
        void invokeCallback(String callbackId, String jsonParams);
    }

    private ReactEventCenter mReactEventCenter;

    @Override
    public String getName() {
        return "EventCenterBridge";
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        ReactEventCenterManager.getInstance().remove(mReactEventCenter);
    }

    @ReactMethod
    public void register(String jsonCallbackIds) {
        mReactEventCenter.registerEvent(jsonCallbackIds);
    }

    @ReactMethod
    public void unregister(String jsonCallbackIds) {
        mReactEventCenter.unregisterEvent(jsonCallbackIds);
    }

    @ReactMethod
    public void trigger(final String callbackId, String jsonParams) {

        final IComponentContext iComponentContext = ((DefJsBridge) mBridge).getComponentContext();

        // The React-side listeners are triggered with the raw JSON string first. The same payload
        // is then converted to a Map for the foreign dispatcher, which also receives the manager.
        ReactEventCenterManager.getInstance().triggerEventInner(callbackId, jsonParams);

        Map<String, Object> paramsJsMap = null;
        Json2Std json2Std = new Json2Std(jsonParams);
        paramsJsMap = json2Std.getResultMap();

        ReactEventCenterManager
                .getInstance()
                .getForeignEventDispatcher()
                .triggerEvent(iComponentContext, callbackId, paramsJsMap, ReactEventCenterManager.getInstance());
    }
}
