package com.nd.sdp.android.uc.client;

/** Told when the server rejects the user's token; true when it has dealt with it. */
public interface UcResponseErrorInterceptor {
    boolean onAuthInvalidToken();
}
