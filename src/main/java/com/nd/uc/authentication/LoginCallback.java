package com.nd.uc.authentication;

import com.nd.smartcan.core.restful.ResourceException;

/** Told on the main thread how a sign-in or binding ended. */
public interface LoginCallback {
    void onSuccess(CurrentUser user);

    void onFailed(ResourceException e);
}
