/*
 * Holds one OkHttpClient, built when the class loads, with a 15-second connect timeout and a
 * 30-second read timeout; every caller of instance() shares that client.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * The HTTP client that fetches the users' images.
 */
public class OkHttpManager {

    private static final OkHttpManager INSTANCE = new OkHttpManager();
    private final OkHttpClient mClient = new OkHttpClient();

    private OkHttpManager() {
        mClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    public static OkHttpManager instance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return mClient;
    }
}
