package com.nd.hy.android.hermes.frame;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Base of a module's application helper: create hands the module the application context and sets
 * it up, destroy tears it down.
 */
public abstract class HermesAppHelper {

    public void create(Context context) {
        onInitialize(context);
        afterCreate();
    }

    public void destroy() {
        onDestroy();
    }

    protected void onInitialize(Context context) {
        AppContextUtil.init(context);
    }

    protected abstract void afterCreate();

    protected abstract void onDestroy();
}
