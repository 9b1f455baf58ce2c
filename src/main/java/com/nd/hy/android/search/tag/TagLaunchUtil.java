/*
 * Creates lazy page delegates for activities and fragments, bound to the "etag" channel key.
 * EleSearchTagComponent.onInit registers its ready observable under this same key. Both methods
 * pass the caller and callback through unchanged.
 */
package com.nd.hy.android.search.tag;

import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 标签组件跳转工具
 *
 */
public class TagLaunchUtil {
    public static final String KEY_E_TAG_CHANNEL_NAME = "etag";

    public TagLaunchUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *得到Activity的懒加载页面代理
     */
    public static RxPageDelegate getLazyActivityDelegate(Object caller, ICallback<Bundle> callback) {
        return new LazyActivityPageDelegate(caller, callback, KEY_E_TAG_CHANNEL_NAME);
    }

    /**
     *得到Fragment的懒加载页面代理
     */
    public static RxPageDelegate getLazyFragmentPageDelegate(Object caller, ICallback<Bundle> callback) {
        return new LazyFragmentPageDelegate(caller, callback, KEY_E_TAG_CHANNEL_NAME);
    }

}
