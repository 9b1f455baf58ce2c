/*
 * A retrofit Client that first sends each request through SimpleRestDao and the smartcan path. A
 * ResourceException goes to the client handler, then becomes a network error for connector
 * failures or a Response built from its status and error JSON otherwise; an UnSupportException
 * falls back to UcSupportClient, with the handler checking the result. Constructing any instance
 * also registers User-Agent products from the app manifest metadata, once per process.
 */
package com.nd.sdp.android.uc.client.rest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.sdp.android.uc.client.UcClientHandler;
import com.nd.sdp.android.uc.client.UcClientHandlerImpl;
import com.nd.sdp.android.uc.client.UcSupportClient;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedString;

/**
 * 实现Rest Client，使用Mutual组件发起请求。
 */
public abstract class UcRestClient implements Client {

    /**
     * 无网络可用的异常
     */
    public static class NetworkConnectException extends IOException {

        /**
         * The original failure, kept so callers can read its status after unwrapping this from the
         * RetrofitError.
         */
        private ResourceException mResourceException;

        public NetworkConnectException(ResourceException resourceException) {
            super(resourceException);
            mResourceException = resourceException;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ResourceException getResourceException() {
            return mResourceException;
        }
    }

    /**
     * Guarded by the synchronized appendProducts and set before the metadata is read, so the
     * products are registered at most once even if a lookup fails.
     */
    private static boolean sHasModifyUserAgent = false;
    private UcClientHandler mClientHandler;
    private Client mSupportClient;
    private String mComponentName;

    public UcRestClient(@NonNull String componentName) {
        mComponentName = componentName;
        appendProducts();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both metadata reads log and swallow NameNotFoundException, leaving the user agent unchanged
     * for that key.
     */
    private static synchronized void appendProducts() {
        if (!sHasModifyUserAgent) {
            sHasModifyUserAgent = true;
            HermesLogger.D.print("UserAgent", "Start");
            String buildData;

            Context context = AppContextUtils.getContext();
            try {
                Bundle metaData = getAppInfoForMetaData(context).metaData;
                buildData = metaData != null ? metaData.getString("build-date") : null;
                if (!TextUtils.isEmpty(buildData)) {
                    buildData = buildData.trim();
                    HermesLogger.D.print("UserAgent", "build-data:" + buildData);
                    // Only values starting with "D" add a product: "D123" registers E101 with
                    // version "123" and a comment such as "(com.example.app;Android11)".
                    if (buildData.startsWith("D")) {
                        String e101UaApp = "(" + AppContextUtils.getContext().getPackageName()
                                + ";" + "Android" + Build.VERSION.RELEASE + ")";

                        UserAgentUtils.putProduct(
                                new UserAgentUtils.Product("E101", buildData.substring(1), e101UaApp));
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                HermesLogger.E.print(e);
            }

            try {
                Bundle metaData = getAppInfoForMetaData(context).metaData;
                // The whole trimmed e101-ua-ext value is registered as a product, independent of
                // build-date.
                buildData = metaData != null ? metaData.getString("e101-ua-ext") : null;
                if (!TextUtils.isEmpty(buildData)) {
                    buildData = buildData.trim();
                    HermesLogger.D.print("UserAgent", "e101-ua-ext:" + buildData);
                    UserAgentUtils.putProduct(new UserAgentUtils.Product(buildData));
                }
            } catch (PackageManager.NameNotFoundException e) {
                HermesLogger.E.print(e);
            }
            HermesLogger.D.print("UserAgent", "End");
        }
    }

    private static ApplicationInfo getAppInfoForMetaData(Context context)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        return pm.getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
    }

    /**
     * Created lazily on first use; synchronized so concurrent executes share one handler.
     */
    private synchronized UcClientHandler getClientHandler() {
        if (mClientHandler == null) {
            mClientHandler = new UcClientHandlerImpl();
        }
        return mClientHandler;
    }

    /**
     * Wraps the exception's extra error JSON as the response body; null when the exception, its
     * extra info or the JSON is missing or empty.
     */
    private static TypedInput getInfoJson(ResourceException e) {
        String infoJson = null;
        TypedInput typedInput = null;
        if (e != null && e.getExtraErrorInfo() != null) {
            infoJson = e.getExtraErrorInfo().getJson();
            if (!TextUtils.isEmpty(infoJson)) {
                typedInput = new TypedString(infoJson);
            }
        }
        return typedInput;
    }

    private synchronized Client getSupportClient() {
        if (mSupportClient == null) {
            mSupportClient = new UcSupportClient();
        }
        return mSupportClient;
    }

    /**
     * 普通的retrofit处理
     * 
     * @param request
     *            request Retrofit定义的请求内容
     * @return Response
     * @throws IOException
     */
    private Response normalRequest(final Request request) throws IOException {
        // UcSupportClient executes the request, then the handler's checkResponse result is
        // returned.
        Response retrofitResponse = getSupportClient().execute(request);

        // 检查响应结果
        return getClientHandler().checkResponse(this, retrofitResponse, request);
    }

    @Override
    public Response execute(@NonNull Request request) throws IOException {
        Response response = null;

        // 使用Mutual request 逻辑
        SimpleRestDao restDao = new SimpleRestDao("", request.getUrl());
        try {
            response = restDao.request(request, mComponentName);
        } catch (ResourceException ex) {
            getClientHandler().handleResourceException(this, request, ex);
            // Connector errors surface as a RetrofitError network error wrapping
            // NetworkConnectException; other statuses become a normal Response.
            if (Status.isConnectorError(ex.getStatus().getCode())) {
                throw RetrofitError.networkError(request.getUrl(), new NetworkConnectException(ex));
            } else {
                // Example: status 404 with description d yields a Response with code 404, reason
                // d, no headers and the error JSON, or null, as body.
                response = new Response(request.getUrl(), ex.getStatus().getCode(), ex.getStatus()
                        .getDescription(), new ArrayList<Header>(),
                        getInfoJson(ex));
            }
        } catch (UnSupportException ex) {
            // Thrown when the smartcan NetworkRequest cannot be obtained, so the request goes
            // through UcSupportClient instead.
            response = normalRequest(request);
        }
        return response;
    }

}
