/*
 * Process-wide registry where components add React packages and view manager creators, which
 * callers read back as lists. Adds and reads share the instance lock, and duplicate additions are
 * kept.
 */
package com.nd.smartcan.appfactory.script.react;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件加入的 React 包与视图管理器
 */
public final class NdReactInstanceManager {

    private static final NdReactInstanceManager INSTANCE = new NdReactInstanceManager();
    private final List<ReactPackage> mPackages = new ArrayList<ReactPackage>();
    private final List<ReactViewManagerCreator> mCreators = new ArrayList<ReactViewManagerCreator>();

    public static NdReactInstanceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addReactPackage(ReactPackage reactPackage) {
        mPackages.add(reactPackage);
    }

    public synchronized void addReactViewManagerCreator(ReactViewManagerCreator creator) {
        mCreators.add(creator);
    }

    public synchronized List<ReactPackage> getReactPackage() {
        // Returns a copy, so callers can iterate while others keep adding without
        // concurrent-modification errors.
        return new ArrayList<ReactPackage>(mPackages);
    }

    public synchronized List<ReactViewManagerCreator> getReactViewManagerCreator() {
        return new ArrayList<ReactViewManagerCreator>(mCreators);
    }
}
