/*
 * Forwarded-microblog view that adds the root microblog's vote, drawn by VoteExtensionView in the
 * shared forward content area.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public class ForwardVoteMicroblogView extends ForwardMicroblogView {
    private VoteExtensionView voteHelper;

    public ForwardVoteMicroblogView(Context context, ViewConfig config) {
        super(context, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onViewsCreated() {
        super.onViewsCreated();
        // Created after super, so the forward container and its lazily inflated root exist.
        voteHelper=  new VoteExtensionView(context,getForwardDynamicRoot());
    }

    @Override
    protected void onBindMicroblog() {
        super.onBindMicroblog();
        // The vote data comes from the root that super's bind resolved.
        voteHelper.setData(rooMicroblog);
    }
}
