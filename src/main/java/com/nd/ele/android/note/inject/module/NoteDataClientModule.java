/*
 * Dagger module that assembles a Retrofit 1 stack. It provides a request interceptor, a JSON
 * converter over a shared ObjectMapper, a UcClient, an error handler and a log that forwards to
 * NoteLog. provideGateWayApi and provideNoteApi combine those same five pieces through
 * createRestAdapter and differ only in the endpoint read from AppFacCfgUtil, so both API proxies
 * are built from identical inputs apart from the URL.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.common.BasicErrorHandler;
import com.nd.ele.android.note.common.JsonConverter;
import com.nd.ele.android.note.common.NoteLog;
import com.nd.ele.android.note.config.NoteRequestInterceptor;
import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.ele.android.note.util.AppFacCfgUtil;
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

@dagger.Module
public class NoteDataClientModule {

    public NoteDataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Singleton
    @Provides
    public RequestInterceptor provideRequestInterceptor() {
        return new NoteRequestInterceptor();
    }

    @Singleton
    @Provides
    public Converter provideConverter() {
        // Wraps the mapper returned by ObjectMapperUtils.getMapperInstance(), so JSON reading and
        // writing follow that mapper's settings.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Singleton
    @Provides
    public Client provideClient() {
        return new UcClient();
    }

    @Singleton
    @Provides
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }


    @Singleton
    @Provides
    public GateWayApi provideGateWayApi(
            RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler,
            Client client) {
        // getInstance() is called before the static endpoint getter, and its return value is not
        // kept.
        AppFacCfgUtil.getInstance();
        return createRestAdapter(AppFacCfgUtil.getEleNoteGateWay(), log, converter, requestInterceptor, errorHandler, client)
                .create(GateWayApi.class);
    }

    @Singleton
    @Provides
    public NoteApi provideNoteApi(
            RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler,
            Client client) {
        AppFacCfgUtil.getInstance();
        // Same assembly as provideGateWayApi, but pointed at the getEleNoteApi() endpoint.
        return createRestAdapter(AppFacCfgUtil.getEleNoteApi(), log, converter, requestInterceptor, errorHandler, client)
                .create(NoteApi.class);
    }

    @Singleton
    @Provides
    public RestAdapter.Log providerLog() {
        // Anonymous Log that sends every line Retrofit writes to NoteLog.d under the tag "http".
        return new RestAdapter.Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String message) {
                NoteLog.d("http", message);
            }
        };
    }


    /**
     * Builds a new RestAdapter on each call. The FULL log level makes Retrofit log request and
     * response lines, headers and bodies through the given Log.
     */
    private RestAdapter createRestAdapter(String url,
                                          RestAdapter.Log log,
                                          Converter converter,
                                          RequestInterceptor requestInterceptor,
                                          ErrorHandler errorHandler,
                                          Client client) {
        return new RestAdapter.Builder()
                .setEndpoint(url)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
    }

}
