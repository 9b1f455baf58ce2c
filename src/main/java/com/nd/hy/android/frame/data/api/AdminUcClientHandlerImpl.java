/*
 * Implements the UC client hooks that AdminClient's HTTP client calls around each request.
 * Outgoing requests are signed with a MAC Authorization header when the user is logged in, and
 * Accept, User-Agent and Accept-Language headers are added. A response with status 400 or above
 * has its body read once and parsed for an error code, then rebuilt so later readers still get a
 * body. Depending on the code, the handler refreshes the token or the server time and resends with
 * a newly signed header, re-signs after a bad nonce, opens the logout page, or posts a project
 * event through the UcToolProxy.
 */
package com.nd.hy.android.frame.data.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.android.uc.client.DefaultUcToolProxy;
import com.nd.sdp.android.uc.client.UcClientHandler;
import com.nd.sdp.android.uc.client.UcRequestInterceptor;
import com.nd.sdp.android.uc.client.UcResponseErrorInterceptor;
import com.nd.sdp.android.uc.client.UcToolProxy;
import com.nd.sdp.android.uc.client.log.Logger;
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

/**
 * 管理后台接口安全处理
 */
public class AdminUcClientHandlerImpl implements UcClientHandler {

    /**
     * These code strings are compared exactly against the error code parsed from the response body
     * in handleError.
     */
    public static final String AUTH_INVALID_TIMESTAMP = "UC/AUTH_INVALID_TIMESTAMP";
    public static final String AUTH_INVALID_TOKEN = "UC/AUTH_INVALID_TOKEN";
    public static final String AUTH_TOKEN_EXPIRED = "UC/AUTH_TOKEN_EXPIRED";
    public static final String NONCE_INVALID = "UC/NONCE_INVALID";

    public static final String MAF_CLIENT_NOT_MATCH = "MAF/CLIENT_NOT_MATCH";

    public static final String ELE_PROJECT_NOT_AVAILABLE = "ELEARNING/PROJECT_NOT_AVAILABLE";
    public static final String ELE_APP_NEED_UPGRADE = "ELEARNING/APP_NEED_UPGRADE";

    public static final String BIZ_NAME = "UC";

    /**
     * Supplies login state, tokens, MAC content, server time sync, user agent, language and event
     * posting. Every constructor sets it.
     */
    private UcToolProxy mUcProxy;

    /**
     * Event names passed to the proxy's postEvent together with the server's error message.
     */
    private static final String EVENT_PROJECT_NOT_AVAILABLE = "EleProjectNotAvailable";
    private static final String EVENT_PROJECT_MUST_UPGRADE = "EleProjectMustUpgrade";

    /**
     * Only the three-argument constructor sets this. When it is null, an invalid-token error
     * always opens the logout page.
     */
    private UcResponseErrorInterceptor mErrorInterceptor;
    /**
     * May be null. When set, it rewrites each request before any header is added.
     */
    private UcRequestInterceptor mInterceptor;

    public AdminUcClientHandlerImpl() {
        this.mUcProxy = new DefaultUcToolProxy();
    }

    public AdminUcClientHandlerImpl(UcRequestInterceptor interceptor) {
        this.mUcProxy = new DefaultUcToolProxy();
        this.mInterceptor = interceptor;
    }

    /**
     * Chains to the one-argument constructor, so the default proxy is used.
     */
    public AdminUcClientHandlerImpl(UcRequestInterceptor interceptor, UcResponseErrorInterceptor errorInterceptor) {
        this(interceptor);
        this.mErrorInterceptor = errorInterceptor;
    }

    /**
     * 构造函数
     *
     * @param ucProxy UC工具代理对象
     */
    public AdminUcClientHandlerImpl(UcToolProxy ucProxy) {
        this.mUcProxy = ucProxy;
    }

    /**
     * 构造函数
     *
     * @param ucProxy     UC工具代理对象
     * @param interceptor 请求拦截器
     */
    public AdminUcClientHandlerImpl(UcToolProxy ucProxy, UcRequestInterceptor interceptor) {
        this.mUcProxy = ucProxy;
        this.mInterceptor = interceptor;
    }

