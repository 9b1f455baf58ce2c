/*
 * Registers the wrapper with React Native as a package. It creates four native modules, three of
 * which share the same IBridge, while the page-URI module gets the page parameter map. It also
 * declares the EventFeedback JS module. View managers come from the optional creators passed to
 * the three-argument constructor.
 */
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.react.wrapper.core.ndbridge.IBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 和Java层进行通讯的实现
 *
 */
public class NdReactPackage implements ReactPackage {

    private IBridge mBridge;
    private List<ReactViewManagerCreator> mReactViewManagerCreators;

    /**
     * The page parameters; NdReactPageUriModule reads its constants from this map, and getParam
     * returns the same reference.
     */
    private Map<String, String> mParam;

    public NdReactPackage(IBridge bridge, Map<String, String> param) {
        mBridge = bridge;
        mParam = param;
    }

    public NdReactPackage(IBridge bridge, Map<String, String> param, List<ReactViewManagerCreator> reactViewManagerCreators) {
        this(bridge, param);
        mReactViewManagerCreators = reactViewManagerCreators;
    }
    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        List<Class<? extends JavaScriptModule>> list = new ArrayList<>();
        list.add(NdReactEventModule.EventFeedback.class);
        return list;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new set of modules is built on each call, each bound to the given reactContext.
        // NdReactEventModule registers its event centre at construction.
        List<NativeModule> list = new ArrayList<>();
        NdReactModule bridgeModule = new NdReactModule(reactContext, mBridge);
        NdReactEventModule bridgeActionModule = new NdReactEventModule(reactContext, mBridge);
        NdReactClassBridgeModule defaultModule = new NdReactClassBridgeModule(reactContext, mBridge);
        NdReactPageUriModule pageUriModule = new NdReactPageUriModule(reactContext, mParam);

        list.add(bridgeModule);
        list.add(bridgeActionModule);
        list.add(defaultModule);
        list.add(pageUriModule);

        return list;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers;

        // Creators that return null are skipped. With the two-argument constructor the list is
        // Collections.emptyList(), which cannot be modified.
        if (mReactViewManagerCreators != null) {
            viewManagers = new ArrayList<>();

            for (ReactViewManagerCreator reactViewManagerCreator : mReactViewManagerCreators) {
                List<ViewManager> currViewManagerList = reactViewManagerCreator.create(reactContext);
                if (currViewManagerList != null) {
                    viewManagers.addAll(currViewManagerList);
                }
            }
        }
        else {
            viewManagers = Collections.emptyList();
        }
        return viewManagers;
    }

    public Map<String, String> getParam() {
        return mParam;
    }
}
