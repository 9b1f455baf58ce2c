/*
 * Carries a page's class name and the parameters for opening it. The PageUri's parameters are
 * copied into a separate map, so later changes on either side do not reach the other.
 * getIntent(Context) builds a fresh explicit intent with each parameter as a string extra.
 * getIntent() only returns what setIntent stored.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件返回的页面: Activity 或 Fragment 的类名, 以及打开时带上的参数
 */
public class PageWrapper {

    private final String mClassName;
    private final Map<String, String> mParam = new HashMap<String, String>();
    private Intent mIntent;

    public PageWrapper(String className) {
        this(className, null);
    }

    public PageWrapper(String className, PageUri pageUri) {
        mClassName = className;
        if (pageUri != null) {
            mParam.putAll(pageUri.getParam());
        }
    }

    public String getClassName() {
        return mClassName;
    }

    public Map<String, String> getParam() {
        return mParam;
    }

    public void setParam(String key, String value) {
        mParam.put(key, value);
    }

    /**
     * A null map is ignored, and existing keys are replaced.
     */
    public void setParam(Map<String, String> param) {
        if (param != null) {
            mParam.putAll(param);
        }
    }

    public void setParamMap(Map<String, String> paramMap) {
        setParam(paramMap);
    }

    public Intent getIntent() {
        return mIntent;
    }

    /** An intent that opens this page's class, its parameters as extras. */
    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        // The context form of setClassName uses the app's own package, so the class must live in
        // it.
        intent.setClassName(context, mClassName);
        for (Map.Entry<String, String> param : mParam.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        return intent;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }
}
