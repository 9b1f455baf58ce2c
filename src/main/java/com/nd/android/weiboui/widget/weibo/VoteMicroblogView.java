/*
 * Adds a vote section to the plain microblog item view. initViews creates a VoteExtensionView
 * inside the base view's dynamic root. onBindMicroblog fills it with the same microblog after the
 * base binding. voteView is assigned only in initViews, so initViews must run before
 * onBindMicroblog.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public class VoteMicroblogView extends MicroblogView {
    private static final String className = VoteMicroblogView.class.getSimpleName();
    private VoteExtensionView voteView;

    public VoteMicroblogView(Context context, ViewConfig config) {
        super(context, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        voteView = new VoteExtensionView(context, getDynamicRoot());
    }

    @Override
    protected void onBindMicroblog() {
        super.onBindMicroblog();

        // Runs after the base binding, so the shared microblog field is already set when the vote
        // data is filled.
        voteView.setData(microblog);
    }

}
