package com.nd.sdp.android.uc.client;

import com.nd.smartcan.accountclient.core.AccountException;

/** What the UC REST clients need of the sign-in: request signing, token upkeep and app events. */
public interface UcToolProxy {
    String calculateMACContent(int method, String host, String resourceId, boolean json);

    boolean isLogin();

    String getRefreshToken();

    void refreshToken(String refreshToken) throws AccountException;

    void updateServerTime() throws AccountException;

    String getUserAgent();

    String getLanguage();

    void postEvent(String event, String message);
}
