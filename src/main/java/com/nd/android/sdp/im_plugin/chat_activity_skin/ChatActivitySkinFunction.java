/*
 * Implements the chat skin plugin interface by delegating to the SkinDownloadManager singleton and
 * the ChatBackgroundConfigHolder enum. Login starts an async skin load and reads the user's saved
 * background switches; logout releases the manager and resets the config. onAfterInit copies the
 * background address from the "com.nd.social.im" service config into ChatSkinUrls. The current
 * user id comes from UCManager and is passed as a string.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.im_plugin.chat_activity_skin.activity.ChatBackgroundConfigActivity;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class ChatActivitySkinFunction implements IChatActivitySkinFunction {

    /**
     * Property key under which the service config holds the background address.
     */
    public static final String PROPERTY_SERVICE_ADDR = "CHAT_BACKGROUND_URL";

    public ChatActivitySkinFunction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addCallback(IIMCallback callback) {
        SkinDownloadManager.getInstance().setCallback(callback);
    }

    @Override
    public ChatBackgroundConfig getChatBackgroundConfig() {

        // Hands back config.clone() rather than the held instance.
        return ChatBackgroundConfigHolder.INSTANCE.getConfig();
    }

    /**
     * Null when there is no current user or user; the numeric uid becomes a string by
     * concatenation.
     */
    private String getCurrUserUid() {
        UCManager ucManager = UCManager.getInstance();
        CurrentUser currUser = ucManager.getCurrentUser();
        if (currUser != null) {
            User user = currUser.getUser();
            if (user != null) {
                return user.getUid() + "";
            }
        }
        return null;
    }

    @Override
    public String getTodaySkinPath() {

        String uid = getCurrUserUid();
        // Without a logged-in user, no path is looked up and no load is started.
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        Context context = AppFactory.instance().getApplicationContext();

        // May return null and may start an async load; see SkinDownloadManager.getSkinPath.
        return SkinDownloadManager.getInstance().getSkinPath(context, uid);
    }

    @Override
    public void onAfterInit() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // Without a config manager, the background address is left unset.
        if (configManager == null) {
            return;
        }

        IConfigBean configBean = configManager.getServiceBean("com.nd.social.im");
        if (configBean != null) {
            // The default is null, so a missing property passes null to setChatBackgroundUrl.
            String url = configBean.getProperty(PROPERTY_SERVICE_ADDR, null);
            ChatSkinUrls.setChatBackgroundUrl(url);
        }

    }

    @Override
    public void onLoadSkinSuccess(String skinPath) {
        // Records the path the host applied, so applySkin will not request the same path again.
        SkinDownloadManager.getInstance().setLoadedPath(skinPath);
    }

    @Override
    public void onLoginEvent() {
        String uid = getCurrUserUid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        Context context = AppFactory.instance().getApplicationContext();

        // The skin load runs on an IO thread, while the config is read right away on the caller's
        // thread.
        SkinDownloadManager.getInstance().loadSkinsAsync(context, uid);

        ChatBackgroundConfigHolder.INSTANCE.loadConfig(context, uid);
    }

    @Override
    public void onLogoutEvent() {
        // Cancels any running load and clears the skin list, cached paths and loaded path.
        SkinDownloadManager.getInstance().release();

        ChatBackgroundConfigHolder.INSTANCE.reset();
    }

    @Override
    public void startConfigActivity(Context context) {
        ChatBackgroundConfigActivity.start(context);
    }

}
