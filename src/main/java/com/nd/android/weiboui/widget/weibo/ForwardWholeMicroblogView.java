/*
 * Forwarded-microblog view that shows both media and a vote for the root microblog: it inherits
 * the media binding and adds a vote view.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public class ForwardWholeMicroblogView extends ForwardMultiMediaMicroblogView  {
    private static final String TAG4 = ForwardWholeMicroblogView.class.getSimpleName();

    private VoteExtensionView wholeVoteHelper;

    public ForwardWholeMicroblogView(Context context, ViewConfig config) {
        super(context, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onViewsCreated() {
        super.onViewsCreated();
        // Uses the same cached forward root as the media view, so both sit in one area.
        wholeVoteHelper=  new VoteExtensionView(context, getForwardDynamicRoot());
    }

    @Override
    protected void onBindMicroblog() {
        super.onBindMicroblog();
        // Super binds the text and then the media, so the vote is set last, and all of them come
        // from the same root.
        wholeVoteHelper.setData(rooMicroblog);
    }
}
