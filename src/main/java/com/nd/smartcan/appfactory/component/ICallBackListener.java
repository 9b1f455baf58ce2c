package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/**
 * goPageForResult 的回调: 由哪个 Activity 以哪个 requestCode 打开页面
 */
public interface ICallBackListener {

    Activity getActivityContext();

    int getRequestCode();
}
