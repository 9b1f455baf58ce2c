/*
 * One click listener shared by the rows of the common settings page, choosing its action by the
 * clicked view's id; any other id does nothing.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Base;
import com.nd.module_im.config.ChatSettings;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The rows of the common settings page: the font size page, the chat background plug-in's page.
 */
class CfgClickListener implements View.OnClickListener {
    private final ComCfgActivity activity;

    CfgClickListener(ComCfgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_font_size_set) {
            // The font size page is opened through AppFactory by a page name made from the IM base
            // prefix.
            AppFactory.instance().goPage(activity, CompPage_Base.IM_CMP_BASE + "font_size_setting");
        } else if (id == R.id.ll_chat_background_set) {
            IChatActivitySkinFunction function = ChatSettings.getChatActivitySkinFunction();
            // The background page belongs to the skin plug-in; without it the click does nothing.
            if (function != null) {
                function.startConfigActivity(activity);
            }
        }
    }
}
