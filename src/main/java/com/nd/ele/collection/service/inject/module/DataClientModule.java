/*
 * Dagger module that wires the Retrofit 1 stack: an HTTP client, a JSON converter, a debug logger,
 * an error handler and a request interceptor that adds the app-key header. Two API interfaces are
 * built from these same parts and differ only in where their endpoint comes from. Every provider
 * is marked @Singleton, so within one component each part is built once and shared by both APIs.
 */
package com.nd.ele.collection.service.inject.module;

import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.collection.R;
import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.ele.collection.service.common.BasicErrorHandler;
import com.nd.ele.android.note.common.JsonConverter;
import com.nd.ele.collection.service.config.CollectionDataConfig;
import com.nd.ele.collection.service.exception.BizException;
import com.nd.ele.collection.service.protocol.ClientApi;
import com.nd.ele.collection.service.protocol.CollectionClientApi;
import com.nd.ele.collection.service.protocol.IClientConfig;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@dagger.Module
public class DataClientModule {
    private static final String TAG = "DataClientModule";

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The endpoint comes from the injected IClientConfig, which reads EleCollectionConfig's host
     * URL.
     */
    @Provides
    @Singleton
    public ClientApi provideClientApi(IClientConfig config, RestAdapter.Log log,
                               Converter converter, RequestInterceptor interceptor, ErrorHandler handle, Client client) {
        // BASIC level sends only request and response lines to the log provided below.
        return new RestAdapter.Builder()
                .setEndpoint(config.getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(handle)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build()
                .create(ClientApi.class);
    }

    @Provides
    @Singleton
    public Client provideClient() {
        return new UcClient();
    }

    /**
     * Unlike provideClientApi, the endpoint here is read from CollectionDataConfig, so the
     * injected config argument is not used for the URL; the endpoint string is fixed when the
     * adapter is built.
     */
    @Provides
    @Singleton
    public CollectionClientApi provideCollectionClientApi(IClientConfig config, RestAdapter.Log log,
                                                          Converter converter, RequestInterceptor interceptor, ErrorHandler handle, Client client) {
        return new RestAdapter.Builder()
                .setEndpoint(CollectionDataConfig.getInstance().getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(handle)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build()
                .create(CollectionClientApi.class);
    }


    @Provides
    @Singleton
    public IClientConfig provideConfig() {
        // The base URL is looked up on every call, but a RestAdapter built from it keeps the value
        // it saw at build time.
        return new IClientConfig() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getBaseUrl() {
                return EleCollectionConfig.getInstance().getHostUrl();

            }
        };
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String s) {
                // All Retrofit log lines go to Android debug output under the "data log" tag.
                Log.d("data log", s);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // Both APIs share this converter and the shared ObjectMapper from ObjectMapperUtils for
        // request and response bodies.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        // One handler instance turns Retrofit errors into exceptions for both APIs.
        return new BasicErrorHandler();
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
            public void intercept(RequestInterceptor.RequestFacade request) {
                String appkey = ElearningConfigs.getSyncAppKey();

                // A null or empty key throws BizException with a localized message, which stops
                // the request before any header is added.
                if (TextUtils.isEmpty(appkey)) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_collect_data_error));
                }

                // The key value is masked here so it never reaches the log.
                Log.d(TAG, "appkey:***");
                // For a key abc the header value becomes GAEA id="abc", with the key wrapped in
                // escaped double quotes.
                request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appkey + "\"");
            }
        };
    }
}
