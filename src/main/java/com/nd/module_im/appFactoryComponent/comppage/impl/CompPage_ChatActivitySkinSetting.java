/*
 * Chat background setting page, registered as "chat_background_setting". getPage names the
 * plugin's background configuration activity, while goPage starts nothing itself: it hands the
 * context to the chat-skin plugin function taken from ChatSettings. If the context is null or no
 * plugin function is set, goPage does nothing.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.module_im.config.ChatSettings;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 单聊设置聊天背景界面ChatBackgroundConfigActivity
 */
public class CompPage_ChatActivitySkinSetting extends CompPage_Base {
    private static final String PAGE_SETTING = "chat_background_setting";

    public CompPage_ChatActivitySkinSetting() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return new PageWrapper("com.nd.android.sdp.im_plugin.chat_activity_skin.activity.ChatBackgroundConfigActivity"
            , null);
    }

    @Override
    public String getPageName() {
        return PAGE_SETTING;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // The plugin is reached only with a non-null context; the URI is not used at all.
        if (context != null) {
            IChatActivitySkinFunction function = ChatSettings.getChatActivitySkinFunction();
            if (function != null)
                function.startConfigActivity(context);
        }
    }


}
