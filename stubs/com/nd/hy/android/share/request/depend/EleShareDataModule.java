/*
 * Stand-in for the maker's e-learning share library (not served): the share data layer's settings,
 * the share service's address and the app's HTTP client.
 */
package com.nd.hy.android.share.request.depend;

import android.content.Context;

import com.nd.hy.android.share.request.config.EleUrlSharePlatform;

import retrofit.client.Client;

public class EleShareDataModule {
    private static EleUrlSharePlatform sPlatform = EleUrlSharePlatform.RELEASE;
    private static String sPlatformUrl;

    private final Context mContext;
    private final Client mClient;

    public EleShareDataModule(Context context, Client client) {
        mContext = context.getApplicationContext();
        mClient = client;
    }

    public static void setPLATFORM(EleUrlSharePlatform platform) {
        sPlatform = platform;
    }

    public static void setPlatformUrl(String url) {
        sPlatformUrl = url;
    }

    /** The share service's address: the one set, else the platform's. */
    public static String getPlatformUrl() {
        return sPlatformUrl != null && !sPlatformUrl.isEmpty() ? sPlatformUrl : sPlatform.getBaseUrl();
    }

    public Context getContext() {
        return mContext;
    }

    public Client getClient() {
        return mClient;
    }
}
