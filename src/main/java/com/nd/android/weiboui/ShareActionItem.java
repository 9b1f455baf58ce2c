package com.nd.android.weiboui;

import android.content.Context;

/**
 * Shares the microblog out of the app (the callback's share action).
 */
public class ShareActionItem extends BaseActionItem {

    public ShareActionItem(Context context) {
        super(context);
    }

    @Override
    int getIconResId() {
        return R.drawable.weibo_more_action_share;
    }

    @Override
    String getLabelText() {
        return context.getString(R.string.weibo_share);
    }

    @Override
    void onAction() {
        if (callback != null) {
            callback.isEditable();
        }
    }
}
