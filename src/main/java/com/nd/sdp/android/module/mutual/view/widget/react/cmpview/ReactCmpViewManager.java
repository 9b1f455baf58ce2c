/*
 * Registers ReactCmpView with React Native as the native component "RCTCmpView" and forwards its
 * "cmp" prop to ReactCmpView.setCmp.
 */
package com.nd.sdp.android.module.mutual.view.widget.react.cmpview;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactCmpViewManager extends SimpleViewManager<ReactCmpView> {

    /**
     * JavaScript refers to the component by this name.
     */
    public static final String REACT_CLASS = "RCTCmpView";

    @Override
    protected ReactCmpView createViewInstance(ThemedReactContext reactContext) {
        return new ReactCmpView(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "cmp")
    public void setCmp(ReactCmpView view, String cmp) {
        view.setCmp(cmp);
    }
}
