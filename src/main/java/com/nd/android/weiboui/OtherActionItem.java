/*
 * An action-bar item that provides its own icon and label. When it is triggered, it defers to the
 * callback if one is set.
 */
package com.nd.android.weiboui;

import android.content.Context;

/**
 * Reports another user's microblog (the callback's report action).
 */
public class OtherActionItem extends BaseActionItem {

    public OtherActionItem(Context context) {
        super(context);
    }

    @Override
    int getIconResId() {
        return R.drawable.weibo_more_action_report;
    }

    @Override
    String getLabelText() {
        // The string is read from resources through the inherited context on each call.
        return context.getString(R.string.weibo_report);
    }

    @Override
    void onAction() {
        // A missing callback turns the action into a no-op.
        if (callback != null) {
            callback.isReportEnabled();
        }
    }
}
