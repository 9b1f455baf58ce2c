/*
 * Forwarded-microblog view that also shows the root microblog's shared link, placed in the forward
 * content area inflated once by ForwardMicroblogView.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.SharedLinkViewHolder;
import com.nd.sdp.imapp.fix.Hack;

public class ForwardLinkMicroblogView extends ForwardMicroblogView {
    private static final String TAG = ForwardLinkMicroblogView.class.getSimpleName();

    private SharedLinkViewHolder linkHelper;

    public ForwardLinkMicroblogView(Context context, ViewConfig config) {
        super(context, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onViewsCreated() {
        super.onViewsCreated();
        // Runs after super so the forward container exists; the link holder is given the shared
        // forward root.
        linkHelper = new SharedLinkViewHolder(context, getForwardDynamicRoot());
    }

    @Override
    protected void onBindMicroblog() {
        super.onBindMicroblog();
        // Binds after super, which resolves rooMicroblog, so the link comes from the root rather
        // than the forwarding post.
        linkHelper.bind(rooMicroblog);
    }
}
