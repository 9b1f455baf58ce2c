package com.nd.android.weiboui;

import android.content.Context;

/**
 * Footer item that shares the microblog out of the app and shows how often it was shared.
 */
public class ShareMenuItem extends FooterItem {

    public ShareMenuItem(Context context) {
        super(context);
    }

    @Override
    String getLabel() {
        return context.getString(R.string.weibo_share);
    }

    @Override
    int getIconResource() {
        return R.drawable.weibo_more_action_share;
    }

    @Override
    long getCount2() {
        return microblog.getObjectCount() == null ? 0 : microblog.getObjectCount().getShared();
    }

    @Override
    void onPrimaryAction() {
        new MicroblogShareHelper() {
            @Override
            public void onShared() {
                setCount(getCount2() + 1);
            }
        }.share(context, microblog);
    }
}
