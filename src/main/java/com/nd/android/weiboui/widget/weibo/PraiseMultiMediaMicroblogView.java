package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.MicroblogMultiMediaView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Praise view that shows the praised microblog's media in the forward area.
 */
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
    protected void initDynamicViews() {
        super.initDynamicViews();
        forwardMediaView = new MicroblogMultiMediaView(context, getForwardDynamicRoot(), mediaOptions, viewConfig.requestCode);
    }

    @Override
    protected void bindDynamicViews() {
        super.bindDynamicViews();
        // The parent binds first, so the lost text is set before the media binds from the same
        // rooMicroblog.
        forwardMediaView.setData(rooMicroblog);
    }
}
