/*
 * An action-bar item that provides its icon and label resources. When it is triggered, it calls
 * its callback if one has been set.
 */
package com.nd.android.weiboui;

import android.content.Context;

/**
 * Calls friends to praise the microblog (the callback's call-praise action).
 */
public class CallTopActionItem extends BaseActionItem {

    public CallTopActionItem(Context context) {
        super(context);
    }

    @Override
    int getIconResId() {
        return R.drawable.weibo_more_action_call_praise;
    }

    @Override
    String getLabelText() {
        // The label is looked up through the inherited context each time it is asked for.
        return context.getString(R.string.weibo_call_praise);
    }

    @Override
    void onAction() {
        // Without a callback, the action does nothing.
        if (callback != null) {
            callback.isShareEnabled();
        }
    }
}
