package com.nd.hy.android.hermes.frame;

import android.content.Context;

/**
 * Base of a module's application helper: create sets the module up with a context, destroy tears
 * it down.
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
    }

    protected abstract void afterCreate();

    protected abstract void onDestroy();
}
