/*
 * Wraps a caller's Context so components receive it as one type; getContext hands back the wrapped
 * base Context unchanged.
 */
package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 组件调用方的上下文
 */
public class SmcContext extends ContextWrapper {

    public SmcContext(Context base) {
        super(base);
    }

    public Context getContext() {
        return getBaseContext();
    }
}
