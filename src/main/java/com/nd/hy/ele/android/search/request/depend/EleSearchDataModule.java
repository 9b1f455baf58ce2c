/*
 * Dagger module that supplies the search code with singleton instances of the application context,
 * the HTTP client, a request interceptor and the ClientApi. The static PLATFORM switch chooses
 * between a Retrofit-built API and a mock one. Because that provider is a singleton, PLATFORM must
 * be set before ClientApi is first injected. The real API reads its host from component config, so
 * AppFactoryConfWrapper.setComponentId must have run first.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.ClientApiGenerator;
import com.nd.hy.ele.android.search.request.config.EleSearchUrlPlatform;
import com.nd.hy.ele.android.search.request.mock.MockClientApi;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EleSearchDataModule {

    private Context mContext;
    private Client  mClient;
    public static EleSearchUrlPlatform PLATFORM = EleSearchUrlPlatform.MOCK;

    public EleSearchDataModule(Context context, Client client) {
        // Keeps the application context rather than the caller's, so the module does not hold on
        // to an activity.
        mContext = context.getApplicationContext();
        mClient = client;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setPLATFORM(EleSearchUrlPlatform PLATFORM) {
        EleSearchDataModule.PLATFORM = PLATFORM;
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        // In the real branch, an empty configured host falls back to the platform's built-in base
        // URL. getHostByEframe returns an empty string when its lookup throws.
        if (!PLATFORM.isMock()) {
            String baseUrl = AppFactoryConfWrapper.get().getHostByEframe();
            if (TextUtil.isEmpty(baseUrl)) {
                baseUrl = PLATFORM.getBaseUrl();

            }
            return ClientApiGenerator.buildApi(ClientApi.class, baseUrl, requestInterceptor, client);
        } else {
            return new MockClientApi(context);
        }

    }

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
        return new RequestInterceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void intercept(RequestFacade requestFacade) {
                // The app key is read on every request, so a key that changes after the
                // interceptor is built is still sent.
                requestFacade.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
            }
        };
    }

}
