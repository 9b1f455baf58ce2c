package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.SharedLinkViewHolder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Forward item whose forwarded root carries a link card, placed in the inflated forward stub.
 */
public class ForwardLinkMicroblogView extends ForwardMicroblogView {
    private static final String TAG = ForwardLinkMicroblogView.class.getSimpleName();

    private SharedLinkViewHolder linkHelper;

    public ForwardLinkMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initContentViews() {
        super.initContentViews();
        linkHelper = new SharedLinkViewHolder(context, getForwardDynamicRoot());
    }

    @Override
    protected void updateContentViews() {
        super.updateContentViews();
        // super runs first so that rooMicroblog is resolved. The card shows the root, not the
        // forwarding microblog.
        linkHelper.bind(rooMicroblog);
    }
}
