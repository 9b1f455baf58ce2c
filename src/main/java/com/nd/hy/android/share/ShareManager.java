package com.nd.hy.android.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hy.android.share.model.ShareInfo;

/**
 * Shares a page of the e-learning components through the platforms that EleShareAppHelper turns
 * on. The text carries the content and the web link; the chooser lets the user pick the target.
 */
public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager instance() {
        return INSTANCE;
    }

    public boolean isAnySharePlatform() {
        EleShareAppHelper helper = EleShareAppHelper.getInstance();
        return helper.isShareWeibo() || helper.isShareIm() || helper.isShareQrcode() || helper.isShareMore();
    }

    public void share(Context context, ShareInfo info) {
        if (!isAnySharePlatform()) {
            return;
        }
        StringBuilder text = new StringBuilder(TextUtils.isEmpty(info.getShareContent()) ? "" : info.getShareContent());
        if (!TextUtils.isEmpty(info.getShareWeblink())) {
            text.append(text.length() > 0 ? "\n" : "").append(info.getShareWeblink());
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, info.getShareTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, info.getShareTitle());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
