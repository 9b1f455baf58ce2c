/*
 * Praise item that shows the praised microblog's vote in the forward area. The vote view is
 * created under the forward dynamic root after the parent's views, and each bind hands it
 * rooMicroblog.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public class PraiseVoteMicroblogView extends PraiseMicroblogView {
    private static final String TAG = PraiseVoteMicroblogView.class.getSimpleName();
    private VoteExtensionView voteExtension;

    public PraiseVoteMicroblogView(Context context, ViewConfig config) {
        super(context, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onViewsCreated() {
        super.onViewsCreated();
        voteExtension = new VoteExtensionView(context, getForwardDynamicRoot());
    }

    @Override
    protected void onBindMicroblog() {
        super.onBindMicroblog();
        voteExtension.setData(rooMicroblog);
    }
}
