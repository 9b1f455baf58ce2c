/*
 * Opens a red-envelope page addressed to the microblog's author. Guests are sent to login instead,
 * and a user tapping their own microblog gets a refusal toast. Because getCount2 returns 0, the
 * count text always shows the red-envelope label.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.ToastUtils2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.WeiboEnvironment;

import utils.EventAspect;

/**
 * 打赏(红包)
 */
public final class RewardFooterItem extends FooterItem {

    public RewardFooterItem(Context context) {
        super(context);
    }

    @Override
    /* package */ String getLabel() {
       return context.getString(R.string.weibo_red_envelope);
    }

    @Override
    /* package */ int getIconResource() {
        return R.drawable.social_weibo_icon_reward;
    }

    @Override
    /* package */long getCount2() {
      return 0;
    }

    @Override
    /* package */void onPrimaryAction() {
      if (WeiboEnvironment.isGuestUser()) {
          WeiboNavigator.openLogin(context);
          return;
      }
      long peerUid = microblog.getUid();
      if (WeiboEnvironment.getCurrentUid() == peerUid) {
          ToastUtils2.showToastRes(R.string.weibo_red_envelope_deny_self);
          return;
      }
      // The author's uid goes in the query string of the page URI, and the statistics event is
      // recorded only after the page is requested.
      AppFactory.instance().goPage(context, "cmp://com.nd.social.redenvelope/redenvelope_single_page?peerUid="+peerUid);
      EventAspect.statisticsEvent(context, "social_weibo_action_reward", null);
    }
}
