/*
 * Answers the UC clients' needs from the UCManager and SecurityDelegate singletons. Signing is
 * passed straight to SecurityDelegate, sign-in state and tokens come from UCManager's current
 * user, and user agent and language come from app-wide utilities. An event goes out twice: through
 * AppFactory with its message in a map, and on the EventBus as plain text.
 */
package com.nd.sdp.android.uc.client;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Date;

/**
 * The UC tools of the signed-in user of UCManager. Events go to the app's components and, with their message, to
 * the e-learning pages (the e-learning commons bus).
 */
public class DefaultUcToolProxy implements UcToolProxy {
    @Override
    public String calculateMACContent(int method, String host, String resourceId, boolean json) {
        return SecurityDelegate.getInstance().calculateMACContent(method, host, resourceId, json);
    }

    @Override
    public boolean isLogin() {
        // Any user who is not a guest counts as signed in.
        return !UCManager.getInstance().isGuest();
    }

    @Override
    public String getRefreshToken() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // Null both when no user is signed in and when the user has no MAC token, so callers must
        // cope with a missing refresh token.
        return user == null || user.getMacToken() == null ? null : user.getMacToken().getRefreshToken();
    }

    /** The stand-in sign-in gives tokens that do not expire: nothing to refresh. */
    @Override
    public void refreshToken(String refreshToken) {
    }

    @Override
    public void updateServerTime() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user != null && user.getMacToken() != null) {
            // Sets the token's current time to the device clock; without a user or token the call
            // does nothing.
            user.getMacToken().setCurrentTime(new Date());
        }
    }

    @Override
    public String getUserAgent() {
        return UserAgentUtils.get(AppContextUtils.getContext());
    }

    @Override
    public String getLanguage() {
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }

    @Override
    public void postEvent(String event, String message) {
        MapScriptable param = new MapScriptable();
        // Components receive the message under the key "message".
        param.put("message", message);
        AppFactory.instance().triggerEvent(AppContextUtils.getContext(), event, param);
        EventBus.postEvent(event, message);
    }
}
