/*
 * An action-bar item that provides its icon and label. When triggered, it notifies its callback if
 * one is present.
 */
package com.nd.android.weiboui;

import android.content.Context;

/**
 * Deletes the user's own microblog (the callback's delete action).
 */
public class SelfActionItem extends BaseActionItem {

    public SelfActionItem(Context context) {
        super(context);
    }

    @Override
    int getIconResId() {
        return R.drawable.social_publish_icon_delete;
    }

    @Override
    String getLabelText() {
        // The label comes from the inherited context's resources on every call.
        return context.getString(R.string.weibo_delete);
    }

    @Override
    void onAction() {
        // If no callback has been set, triggering does nothing.
        if (callback != null) {
            callback.isCallTopEnabled();
        }
    }
}
