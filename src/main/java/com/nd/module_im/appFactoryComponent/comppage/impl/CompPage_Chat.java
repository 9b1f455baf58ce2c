/*
 * Single-chat page, registered as "chat". getPage names the chat activity, and goPage opens the
 * chat through ActivityUtil with the URI's parameter map. Two static switches read this page's
 * config.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 单聊页面
 */
public class CompPage_Chat extends CompPage_Base {
    private static final String PAGE_CHAT = "chat";

    /**
     * The page ID, made of IM_CMP_BASE plus "chat". It is the key both config switches below read
     * under.
     */
    public static final String PAGE_CHAT_ID = CompPage_Base.IM_CMP_BASE + PAGE_CHAT;

    public CompPage_Chat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return new PageWrapper("com.nd.module_im.im.activity.ChatActivity");
    }

    @Override
    public String getPageName() {
        return PAGE_CHAT;
    }

    @Override
    public void goPage(Context context, PageUri uri) {

        ActivityUtil.gotoChatActivityFromOtherModule(context, uri.getParam());
    }

    /**
     * 获取单聊功能，是否允许支持闪聊
     * @return
     */
    public static boolean isFlashChatEnable() {

        // Passes true as the fallback value to IMComConfig, so flash chat counts as enabled unless
        // the page config says otherwise.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_flash_chat_enable", true);
    }

    /**
     * 获取单聊功能是否支持阅后即焚消息
     * @return
     */
    public static boolean isSupportMsgBurn() {

        // Passes false as the fallback value, so burn-after-reading messages stay off unless the
        // page config enables them.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_support_burn_message", false);
    }
}
