/*
 * Praise item whose forward area shows the praised microblog as a shared link. The holder is built
 * under the forward dynamic root in onViewsCreated. Each bind passes it rooMicroblog, which the
 * praise base class takes from the interaction.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.SharedLinkViewHolder;
import com.nd.sdp.imapp.fix.Hack;

public class PraiseLinkMicroblogView extends PraiseMicroblogView {
    private static final String TAG = PraiseLinkMicroblogView.class.getSimpleName();
    private SharedLinkViewHolder sharedLinkHolder;

    public PraiseLinkMicroblogView(Context context, ViewConfig config) {
        super(context, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onViewsCreated() {
        super.onViewsCreated();
        sharedLinkHolder = new SharedLinkViewHolder(context, getForwardDynamicRoot());
    }

    @Override
    protected void onBindMicroblog() {
        super.onBindMicroblog();
        sharedLinkHolder.bind(rooMicroblog);
    }
}
