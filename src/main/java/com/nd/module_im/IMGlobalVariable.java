package com.nd.module_im;

import android.content.Context;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * What the IM component knows of its host: the application context and the signed-in user's uri,
 * as the IM SDK holds them once it is started for that user.
 */
public final class IMGlobalVariable {
    /** How many messages a chat loads at a time. */
    public static final int CHAT_PAGE = 20;

    private IMGlobalVariable() {
    }

    public static Context getContext() {
        return IMSDKGlobalVariable.getContext();
    }

    public static String getCurrentUri() {
        return IMSDKGlobalVariable.getCurrentUri();
    }
}
