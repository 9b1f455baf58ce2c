/*
 * Holds one shared Retrofit RestAdapter.Builder for recommendation calls. The enum's static
 * initializer creates it once, and getBuilder returns it. It uses the library's UcClient,
 * JsonConverter with the shared object mapper, BasicErrorHandler, and full logcat logging. Unlike
 * BizClient, its interceptor stamps every request with an X-Gaea-Authorization header built from
 * the configured sync app key.
 */
package com.nd.hy.android.frame.data.api;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.converter.JsonConverter;
import com.nd.hy.android.frame.data.exception.BasicErrorHandler;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * 功能介绍：
 * <p/>
 * <ul>
 * <li>负责处理接口请求的连接和鉴权</li>
 * </ul>
 */
public enum BizRecommendClient {
    INSTANCE;

    private static final String TAG = "BizRecommendClient";
    private static RestAdapter.Builder sBuilder;
    private static Class               CLS_BUILDER;

    private static RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            // The key is read on each intercepted request, so a changed key applies to later
            // requests without rebuilding. A null key becomes empty, giving GAEA id="". A key abc
            // gives GAEA id="abc".
            String elearningKey = ElearningConfigs.getSyncAppKey();
            if(elearningKey == null) {
                elearningKey = "";
            }
            //默认鉴权
            request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + elearningKey + "\"");
        }
    };

    static {
        //防止Http请求复用
        System.setProperty("http.keepAlive", "false");
        // A failed lookup only prints a stack trace and leaves CLS_BUILDER null.
        try {
            CLS_BUILDER = Class.forName("retrofit.RequestBuilder");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if(sBuilder == null) {
            sBuilder = new RestAdapter.Builder()
                    .setClient(new UcClient())
                    .setLog(new Logger())
                    .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setRequestInterceptor(interceptor)
                    .setErrorHandler(new BasicErrorHandler())
            ;
        }
    }

    /**
     * Every caller shares this builder, so settings such as an endpoint persist across callers.
     */
    public static RestAdapter.Builder getBuilder() {
        return sBuilder;
    }

    private static class Logger implements RestAdapter.Log {
        @Override
        public void log(String msg) {
            Log.d(TAG, msg);
        }
    }

}
