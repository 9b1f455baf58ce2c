/*
 * Praise item that adds a vote view to the multimedia praise layout, so the forward area gets both
 * media and a vote. Calling super first in both hooks creates and binds the media view before the
 * vote view.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public class PraiseWholeMicroblogView extends PraiseMultiMediaMicroblogView {
    private static final String TAG = PraiseWholeMicroblogView.class.getSimpleName();
    private VoteExtensionView voteExtension;

    public PraiseWholeMicroblogView(Context context, ViewConfig config) {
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
