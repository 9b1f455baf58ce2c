package com.nd.android.react.wrapper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface ReactViewManagerCreator {

    /**
     * The native views that React pages of the app may use.
     */
    List<ViewManager> create(ReactApplicationContext reactContext);
}