    /**
     * 获取授权信息头
     * MAC id=\"&lt;access_token&gt;\",
     * nonce=\"&lt;nonce&gt;\",
     * mac=\"&lt;mac&gt;\"
     *
     * @return 授权信息
     */
    private String getAuthHeader(Request request) {
        // Stays empty if the MAC JSON cannot be parsed, and callers still send that empty value as
        // the Authorization header.
        String header = "";

        URI uri = URI.create(request.getUrl());

        String hostWithPort = uri.getAuthority();
        String strUrl = uri.toString();
        // The resource id comes from the host-with-port and the full URL, so it reflects any query
        // string in the request URL.
        String resustId = UrlUtil.getResourceId(hostWithPort, strUrl);
        String macInfo = mUcProxy.calculateMACContent(UcMethodConverter.convertToUcMethod(request.getMethod()), hostWithPort, resustId, false);
        try {
            JSONObject json = new JSONObject(macInfo);
            // Missing keys become empty strings through optString. For access_token t, nonce n and
            // mac m the value is ` MAC id="t",nonce="n",mac="m"`, including the leading space.
            header = " MAC id=\"" + json.optString("access_token") + "\",nonce=\"" + json.optString("nonce") + "\",mac=\"" + json.optString("mac") + "\"";
        } catch (JSONException e) {
            Logger.e(e);
        }

        return header;
    }

    @Override
    public Response checkResponse(Client client, Response response, Request request) {
        // Null responses and statuses below 400 are returned as they are.
        if (response != null && response.getStatus() >= 400) {
            try {
                // Reading the body consumes its stream. The bytes are therefore wrapped in a new
                // stream and a new Response carrying the original URL, status, reason, headers,
                // mime type and length.
                String responseString = IOUtils.readToString(response.getBody().in());
                com.nd.sdp.android.uc.client.model.Error error = HttpUtil.getResponseCode(responseString);
                ByteArrayInputStream stream = new ByteArrayInputStream(responseString.getBytes());
                TypedInput typedInput = InputTypeUtil.create(response.getBody().mimeType(), response.getBody().length(), stream);
                Response newResponse = new Response(response.getUrl(), response.getStatus(), response.getReason(), response.getHeaders(), typedInput);

                // This check also guarantees a non-null code before handleError switches on it,
                // since a switch on a null string would throw.
                if (TextUtils.isEmpty(error.getCode())) {
                    return newResponse;
                }

                response = handleError(client, error, newResponse, request);
            } catch (IOException e) {
                // On a read failure the original response object is returned.
                Logger.e(e);
            }
        }
        return response;
    }

    /**
     * 处理服务端返回的错误
     *
     * @param client   客户端
     * @param error    错误对象
     * @param response 响应对象
     * @param request  当前的请求
     * @return 响应
     */
    private Response handleError(Client client, com.nd.sdp.android.uc.client.model.Error error, Response response, Request request) {
        // Each branch either returns a resent response or returns the rebuilt error response
        // unchanged. A failed refresh or resend is logged, and the error response is kept.
        switch (error.getCode()) {
            case AUTH_TOKEN_EXPIRED:
                // The token is refreshed with the stored refresh token before resending, so the
                // new signature uses the new access token.
                String refreshToken = mUcProxy.getRefreshToken();
                try {
                    mUcProxy.refreshToken(refreshToken);
                    response = client.execute(refreshAuthorization(request));
                } catch (IOException | AccountException e) {
                    Logger.e(e);
                }
                break;
            case AUTH_INVALID_TIMESTAMP:
                try {
                    // The server time is synced first so that the re-signed request carries an
                    // acceptable timestamp.
                    mUcProxy.updateServerTime();
                    response = client.execute(refreshAuthorization(request));
                } catch (IOException | AccountException e) {
                    Logger.e(e);
                }
                break;
            case AUTH_INVALID_TOKEN:
                //用户的认证信息无效，跳转登出页面
                if (mErrorInterceptor == null || !mErrorInterceptor.onAuthInvalidToken()) {
                    // A zero-delay timer observed on the main thread moves the page navigation
                    // onto the UI thread. The error response itself is returned at once, without
                    // waiting for it.
                    Observable.timer(0, TimeUnit.SECONDS)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new Action1<Long>() {
                                  @Override
                                  public void call(Long time) {
                                      AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/logout");
                                  }
                              }, new Action1<Throwable>() {
                                  @Override
                                  public void call(Throwable throwable) {
                                      Logger.e(throwable);
                                  }
                              });
                }
                break;
            case NONCE_INVALID:
                //nonce无效，重新签名再请求
                try {
                    // Only a new signature is needed here; no token or time refresh happens first.
                    response = client.execute(refreshAuthorization(request));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case ELE_PROJECT_NOT_AVAILABLE:
                mUcProxy.postEvent(EVENT_PROJECT_NOT_AVAILABLE, error.getMessage());
                break;
            // Both codes post the same upgrade event.
            case MAF_CLIENT_NOT_MATCH:
            case ELE_APP_NEED_UPGRADE:
                mUcProxy.postEvent(EVENT_PROJECT_MUST_UPGRADE, error.getMessage());
                break;
            default:
                break;
        }

        return response;
    }

