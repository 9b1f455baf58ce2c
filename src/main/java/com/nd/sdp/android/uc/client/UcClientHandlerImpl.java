/*
 * Prepares outgoing user-center requests and handles failed responses for the REST client.
 * convertToMafRequest runs the optional request interceptor, then adds a MAC Authorization header
 * when the user is logged in, plus Accept, User-Agent and Accept-Language headers. checkResponse
 * buffers the body of any response with status 400 or above, parses its error code and passes it
 * to handleError. handleError may refresh the token or server time and resend the request through
 * the given client with a new Authorization header, open the logout page, or post project events.
 * mUcProxy supplies login state, MAC content, tokens and event posting to all of these steps.
 */
package com.nd.sdp.android.uc.client;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.model.Error;
import com.nd.sdp.android.uc.client.util.EmptyOutput;
import com.nd.sdp.android.uc.client.util.HttpUtil;
import com.nd.sdp.android.uc.client.util.InputTypeUtil;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.sdp.android.uc.client.util.UrlUtil;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UcClientHandlerImpl implements UcClientHandler {

    /**
     * Set by every constructor; the constructors without a proxy argument create a
     * DefaultUcToolProxy.
     */
    private UcToolProxy mUcProxy;
    /**
     * Optional; while null, convertToMafRequest uses the incoming request as it is.
     */
    private UcRequestInterceptor mInterceptor;
    /**
     * Only the two-interceptor constructor sets this; while null, an invalid-token error always
     * opens the logout page.
     */
    private UcResponseErrorInterceptor mErrorInterceptor;

    /** 用户中心服务 */
    public static final String BIZ_NAME = "UC";

    /** Token 过期 */
    public static final String AUTH_TOKEN_EXPIRED = BIZ_NAME + "/AUTH_TOKEN_EXPIRED";

    /** Token 无效 */
    public static final String AUTH_INVALID_TOKEN = BIZ_NAME + "/AUTH_INVALID_TOKEN";

    /** Nonce 无效 */
    public static final String NONCE_INVALID = BIZ_NAME + "/NONCE_INVALID";

    /** 请求时间戳无效 */
    public static final String AUTH_INVALID_TIMESTAMP = BIZ_NAME + "/AUTH_INVALID_TIMESTAMP";


    /** 学科项目不可用 */
    public static final String ELE_PROJECT_NOT_AVAILABLE = "ELEARNING/PROJECT_NOT_AVAILABLE";

    /** 学科项目需要更新 */
    public static final String ELE_APP_NEED_UPGRADE = "ELEARNING/APP_NEED_UPGRADE";

    /** 版本不一致 */
    public static final String MAF_CLIENT_NOT_MATCH = "MAF/CLIENT_NOT_MATCH";

    /** {@link UcClientHandlerImpl#handleProjectError(Error)} 事件"学科项目不可用"*/
    private static final String EVENT_PROJECT_NOT_AVAILABLE = "EleProjectNotAvailable";

    /** {@link UcClientHandlerImpl#handleProjectError(Error)} 事件"学科项目需要更新"*/
    private static final String EVENT_PROJECT_MUST_UPGRADE  = "EleProjectMustUpgrade";

    public UcClientHandlerImpl() {
        this.mUcProxy = new DefaultUcToolProxy();
    }

    public UcClientHandlerImpl(UcRequestInterceptor requestInterceptor) {
        this.mUcProxy = new DefaultUcToolProxy();
        this.mInterceptor = requestInterceptor;
    }

    /**
     * Chains to the single-interceptor constructor so the default proxy is still created.
     */
    public UcClientHandlerImpl(UcRequestInterceptor requestInterceptor, UcResponseErrorInterceptor errorInterceptor) {
        this(requestInterceptor);
        this.mErrorInterceptor = errorInterceptor;
    }

    /**
     * Both interceptors stay null with this constructor.
     */
    public UcClientHandlerImpl(UcToolProxy ucProxy) {
        this.mUcProxy = ucProxy;
    }

    public UcClientHandlerImpl(UcToolProxy ucProxy, UcRequestInterceptor requestInterceptor) {
        this.mUcProxy = ucProxy;
        this.mInterceptor = requestInterceptor;
    }

    /**
     * Builds the header value from the JSON the proxy computes for the method, the authority and
     * the resource id. Missing keys become empty strings through optString. Unparseable JSON is
     * logged, and the empty string is returned. For example, with token t, nonce n and mac m, the
     * result is ` MAC id="t",nonce="n",mac="m"`, with a leading space.
     */
    private String getAuthHeader(Request request) {
        String headerValue = "";

        URI uri = URI.create(request.getUrl());
        // getAuthority keeps any port, so the MAC is computed over host:port when a port is
        // present.
        String hostname = uri.getAuthority();

        String resourceId = UrlUtil.getResourceId(hostname, uri.toString());

        String jsonContent = mUcProxy.calculateMACContent(UcMethodConverter.convertToUcMethod(request.getMethod()),
                hostname, resourceId, false);
        try {
            JSONObject jsonMac = new JSONObject(jsonContent);
            String hmac = jsonMac.optString("mac");
            String mac_id = jsonMac.optString("access_token");
            String nonce = jsonMac.optString("nonce");

            headerValue = " MAC id=\"" + mac_id + "\",nonce=\"" + nonce + "\",mac=\"" + hmac + "\"";

        } catch (JSONException e) {
            Logger.e(e);
        }
        return headerValue;
    }

    /**
     * Returns the given response unless a resend succeeds. Each resend goes through
     * refreshAuthorization, so it carries a newly computed header. If the refresh or the execute
     * throws, the exception is logged and the buffered error response is returned. Codes not
     * listed here return the response unchanged.
     */
    private Response handleError(Client client, Error errorBody, Response response, Request request) {
        Response result = response;
        switch (errorBody.getCode()) {
            case AUTH_TOKEN_EXPIRED:
                String refreshToken = mUcProxy.getRefreshToken();
                try {
                    // The token must be refreshed before refreshAuthorization runs, so the new MAC
                    // is built from the refreshed credentials.
                    mUcProxy.refreshToken(refreshToken);
                    result = client.execute(refreshAuthorization(request));
                } catch (AccountException | IOException e1) {
                    Logger.e(e1);
                }
                break;
            case AUTH_INVALID_TIMESTAMP:
                try {
                    // The server time is updated first, so the request is re-signed only after
                    // that update.
                    mUcProxy.updateServerTime();
                    result = client.execute(refreshAuthorization(request));
                } catch (AccountException | IOException e1) {
                    Logger.e(e1);
                }
                break;
            case AUTH_INVALID_TOKEN:
                //注销用户，清除本地登录态
                final String uri = "cmp://com.nd.sdp.uc_component/logout";
                // The logout page opens unless an error interceptor is set and its
                // onAuthInvalidToken returns true; then the failed response is returned.
                if (mErrorInterceptor != null && mErrorInterceptor.onAuthInvalidToken()) {
                    break;
                }

                // A zero-delay timer observed on the Android main thread runs the page navigation
                // there. Meanwhile this method returns the failed response at once.
                Observable.timer(0, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                AppFactory.instance().goPage(AppContextUtils.getContext(), uri);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.e(throwable);
                            }
                        });
                break;
            case NONCE_INVALID:
                try {
                    // The request is re-signed with a fresh MAC computation without touching the
                    // token. An IOException is printed, and the original response is kept.
                    result = client.execute(refreshAuthorization(request));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case ELE_PROJECT_NOT_AVAILABLE:
                mUcProxy.postEvent(EVENT_PROJECT_NOT_AVAILABLE, errorBody.getMessage());
                break;

            // Both codes post the same upgrade event.
            case ELE_APP_NEED_UPGRADE:
            case MAF_CLIENT_NOT_MATCH:
                mUcProxy.postEvent(EVENT_PROJECT_MUST_UPGRADE, errorBody.getMessage());
                break;

        }
        return result;
    }

    /**
     * Returns true only after posting an event for one of the two codes. Unlike handleError,
     * ELE_APP_NEED_UPGRADE reaches default and posts nothing.
     */
    private boolean handleProjectError(Error errorBody) {
        switch (errorBody.getCode()) {

            case ELE_PROJECT_NOT_AVAILABLE:
                mUcProxy.postEvent(EVENT_PROJECT_NOT_AVAILABLE, errorBody.getMessage());
                return true;

            case MAF_CLIENT_NOT_MATCH:
                mUcProxy.postEvent(EVENT_PROJECT_MUST_UPGRADE, errorBody.getMessage());
                return true;

            default:
                return false;
        }
    }

    @Override
    public Response checkResponse(Client client, Response response, Request request) {

        if (response != null && response.getStatus() >= 400) {
            try {
                // Reading the body consumes its stream. The lines below therefore rebuild the
                // response over a ByteArrayInputStream of the same content, so later readers can
                // read the body again.
                String content = IOUtils.readToString(response.getBody().in());
                Error errorBody = HttpUtil.getResponseCode(content);

                ByteArrayInputStream inputStream = new ByteArrayInputStream(content.getBytes());
                TypedInput typedInput = InputTypeUtil.create(response.getBody().mimeType(),
                        response.getBody().length(), inputStream);
                Response errorResponse = new Response(response.getUrl(), response.getStatus(),
                        response.getReason(), response.getHeaders(), typedInput);

                // A body with no error code is returned rebuilt but otherwise unhandled.
                if (TextUtils.isEmpty(errorBody.getCode())) {
                    return errorResponse;
                }

                response = handleError(client, errorBody, errorResponse, request);
            } catch (IOException e) {
                // If reading fails, the original response object is returned.
                Logger.e(e);
            }
        }
        return response;
    }

    @Override
    public Request convertToMafRequest(@NonNull Request httpRequest) {
        if (mInterceptor != null) {
            httpRequest = mInterceptor.interceptUcRequest(httpRequest);
        }

        // The headers are copied into a new list, which the rebuilt request receives.
        List<Header> headers = new ArrayList<>(httpRequest.getHeaders());
        // The Authorization header is added only for a logged-in user. isNewRequest relies on
        // whether this header is present.
        if (mUcProxy.isLogin()) {
            headers.add(new Header("Authorization", getAuthHeader(httpRequest)));
        }

        //添加HTTP默认的头信息
        headers.add(new Header("Accept", "application/sdp+json"));
        headers.add(new Header("User-Agent", mUcProxy.getUserAgent()));
        headers.add(new Header("Accept-Language", mUcProxy.getLanguage()));

        return new Request(httpRequest.getMethod(), httpRequest.getUrl(), headers, httpRequest.getBody());
    }

    @Override
    public void handleResourceException(Client client, Request request, ResourceException exception) throws IOException {
        // Only posts project events for status 400 or above when extra error info exists. It never
        // throws itself, and the result of handleProjectError is ignored.
        if (exception != null && exception.getStatus().getCode() >= 400) {
            ExtraErrorInfo info = exception.getExtraErrorInfo();
            if (info != null) {
                handleProjectError(new Error(info.getCode(), info.getMessage()));
            }
        }
    }

    @Override
    public boolean isNewRequest(Request request) {
        List<Header> headers = request.getHeaders();
        for (Header header: headers) {
            if (header.getName().equals("Authorization")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Request putEmptyBodyIfNecessary(Request request) {
        // The empty body is replaced with EmptyOutput.INSTANCE only for methods HttpUtil reports
        // as needing a body. Any other request is returned as the same instance.
        if (HttpUtil.isNeedBodyMethod(request) && HttpUtil.isEmptyBody(request)) {
            return new Request(request.getMethod(), request.getUrl(), request.getHeaders(), EmptyOutput.INSTANCE);
        } else {
            return request;
        }
    }

    /**
     * Only the first Authorization header is removed from a copy, then a freshly computed one is
     * appended. The break right after remove keeps the for-each loop from iterating over the
     * changed list. For example, [Accept, Authorization, User-Agent] loses index 1 and becomes
     * [Accept, User-Agent, Authorization].
     */
    public Request refreshAuthorization(Request request) {
        List<Header> headers = new ArrayList<>(request.getHeaders());
        int index = 0;
        for (Header h: headers) {
            if(h.getName().equals("Authorization")) {
                headers.remove(index);
                break;
            }
            index++;
        }
        headers.add(new Header("Authorization", getAuthHeader(request)));
        return new Request(request.getMethod(), request.getUrl(), headers, request.getBody());
    }
}
