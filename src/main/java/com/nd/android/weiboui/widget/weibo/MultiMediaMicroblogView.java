/*
 * Microblog view that adds a multimedia area under the base view's dynamic root. The media helper
 * is created in onViewsCreated, which must run before setAttachments or any bind. Each bind hands
 * the bound microblog to the helper, and attachments are stamped with that microblog's resolved
 * visibility before they reach it.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.MicroblogMultiMediaView;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.business.MicroblogDataHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MultiMediaMicroblogView extends MicroblogView {
    private static final String TAG = MultiMediaMicroblogView.class.getSimpleName();
    protected MicroblogMultiMediaView mediaHelper;

    public MultiMediaMicroblogView(Context context, ViewConfig config) {
        super(context, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onViewsCreated() {
        // Passes along the detail mode and the config's request code.
        mediaHelper = new MicroblogMultiMediaView(context, getDynamicRoot(), detailMode, config.requestCode);
    }

    public void setAttachments(List<AttachInfo> imgs, List<AttachInfo> attachs) {
        // A null list is skipped here and passed to the helper unchanged.
        if (imgs != null) {
            for (AttachInfo img : imgs) {
                img.setMicroblogVisibility(MicroblogDataHelper.resolveVisibility(microblog));
            }
        }
        if (attachs != null) {
            for (AttachInfo attach : attachs) {
                attach.setMicroblogVisibility(MicroblogDataHelper.resolveVisibility(microblog));
            }
        }
        this.mediaHelper.setAttachments(imgs, attachs);
    }

    @Override
    protected void onBindMicroblog() {
        super.onBindMicroblog();
        mediaHelper.setData(microblog);
    }
}
