package com.nd.sdp.android.uc.client;

import retrofit.client.Request;

/** Changes a request before it is signed. */
public interface UcRequestInterceptor {
    Request interceptUcRequest(Request request);
}
