/*
 * Forwarded-microblog view that adds the root microblog's media, built by MicroblogMultiMediaView
 * inside the shared forward content area.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.MicroblogMultiMediaView;
import com.nd.sdp.imapp.fix.Hack;

public class ForwardMultiMediaMicroblogView extends ForwardMicroblogView {
    private static final String TAG3 = ForwardMultiMediaMicroblogView.class.getSimpleName();
    /**
     * Protected so subclasses can reach the media view.
     */
    protected MicroblogMultiMediaView mediaHelper;

    public ForwardMultiMediaMicroblogView(Context context, ViewConfig config) {
        super(context, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onViewsCreated() {
        super.onViewsCreated();
        // Media goes in the shared forward root. resultHost and config.requestCode are passed
        // through to the media view.
        mediaHelper=  new MicroblogMultiMediaView(context,getForwardDynamicRoot(),detailMode,config.requestCode);
    }

    @Override
    protected void onBindMicroblog() {
        super.onBindMicroblog();
        // Binds after super, which resolves rooMicroblog, so the media comes from the root and not
        // from the forwarding post.
        mediaHelper.setData(rooMicroblog);
    }
}
