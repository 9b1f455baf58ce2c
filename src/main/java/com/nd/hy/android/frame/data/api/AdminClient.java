/*
 * Keeps one shared Retrofit RestAdapter.Builder for admin service calls. The enum's static
 * initializer builds it once, and getBuilder hands it out. Every request goes through
 * AdminUcOkClient. That client asks an AdminUcClientHandlerImpl whether the request still lacks an
 * Authorization header. If it does, the client adds an empty body where needed, attaches the
 * signed and standard headers, sends the request, and passes the response back to the handler so
 * error codes can trigger a resend or an event. A request that already carries Authorization is
 * sent and returned untouched.
 */
package com.nd.hy.android.frame.data.api;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.data.converter.JsonConverter;
import com.nd.hy.android.frame.data.exception.BasicErrorHandler;
import com.nd.sdp.android.uc.client.UcClientHandler;
import com.nd.sdp.android.uc.client.UcOkClient;
import com.nd.sdp.android.uc.client.UcRequestInterceptor;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 *
 * <pre>
 * 使用 {@link AdminUcOkClient}
 * 使用 {@link retrofit.ErrorHandler}
 * </pre>
 * 功能介绍：
 * <p/>
 * <ul>
 * <li>负责作为管理维护接口服务, 将会检查所有的error响应</li>
 * </ul>
 *
*/
public enum AdminClient {
    INSTANCE;

    private static final String TAG           = "AdminClient";
    private static Class        CLS_BUILDER;

    private static RestAdapter.Builder sBuilder;

    /**
     * 拦截器
     */
    private static RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
        }
    };

    static {
        //防止Http请求复用
        System.setProperty("http.keepAlive", "false");
        // If the class lookup fails, only a stack trace is printed and CLS_BUILDER stays null, so
        // the builder is still created.
        try {
            CLS_BUILDER = Class.forName("retrofit.RequestBuilder");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // The same builder object is returned to every caller. Any setter a caller applies to it,
        // such as an endpoint, stays on it for later callers.
        if (sBuilder == null) {
            sBuilder = new RestAdapter.Builder()
                    .setClient(new AdminUcOkClient())
                    .setLog(new Logger())
                    .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setRequestInterceptor(interceptor)
                    .setErrorHandler(new BasicErrorHandler())
            ;
        }
    }

    public static RestAdapter.Builder getBuilder() {
        return sBuilder;
    }

    private static class AdminUcOkClient extends UcOkClient {

        private UcClientHandler mUcClientHandler;

        public AdminUcOkClient() {
            init();
        }

        /**
         * The interceptor goes to the handler, which applies it to each new request before the
         * headers are added.
         */
        public AdminUcOkClient(UcRequestInterceptor interceptor) {
            init(interceptor);
        }

        public AdminUcOkClient(OkHttpClient client) {
            super(client);
            init();
        }

        public AdminUcOkClient(OkHttpClient client, UcRequestInterceptor interceptor) {
            super(client);
            init(interceptor);
        }

        private void init() {
            mUcClientHandler = new AdminUcClientHandlerImpl();
        }

        private void init(UcRequestInterceptor interceptor) {
            mUcClientHandler = new AdminUcClientHandlerImpl(interceptor);
        }

        @Override
        public Response execute(Request request) throws IOException {
            // A request already carrying Authorization is treated as a repeat. Resends built by
            // the handler's refreshAuthorization come back through this method with that header,
            // so they skip both signing and checkResponse and cannot start another round of error
            // handling.
            boolean pass = mUcClientHandler.isNewRequest(request);
            Response response;
            Request newRequest = request;
            if (pass) {
                // The empty body is set first because convertToMafRequest copies the body of
                // whatever request it receives.
                newRequest = mUcClientHandler.putEmptyBodyIfNecessary(request);
                newRequest = mUcClientHandler.convertToMafRequest(newRequest);
            }

            response = super.execute(newRequest);
            // Passing this client lets the handler resend through the same execute path.
            return pass ? mUcClientHandler.checkResponse(this, response, newRequest) : response;
        }
    }

    /**
     * Sends Retrofit's FULL-level log lines to logcat at debug level under the AdminClient tag.
     */
    private static class Logger implements RestAdapter.Log {
        @Override
        public void log(String msg) {
            Log.d(TAG, msg);
        }
    }

}
