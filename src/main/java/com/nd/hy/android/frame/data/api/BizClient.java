/*
 * Holds one shared Retrofit RestAdapter.Builder for business API calls. The enum's static
 * initializer creates it once, and getBuilder returns it. Requests go through the library's
 * UcClient, and bodies are converted with JsonConverter using the shared object mapper. Errors go
 * to BasicErrorHandler, and full logs go to logcat under the BizClient tag. The request
 * interceptor adds nothing to requests.
 */
package com.nd.hy.android.frame.data.api;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.data.converter.JsonConverter;
import com.nd.hy.android.frame.data.exception.BasicErrorHandler;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * 设计模式说明：
 * <p/>
 * <ul>
 * <li>采用enum单例模式</li>
 * </ul>
 */
public enum  BizClient {
    INSTANCE;

    private  static final String TAG = "BizClient";
    private static RestAdapter.Builder sBuilder;
    private static Class               CLS_BUILDER;
    private static       RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
        }
    };

    static {
        //防止Http请求复用
        System.setProperty("http.keepAlive", "false");
        // A failed lookup only prints a stack trace; the builder below is still created.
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
     * Every caller gets the same builder object, so settings a caller applies remain for later
     * callers.
     */
    public static RestAdapter.Builder getBuilder() {
        return sBuilder;
    }

    /**
     * Forwards Retrofit's FULL-level log lines to Log.d under this class's tag.
     */
    private static class Logger implements RestAdapter.Log {
        @Override
        public void log(String msg) {
            Log.d(TAG, msg);
        }
    }
}
