package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public class ForwardVoteMicroblogView extends ForwardMicroblogView {
    private VoteExtensionView voteHelper;

    public ForwardVoteMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initContentViews() {
        super.initContentViews();
        // The vote view goes in the shared forward root and shows the root's vote once super has
        // resolved it.
        voteHelper=  new VoteExtensionView(context,getForwardDynamicRoot());
    }

    @Override
    protected void updateContentViews() {
        super.updateContentViews();
        voteHelper.setData(rooMicroblog);
    }
}
