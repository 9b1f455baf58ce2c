/*
 * Supplies the Retrofit 1 pieces of the data layer and builds the three API interfaces from them.
 * All three share one client, JSON converter, request interceptor, error handler and log, and
 * differ only in endpoint. ClientApi and ClientApiV2 prefer the host from AppFactoryConfWrapper
 * and fall back to the current platform's base URL, while EleClientApi always uses the platform's
 * Ele base URL. Being singletons, the APIs read their endpoint once, when the component first
 * builds them, so later host or platform changes do not reach an API that already exists.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.CompulsoryComponent;
import com.nd.hy.android.elearning.compulsorynew.CompulsoryInitHelper;
import com.nd.hy.android.elearning.compulsorynew.data.common.BasicErrorHandler;
import com.nd.hy.android.elearning.compulsorynew.data.common.JsonConverter;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;
import com.nd.hy.android.elearning.compulsorynew.initial.ComplusoryPlatfrom;
import com.nd.hy.android.elearning.compulsorynew.initial.Config;
import com.nd.hy.android.elearning.compulsorynew.initial.IPlatform;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.frame.util.AppContextUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@Module
public class DataModule {

    /**
     * Platform whose URLs serve as fallback endpoints; it starts as FORMAL and is replaced through
     * setIPlatform.
     */
    @Restore
    private static IPlatform PLATFORM = ComplusoryPlatfrom.FORMAL;


    @Provides
    @Singleton
    public Client provideClient() {
        // The single Client shared by all three APIs for their HTTP calls.
        return new UcClient();
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log, Converter converter,
                                      RequestInterceptor requestInterceptor, ErrorHandler errorHandler,
                                      Client client) {
        // A blank host, including the empty string getHostString returns when the lookup throws,
        // falls back to PLATFORM.getBaseUrl().
        String host= getHostString();
        if (StringUtil.isBlank(host)){
            host=PLATFORM.getBaseUrl();
        }
        return new RestAdapter.Builder()
                // v1 api 这里不需要加客户ID
                .setEndpoint(host)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build().create(ClientApi.class);
    }

    @Provides
    @Singleton
    public ClientApiV2 provideClientApiV2(RestAdapter.Log log, Converter converter,
                                          RequestInterceptor requestInterceptor, ErrorHandler errorHandler,
                                          Client client) {
        String newApiUrl;
        Ln.d("Compulsory provideClientApiV2 get url again start");
        // 组件已存在时先重新初始化，再取 host
        if (CompulsoryComponent.sComponent != null) {
            // When CompulsoryComponent.sComponent is set, the host is read only after initProtect
            // has run, so whatever it sets up is in place for the lookup; both branches then apply
            // the same blank-host fallback.
            CompulsoryInitHelper.initProtect(AppContextUtils.getContext(), CompulsoryComponent.sComponent);
            newApiUrl=getHostString();
            Ln.d("Compulsory provideClientApiV2 get url again end :"+newApiUrl);
            if (StringUtil.isBlank(newApiUrl)){
                newApiUrl=PLATFORM.getBaseUrl();
            }
        }else {
            newApiUrl=getHostString();
            if (StringUtil.isBlank(newApiUrl)){
                newApiUrl=PLATFORM.getBaseUrl();
            }
        }

        Ln.d("Compulsory  provideClientApiV2 url:"+newApiUrl);
        return new RestAdapter.Builder()
                .setEndpoint(newApiUrl)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build().create(ClientApiV2.class);
    }


    /**
     * 获取 host
     *
     * @return host
     */
    private  String getHostString() {
        // Starts empty, so a failed lookup returns an empty string and callers take the platform
        // fallback instead of receiving null.
        String url="";
        try {
            url= AppFactoryConfWrapper.getInstance().getHost();
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return url;
    }


    /**
     * 修改数据层服务对应平台
     */
    public synchronized static void setIPlatform(IPlatform platform) {
        // Only APIs built after this call see the new platform, since singletons that already
        // exist keep their endpoint.
        PLATFORM = platform;
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // One converter, built on the shared object mapper, serves all three APIs.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public EleClientApi provideEleClientApi(RestAdapter.Log log, Converter converter,
                                            RequestInterceptor requestInterceptor, ErrorHandler errorHandler,
                                            Client client) {
        return new RestAdapter.Builder()
                .setEndpoint(PLATFORM.getEleBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build().create(EleClientApi.class);
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        // All three APIs use this handler, so every failed call is translated by
        // BasicErrorHandler.
        return new BasicErrorHandler();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The key is read on every request, so a key set later through Config.setEcnfKey
                // applies to later calls; e.g. key abc gives the header value GAEA id="abc".
                String appKey = "GAEA id=\"" + Config.getEcnfKey() + "\"";
                Ln.d("provideRequestInterceptor:appKey:" + appKey);
                request.addHeader("X-Gaea-Authorization", appKey);
            }
        };
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String message) {
                // Every Retrofit log line goes to Android's debug log under the tag "data log".
                Log.d("data log", message);
            }
        };
    }

}
