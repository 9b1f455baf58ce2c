package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public class ForwardWholeMicroblogView extends ForwardMultiMediaMicroblogView  {
    private static final String TAG4 = ForwardWholeMicroblogView.class.getSimpleName();

    private VoteExtensionView wholeVoteHelper;

    public ForwardWholeMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initContentViews() {
        super.initContentViews();
        // Adds a vote view beside the inherited media view. getForwardDynamicRoot returns the same
        // cached view, so both share it.
        wholeVoteHelper=  new VoteExtensionView(context, getForwardDynamicRoot());
    }

    @Override
    protected void updateContentViews() {
        super.updateContentViews();
        // Binds after the media view, so both show the same rooMicroblog.
        wholeVoteHelper.setData(rooMicroblog);
    }
}
