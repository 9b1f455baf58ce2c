package com.nd.android.react.wrapper.core.ndbridge;

import android.view.View;
import android.view.ViewGroup;

import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IActivityProxy;

/**
 * The page that hosts React: what native modules may ask of it.
 */
public interface ISystemProxy extends IActivityProxy {

    void openFrame(View view, ViewGroup.LayoutParams lp);

    void openHardwareAccelerate();

    void setActivityResultCallback(ActivityResultCallback callback);
}
