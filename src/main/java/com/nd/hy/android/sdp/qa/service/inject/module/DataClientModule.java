/*
 * Creates the Retrofit services for the three Q&A hosts and the log they write to. Each provide
 * method builds its own RestAdapter through builder and reads its host from EleQaConfig at call
 * time, so EleQaConfig.init must have run first. Responses are parsed with Jackson, and every
 * request and response is logged in full.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.core.restful.ClientResource;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * Builds the REST services of the Q&A module on the hosts that EleQaConfig read (or on the
 * stand-in server that ClientResource.redirect points them at), signed for the user as the other e-learning modules' are.
 */
public class DataClientModule {

    private static final String TAG = "DataClientModule";

    public ClientApi provideClientApi(RestAdapter.Log log) {
        return builder(EleQaConfig.getInstance().getQaHost(), log).create(ClientApi.class);
    }

    public WebClientApi provideWebClientApi(RestAdapter.Log log) {
        return builder(EleQaConfig.getInstance().getQaWebHost(), log).create(WebClientApi.class);
    }

    public MyStudyClientApi provideMyStudyClientApi(RestAdapter.Log log) {
        return builder(EleQaConfig.getInstance().getMyStudyHost(), log).create(MyStudyClientApi.class);
    }

    /**
     * Sends Retrofit's log lines to Android's debug log under this class's tag. At FULL level
     * these include headers and bodies.
     */
    public RestAdapter.Log provideLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String message) {
                Log.d(TAG, message);
            }
        };
    }

    private static RestAdapter builder(String endpoint, RestAdapter.Log log) {
        // Unknown JSON properties are skipped instead of failing the whole parse, so fields the
        // model classes do not declare do not break a response.
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // The endpoint goes through ClientResource.redirect before use, and UcClient carries the
        // requests.
        return new RestAdapter.Builder()
                .setEndpoint(ClientResource.redirect(endpoint))
                .setClient(new UcClient())
                .setConverter(new JacksonConverter(mapper))
                .setLog(log)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
    }
}
