package com.nd.module_im.appFactoryComponent;

import android.text.TextUtils;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.module_im.config.ChatSettings;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinManager;
import com.nd.sdp.android.common.res.partialSkin.interfaces.IPartialSkinSwitch;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The chat skin plug-in's life with the IM component: the plug-in learns of the component's start
 * and the user's sign-in and sign-out, and the skin it downloads is loaded into the partial skin,
 * which is used while today's skin is loaded.
 */
class ChatSkinLifeCycle extends ComponentLifeCycleAdapter
        implements IChatActivitySkinFunction.IIMCallback, IPartialSkinSwitch {

    @Override
    public void onInit(IMComponent imComponent) {
        PartialSkinManager.INSTANCE.init(context, null);
        PartialSkinManager.INSTANCE.setPartialSkinSwitch(this);
        IChatActivitySkinFunction function = ChatSettings.getChatActivitySkinFunction();
        if (function != null) {
            function.addCallback(this);
        }
    }

    @Override
    public void afterInit(IMComponent imComponent) {
        IChatActivitySkinFunction function = ChatSettings.getChatActivitySkinFunction();
        if (function != null) {
            function.onAfterInit();
            // A user signed in when the app starts gets the skins as on sign-in.
            if (!UCManager.getInstance().isGuest()) {
                function.onLoginEvent();
            }
        }
    }

    @Override
    public void loginEvent(IMComponent imComponent, MapScriptable params) {
        IChatActivitySkinFunction function = ChatSettings.getChatActivitySkinFunction();
        if (function != null) {
            function.onLoginEvent();
        }
    }

    @Override
    public void logoutEvent(IMComponent imComponent, MapScriptable params) {
        IChatActivitySkinFunction function = ChatSettings.getChatActivitySkinFunction();
        if (function != null) {
            function.onLogoutEvent();
        }
    }

    @Override
    public void onDestory(IMComponent imComponent) {
        PartialSkinManager.INSTANCE.onDestroy();
    }

    @Override
    public void loadSkin(String skinPath) {
        PartialSkinManager.INSTANCE.changeSkinPath(context, skinPath).first()
                .subscribe(new SkinRestoreSubscriber(this, skinPath));
    }

    @Override
    public boolean isAllowedSkin() {
        IChatActivitySkinFunction function = ChatSettings.getChatActivitySkinFunction();
        return function != null && !TextUtils.isEmpty(function.getTodaySkinPath());
    }
}
