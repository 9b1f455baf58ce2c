/*
 * Forward footer item that shows the retweet count. It opens the forward screen only for a
 * microblog with publish type 0 and an empty cipher string; any other microblog gets a privacy
 * toast.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.sdp.imapp.fix.Hack;

import utils.StringUtils;

public final class ForwardMenuItem extends FooterItem {

    public ForwardMenuItem(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    String getLabel() {
        return context.getString(R.string.weibo_transmit);
    }

    @Override
    int getIconResource() {
        return R.drawable.social_view_icon_forword_normal;
    }

    @Override
    long getCount2() {
        return microblog.getRetweetNum();
    }

    @Override
    void onPrimaryAction() {
        // Both conditions must hold; e.g. publish type 0 with a non-empty cipher still gets the
        // toast.
        if (microblog.getPublishType() == 0 && StringUtils.isEmpty(microblog.getMicroBlogCipher())) {
            // Without a listener, shareEnable is false, and that value is passed on to the forward
            // screen.
            boolean shareEnable = listener != null ? listener.canShare() : false;
            WeiboNavigator.forwardMicroblog(context, microblog, shareEnable, selected);
        } else {
            ToastUtils3.show(context, context.getString(R.string.weibo_privacy_forbid_forward));
        }
    }
}
