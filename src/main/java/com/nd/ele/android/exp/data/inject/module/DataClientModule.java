/*
 * Supplies the shared Retrofit 1 plumbing for the data layer and builds one REST API interface per
 * backend service on top of it. The shared pieces are a JSON converter, a UcClient transport, a
 * BasicErrorHandler, an ExpRequestInterceptor and a log sink. Each API provider receives those
 * five pieces as injected parameters and reads its base URL from the ExpDataConfig singleton at
 * the moment it is provided. It passes everything to createRestAdapter and asks the resulting
 * adapter for a proxy of its interface. Every provider is @Singleton, so within one component each
 * URL is read and each adapter built only once; later changes to ExpDataConfig do not reach an API
 * that is already built.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.common.BasicErrorHandler;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.common.JsonConverter;
import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.config.ExpRequestInterceptor;
import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.ele.android.exp.data.service.api.OnlineExamApi;
import com.nd.ele.android.exp.data.service.api.PeriodApi;
import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
import com.nd.ele.android.exp.data.service.api.PkApi;
import com.nd.ele.android.exp.data.service.api.PkGatewayApi;
import com.nd.ele.android.exp.data.service.api.ResourceApi;
import com.nd.ele.android.exp.data.service.api.WqApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * 数据层的公用依赖关系
 */
@dagger.Module
public class DataClientModule {

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Converts request and response bodies for every API built here, using the mapper returned by
     * ObjectMapperUtils.getMapperInstance(), so all services share one JSON configuration.
     */
    @Provides
    @Singleton
    public Converter provideConverter() {
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    /**
     * HTTP transport handed to every adapter; being a singleton, all eleven APIs send their calls
     * through this one UcClient instance.
     */
    @Provides
    @Singleton
    public Client provideClient() {
        return new UcClient();
    }


    /**
     * Retrofit hands this handler the error of any failed call, and whatever it returns is what
     * the caller of an API method receives.
     */
    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

    /**
     * Runs on every outgoing request of every API below, before the request reaches the client.
     */
    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new ExpRequestInterceptor();
    }


    /**
     * Log sink for all adapters; each line Retrofit emits is forwarded to ExpLog.d under the tag
     * "http".
     */
    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Called once per log line, so with FULL logging a single request produces many calls
            // here.
            @Override
            public void log(String message) {
                ExpLog.d("http", message);
            }
        };
    }

    private RestAdapter createRestAdapter(final String endpoint, RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return new RestAdapter.Builder().setEndpoint(endpoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL).build();
    }

    /**
     * Each API provider follows the same pattern: read one URL from ExpDataConfig, build an
     * adapter for it, then create the interface proxy. Here the URL comes from getWqApiUrl.
     */
    @Provides
    @Singleton
    public WqApi provideWqApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getWqApiUrl(), log, converter, requestInterceptor, errorHandler, client).create(WqApi.class);
    }

    /**
     * Same shared collaborators as WqApi, but pointed at the separate gateway URL, so the two
     * interfaces can live on different hosts.
     */
    @Provides
    @Singleton
    public WqGatewayApi provideWqGatewayApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getWqGatewayUrl(), log, converter, requestInterceptor, errorHandler, client).create(WqGatewayApi.class);
    }


    @Provides
    @Singleton
    public PkApi providePkApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getPkUrl(), log, converter, requestInterceptor, errorHandler, client).create(PkApi.class);
    }

    /**
     * Gateway counterpart of PkApi; it uses getPkGatewayUrl rather than getPkUrl.
     */
    @Provides
    @Singleton
    public PkGatewayApi providePkGatewayApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getPkGatewayUrl(), log, converter, requestInterceptor, errorHandler, client).create(PkGatewayApi.class);
    }

    @Provides
    @Singleton
    public PeriodApi providePeriodApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getPeriodUrl(), log, converter, requestInterceptor, errorHandler, client).create(PeriodApi.class);
    }

    @Provides
    @Singleton
    public PeriodGatewayApi providePeriodGatewayApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        // The chained create() call is split across lines here but behaves the same as in the
        // other providers.
        return createRestAdapter(ExpDataConfig.getInstance().getPeriodGatewayUrl(), log, converter, requestInterceptor, errorHandler, client)
                .create(PeriodGatewayApi.class);
    }

    @Provides
    @Singleton
    public AnswerApi provideAnswerApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getAnswerUrl(), log, converter, requestInterceptor, errorHandler, client).create(AnswerApi.class);
    }


    @Provides
    @Singleton
    public ExamApi provideExamApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getExamUrl(), log, converter, requestInterceptor, errorHandler, client).create(ExamApi.class);
    }


    @Provides
    @Singleton
    public MarkApi provideMarkApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getMarkUrl(), log, converter, requestInterceptor, errorHandler, client).create(MarkApi.class);
    }

    @Provides
    @Singleton
    public OnlineExamApi provideOnlineExamApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getOnlineExamUrl(), log, converter, requestInterceptor, errorHandler, client).create(OnlineExamApi.class);
    }


    /**
     * The method name says gateway, but the endpoint comes from getResourceUrl, and the type it
     * binds is ResourceApi.
     */
    @Provides
    @Singleton
    public ResourceApi provideResourceGatewayApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getResourceUrl(), log, converter, requestInterceptor, errorHandler, client).create(ResourceApi.class);
    }

}
