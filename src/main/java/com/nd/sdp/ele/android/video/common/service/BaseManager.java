/*
 * Builds the single Retrofit client used for video key calls. A static block prepares a shared
 * builder once, with the HTTP client, logging, JSON conversion, error handling and an
 * authorization header. getClientApi then sets the endpoint, creates the ClientApi proxy on first
 * use and reuses it after that.
 */
package com.nd.sdp.ele.android.video.common.service;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.exception.BasicErrorHandler;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.ele.android.video.common.m3u8.EleVideoHostHelper;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class BaseManager {

    public static final String TAG = "BaseManager";
    private static RestAdapter.Builder sBuilder;
    private static ClientApi sApi;

    static {
        // Turns off HTTP keep-alive for the whole process before any request is made.
        System.setProperty("http.keepAlive", "false");

        if (sBuilder == null) {
            sBuilder = new RestAdapter.Builder()
                    .setClient(new UcClient())
                    .setLog(new Logger())
                    .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade request) {
                            // Runs on every request, so the app key is read again each time.
                            request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey()+ "\"");
                        }
                    })
                    .setErrorHandler(new BasicErrorHandler());
        }
    }

    public static ClientApi getClientApi() {
        if (sApi == null) {
            // The host is read only here, on the first call. Changing it through
            // EleVideoHostHelper afterwards does not affect the cached client.
            sApi = sBuilder.setEndpoint(EleVideoHostHelper.INSTANCE.getVideoKeyHost())
                    .build()
                    .create(ClientApi.class);
        }
        return sApi;
    }

    /**
     * rest 日志
     */
    private static class Logger implements RestAdapter.Log {

        @Override
        public void log(String s) {
            // Sends Retrofit log lines to the common logger under this class's tag.
            com.nd.sdp.ele.android.video.common.log.Logger.debug(TAG, s);
        }
    }
}
