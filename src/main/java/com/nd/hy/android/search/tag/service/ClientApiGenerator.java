/*
 * Builds Retrofit service proxies for a given interface class. The long overload passes every
 * collaborator into a new RestAdapter. The short overload fills in a debug logger, a JSON
 * converter backed by the shared ObjectMapper and a BasicErrorHandler, so callers only supply the
 * endpoint, interceptor and HTTP client.
 */
package com.nd.hy.android.search.tag.service;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.data.converter.JsonConverter;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.search.tag.common.BasicErrorHandler;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * <pre>
 * 构建请求接口实例的生成器类
 * </pre>
 */
public class ClientApiGenerator {

    public ClientApiGenerator() {
    }

    /**
     * Forwards each adapter log line to HermesLogger's D channel; because the level is FULL, this
     * includes request and response headers and bodies.
     */
    private static class DefaultLogger implements RestAdapter.Log {
        @Override
        public void log(String msg) {
            HermesLogger.D.print(msg);
        }
    }

    /**
     * Each call builds a fresh RestAdapter, so no adapter is shared between proxies, and the log
     * level is always FULL whatever log is passed in.
     */
    public static <T> T buildApi(Class<T> clz, Client client, String endPoint, RestAdapter.Log log,
                                 Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler) {
        return new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL).build().create(clz);
    }

    /**
     * Convenience overload that supplies the default logger, the JSON converter and the error
     * handler.
     */
    public static <T> T buildApi(Class<T> clz, String endPoint, RequestInterceptor requestInterceptor, Client client) {
        return buildApi(clz, client, endPoint, new DefaultLogger(),
                new JsonConverter(ObjectMapperUtils.getMapperInstance()), requestInterceptor, new BasicErrorHandler());
    }
}
