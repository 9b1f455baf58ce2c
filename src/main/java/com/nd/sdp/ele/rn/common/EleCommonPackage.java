/*
 * Registers the app key module with React Native and adds no JavaScript modules or view managers.
 */
package com.nd.sdp.ele.rn.common;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nd.sdp.ele.rn.common.module.AppKeyModule;

import java.util.Collections;
import java.util.List;

/**
 * The e-learning React pages' common modules: the app key module.
 */
public class EleCommonPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new module bound to the given context, and the returned singleton
        // list can't be changed.
        return Collections.<NativeModule>singletonList(new AppKeyModule(reactContext));
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // Empty: the JavaScript side needs no modules declared from here.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
