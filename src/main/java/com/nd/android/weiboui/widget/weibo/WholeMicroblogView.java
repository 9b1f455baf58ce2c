/*
 * Item view for microblogs that carry both media and a vote (content type 8). It inherits media
 * display from MultiMediaMicroblogView and adds a VoteExtensionView in the dynamic root. wholeView
 * is assigned only in initViews, so that must run before onBindMicroblog.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public class WholeMicroblogView extends MultiMediaMicroblogView {

    private VoteExtensionView wholeView;

    public WholeMicroblogView(Context context, ViewConfig config) {
        super(context, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        wholeView = new VoteExtensionView(context, getDynamicRoot());
    }

    @Override
    protected void onBindMicroblog() {
        super.onBindMicroblog();
        // Fills the vote section after the parent has bound the media for the same microblog.
        wholeView.setData(microblog);
    }

}
