package com.nd.uc.authentication;

/** Told when the service no longer accepts the user's token; the user is signed out already. */
public interface OnInvalidTokenListener {
    void onInvalidToken();
}
