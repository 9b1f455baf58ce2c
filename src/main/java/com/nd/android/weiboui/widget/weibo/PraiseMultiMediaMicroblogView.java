/*
 * Praise item that shows the praised microblog's media in the forward area. The media view is
 * created under the forward dynamic root after the parent's views, and each bind hands it
 * rooMicroblog, which may be null when the praised microblog is missing.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.MicroblogMultiMediaView;
import com.nd.sdp.imapp.fix.Hack;

public class PraiseMultiMediaMicroblogView extends PraiseMicroblogView {
    private static final String TAG = PraiseMultiMediaMicroblogView.class.getSimpleName();
    protected MicroblogMultiMediaView forwardMediaView;

    public PraiseMultiMediaMicroblogView(Context context, ViewConfig config) {
        super(context, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onViewsCreated() {
        super.onViewsCreated();
        forwardMediaView = new MicroblogMultiMediaView(context, getForwardDynamicRoot(), detailMode, config.requestCode);
    }

    @Override
    protected void onBindMicroblog() {
        super.onBindMicroblog();
        forwardMediaView.setData(rooMicroblog);
    }
}
