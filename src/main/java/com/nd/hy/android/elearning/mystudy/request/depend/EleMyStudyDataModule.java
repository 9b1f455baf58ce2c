/*
 * Supplies the objects that the component wires together. These are the application context and
 * HTTP client passed in at construction, an interceptor that adds an authorization header, and the
 * four API clients. Each API provider checks the static PLATFORM. In mock mode it returns a
 * MockClientApi; otherwise it builds a client through ClientApiGenerator against a host read from
 * the app configuration. Because the component caches each API after its first call, PLATFORM must
 * be set before the first API is requested.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.EleMyStudyAppHelper;
import com.nd.hy.android.elearning.mystudy.EleMyStudyComponent;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.ClientApiGenerator;
import com.nd.hy.android.elearning.mystudy.request.CollectClientApi;
import com.nd.hy.android.elearning.mystudy.request.EnrollClientApi;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;
import com.nd.hy.android.elearning.mystudy.request.config.EleMyStudyUrlPlatform;
import com.nd.hy.android.elearning.mystudy.request.mock.MockClientApi;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.StringUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EleMyStudyDataModule {
    /**
     * Defaults to MOCK, so unless setPLATFORM is called, every API is the mock.
     */
    public static EleMyStudyUrlPlatform PLATFORM = EleMyStudyUrlPlatform.MOCK;

    private Context mContext;
    private Client mClient;

    public EleMyStudyDataModule(Context context, Client client) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an activity. A null context throws here.
        this.mContext = context.getApplicationContext();
        this.mClient = client;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setPLATFORM(EleMyStudyUrlPlatform platform) {
        PLATFORM = platform;
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        // Registers the app component with the helper when one exists. All four providers repeat
        // this step, so it can run up to four times per component.
        if (EleMyStudyComponent.sComponent != null) {
            EleMyStudyAppHelper.register(EleMyStudyComponent.sComponent);
        }
        ClientApi clientApi;
        // Worked case: with PLATFORM set to TEST and an empty configured host, serviceUrl becomes
        // TEST's general URL. If the configured host is non-empty, it is used whatever the
        // platform is.
        if (!PLATFORM.isMock()) {
            String serviceUrl = AppFactoryConfWrapper.get().getHostByEframe();
            if (StringUtils.isEmpty(serviceUrl)) {
                serviceUrl = PLATFORM.getBaseUrl();
            }
            clientApi = ClientApiGenerator.buildApi(ClientApi.class, serviceUrl, requestInterceptor, client);
        } else {
            clientApi = new MockClientApi(context);
        }
        return clientApi;
    }

    @Provides
    @Singleton
    public ServiceClientApi provideServiceClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        if (EleMyStudyComponent.sComponent != null) {
            EleMyStudyAppHelper.register(EleMyStudyComponent.sComponent);
        }
        ServiceClientApi clientApi;
        if (!PLATFORM.isMock()) {
            // Reads the service host instead of the general host. The fallback is the platform's
            // service URL, which is null for DYEJIA.
            String serviceUrl = AppFactoryConfWrapper.get().getServiceHostByEFrame();
            if (StringUtils.isEmpty(serviceUrl)) {
                serviceUrl = PLATFORM.getBaseServiceUrl();
            }
            clientApi = ClientApiGenerator.buildApi(ServiceClientApi.class, serviceUrl, requestInterceptor, client);
        } else {
            // One MockClientApi class stands in for all four interfaces, but each provider creates
            // its own instance.
            clientApi = new MockClientApi(context);
        }
        return clientApi;
    }

    @Provides
    @Singleton
    public EnrollClientApi provideEnrollClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        if (EleMyStudyComponent.sComponent != null) {
            EleMyStudyAppHelper.register(EleMyStudyComponent.sComponent);
        }
        EnrollClientApi clientApi;
        if (!PLATFORM.isMock()) {
            String enrollUrl = AppFactoryConfWrapper.get().getEnrollHostByEFrame();
            if (StringUtils.isEmpty(enrollUrl)) {
                enrollUrl = PLATFORM.getBaseEnrollUrl();
            }
            clientApi = ClientApiGenerator.buildApi(EnrollClientApi.class, enrollUrl, requestInterceptor, client);
        } else {
            clientApi = new MockClientApi(context);
        }
        return clientApi;
    }

    @Provides
    @Singleton
    public CollectClientApi provideCollectClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        if (EleMyStudyComponent.sComponent != null) {
            EleMyStudyAppHelper.register(EleMyStudyComponent.sComponent);
        }
        CollectClientApi clientApi;
        if (!PLATFORM.isMock()) {
            String collectUrl = AppFactoryConfWrapper.get().getCollectHostByEFrame();
            if (StringUtils.isEmpty(collectUrl)) {
                collectUrl = PLATFORM.getBaseEnrollUrl();
            }
            clientApi = ClientApiGenerator.buildApi(CollectClientApi.class, collectUrl, requestInterceptor, client);
        } else {

            clientApi = new MockClientApi(context);
        }
        return clientApi;
    }

    @Singleton
    @Provides
    public Context provideGlobalContext() {
        return mContext;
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
                // The app key is read on every request, so a key changed at runtime applies to
                // later requests. It is wrapped in the form GAEA id="key".
                String header = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
                requestFacade.addHeader("X-Gaea-Authorization", header);
            }
        };
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        // Returns the client given to the constructor, so every API built by this module is handed
        // the same client.
        return mClient;
    }
}
