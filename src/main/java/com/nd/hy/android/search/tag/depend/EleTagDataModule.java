/*
 * Dagger module that supplies the tag service's context, HTTP client, request interceptor and
 * ClientApi, each scoped @Singleton. The constructors take these values from the caller.
 * provideClientApi combines the interceptor and client resolved by the graph with the platform's
 * base URL to build the Retrofit API.
 */
package com.nd.hy.android.search.tag.depend;

import android.content.Context;

import com.nd.hy.android.search.tag.config.EleTagPlatform;
import com.nd.hy.android.search.tag.service.ClientApiGenerator;
import com.nd.hy.android.search.tag.service.api.ClientApi;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EleTagDataModule {

    private Context mContext;
    private Client mClient;
    public EleTagPlatform mPlatform;
    private RequestInterceptor mInterceptor;

    public EleTagDataModule(Context context, EleTagPlatform eleTagPlatform, Client client) {
        // Keeps the application context when there is one, so the module does not hold a
        // shorter-lived context; otherwise the given context is used.
        mContext = getApplicationContext(context);
        mClient = client;
        mPlatform = eleTagPlatform;
    }

    public EleTagDataModule(Context context, EleTagPlatform eleTagPlatform, Client client, RequestInterceptor interceptor) {
        mContext = getApplicationContext(context);
        mClient = client;
        mInterceptor = interceptor;
        mPlatform = eleTagPlatform;
    }

    private Context getApplicationContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        return (applicationContext != null) ? applicationContext : context;
    }

    /**
     * Return a reference to the global context associated with this module.
     */
    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        return mClient;
    }


    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // The three-argument constructor leaves mInterceptor null. In that case a no-op
        // interceptor is returned, so ClientApi can still be built.
        if (mInterceptor != null) {
            return mInterceptor;
        } else {
            return new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {

                }
            };
        }
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(Context context, RequestInterceptor interceptor, Client client) {
        // The base URL is read from mPlatform here, so mPlatform must be non-null when the API is
        // first requested.
        return ClientApiGenerator.buildApi(ClientApi.class, mPlatform.getBaseUrl(), interceptor, client);
    }
}
