package com.nd.android.react.wrapper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/** Gives React pages the native views that a component adds. */
public interface ReactViewManagerCreator {
    List<ViewManager> create(ReactApplicationContext reactContext);
}
