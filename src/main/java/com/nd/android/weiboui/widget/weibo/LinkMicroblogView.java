/*
 * Microblog view for a post carrying a shared link, shown by SharedLinkViewHolder in the view's
 * dynamic content area.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.SharedLinkViewHolder;
import com.nd.sdp.imapp.fix.Hack;

public class LinkMicroblogView extends MicroblogView {
    private static final String TAG = LinkMicroblogView.class.getSimpleName();
    private SharedLinkViewHolder linkHelper;

    public LinkMicroblogView(Context context, ViewConfig config) {
        super(context, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onViewsCreated() {
        super.onViewsCreated();
        // Created after super so the dynamic root is available to the link holder.
        linkHelper = new SharedLinkViewHolder(context, getDynamicRoot());
    }

    @Override
    protected void onBindMicroblog() {
        super.onBindMicroblog();
        // Binds the microblog itself, unlike ForwardLinkMicroblogView, which binds the root.
        linkHelper.bind(microblog);
    }
}
