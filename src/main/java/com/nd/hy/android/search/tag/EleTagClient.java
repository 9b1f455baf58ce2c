/*
 * Sets up the tag library by building its data component from an EleTagDataModule on the given
 * context, platform, HTTP client and request interceptor, then handing it to
 * EleTagDataManagerComponent.Instance.init.
 */
package com.nd.hy.android.search.tag;

import android.content.Context;

import com.nd.hy.android.search.tag.config.EleTagPlatform;
import com.nd.hy.android.search.tag.depend.DaggerProEleTagDataManagerComponent;
import com.nd.hy.android.search.tag.depend.EleTagDataManagerComponent;
import com.nd.hy.android.search.tag.depend.EleTagDataModule;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * Builds the tag library's data component on the given service, HTTP client and request headers.
 */
public class EleTagClient {

    /**
     * Each call builds a new component, and its scoped providers start empty, so repeated calls
     * create new client objects.
     */
    public static void init(Context context, EleTagPlatform platform, Client client, RequestInterceptor interceptor) {
        EleTagDataManagerComponent.Instance.init(DaggerProEleTagDataManagerComponent.builder()
                .eleTagDataModule(new EleTagDataModule(context, platform, client, interceptor))
                .build());
    }
}