    /**
     * 处理项目设置引起的错误
     */
    private boolean handleProjectError(com.nd.sdp.android.uc.client.model.Error error) {
        // Returns whether the code was one of the two project codes handled here.
        // ELE_APP_NEED_UPGRADE is not in this switch, so it yields false.
        boolean handle = true;
        switch (error.getCode()) {
            case ELE_PROJECT_NOT_AVAILABLE:
                mUcProxy.postEvent(EVENT_PROJECT_NOT_AVAILABLE, error.getMessage());
                break;
            case MAF_CLIENT_NOT_MATCH:
                mUcProxy.postEvent(EVENT_PROJECT_MUST_UPGRADE, error.getMessage());
                break;
            default:
                handle = false;
                break;
        }

        return handle;
    }

    /**
     * 把请求转换成maf的请求
     *
     * @param request 请求对象
     * @return maf的请求对象
     */
    @Override
    public Request convertToMafRequest(@NonNull Request request) {
        // The interceptor runs first, so the MAC is computed from the intercepted request's method
        // and URL.
        if (mInterceptor != null) {
            request = mInterceptor.interceptUcRequest(request);
        }

        // Works on a copy of the header list. New headers are appended, so any caller-set header
        // with the same name stays alongside them.
        ArrayList<Header> list = new ArrayList<>(request.getHeaders());
        // Without a login no Authorization header is added, so the request stays "new" under
        // isNewRequest.
        if (mUcProxy.isLogin()) {
            list.add(new Header("Authorization", getAuthHeader(request)));
        }

        list.add(new Header("Accept", "application/json"));
        list.add(new Header("User-Agent", mUcProxy.getUserAgent()));
        list.add(new Header("Accept-Language", mUcProxy.getLanguage()));

        return new Request(request.getMethod(), request.getUrl(), list, request.getBody());
    }

    @Override
    public void handleResourceException(Client client, Request request, ResourceException resourceException) throws IOException {
        // Only errors with status 400 or above that carry extra error info are mapped, and only to
        // project events. Nothing is rethrown.
        if (resourceException != null && resourceException.getStatus().getCode() >= 400) {
            ExtraErrorInfo errorInfo = resourceException.getExtraErrorInfo();
            if (errorInfo != null) {
                handleProjectError(new com.nd.sdp.android.uc.client.model.Error(errorInfo.getCode(), errorInfo.getMessage()));
            }
        }
    }

    /**
     * 判断是否是新的Request，此方法主要用来处理重复请求。
     *
     * @param request 请求
     * @return 是否进入MAC计算流程
     */
    @Override
    public boolean isNewRequest(Request request) {
        // The match is exact and case-sensitive: a header named "authorization" would not mark the
        // request as processed.
        for (Header header : request.getHeaders()) {
            if (header.getName().equals("Authorization")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Request putEmptyBodyIfNecessary(Request request) {
        // A method that needs a body but has an empty one gets EmptyOutput.INSTANCE. Any other
        // request is returned as the same object.
        return HttpUtil.isNeedBodyMethod(request) && HttpUtil.isEmptyBody(request)
               ? new Request(request.getMethod(), request.getUrl(), request.getHeaders(), EmptyOutput.INSTANCE)
               : request;
    }

    /**
     * 重新刷新请求认证信息头
     */
    public Request refreshAuthorization(Request request) {
        // Headers are copied, the first Authorization header found is removed, and a newly signed
        // one is appended at the end. For example, headers Accept, Authorization, User-Agent have
        // index 1 removed and become Accept, User-Agent, Authorization.
        ArrayList<Header> headers = new ArrayList<>(request.getHeaders());
        Header authHeader = null;

        int index = 0;
        for (Header header : headers) {
            if (header.getName().equals("Authorization")) {
                authHeader = header;
                break;
            }
            index++;
        }
        if (authHeader != null) {
            headers.remove(index);
        }

        // Unlike convertToMafRequest, this adds the header without checking login state.
        headers.add(new Header("Authorization", getAuthHeader(request)));

        return new Request(request.getMethod(), request.getUrl(), headers, request.getBody());
    }
}
