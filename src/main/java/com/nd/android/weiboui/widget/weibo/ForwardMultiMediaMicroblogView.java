package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.MicroblogMultiMediaView;
import com.nd.sdp.imapp.fix.Hack;

public class ForwardMultiMediaMicroblogView extends ForwardMicroblogView {
    private static final String TAG3 = ForwardMultiMediaMicroblogView.class.getSimpleName();
    protected MicroblogMultiMediaView mediaHelper;

    public ForwardMultiMediaMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initContentViews() {
        super.initContentViews();
        // Media goes in the shared forward root. resultHost and viewConfig.requestCode are passed
        // through to the media view.
        mediaHelper=  new MicroblogMultiMediaView(context,getForwardDynamicRoot(),resultHost,viewConfig.requestCode);
    }

    @Override
    protected void updateContentViews() {
        super.updateContentViews();
        // Shows the root's media after super has resolved rooMicroblog.
        mediaHelper.setData(rooMicroblog);
    }
}
