/*
 * Wraps OkClient so that a request the handler treats as new first gets an empty body where one is
 * needed, is then converted to a UC request, sent to the URL ClientResource.redirect gives, and
 * has its response checked by the handler. Other requests are only redirected. The constructors
 * choose the OkHttpClient and an optional request interceptor.
 */
package com.nd.sdp.android.uc.client;

import com.nd.smartcan.core.restful.ClientResource;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

/** Retrofit's OkHttp client, sending signed UC requests (to the stand-in server when one is set). */
public class UcOkClient extends OkClient {
    private UcClientHandler mHandler;

    public UcOkClient() {
        mHandler = new UcClientHandlerImpl();
    }

    public UcOkClient(UcRequestInterceptor interceptor) {
        mHandler = new UcClientHandlerImpl(interceptor);
    }

    public UcOkClient(OkHttpClient client) {
        super(client);
        mHandler = new UcClientHandlerImpl();
    }

    public UcOkClient(OkHttpClient client, UcRequestInterceptor interceptor) {
        super(client);
        mHandler = new UcClientHandlerImpl(interceptor);
    }

    @Override
    public Response execute(Request request) throws IOException {
        Request sent = request;
        boolean fresh = mHandler.isNewRequest(request);
        if (fresh) {
            // The body is filled in before conversion, so the conversion works on the filled
            // request.
            sent = mHandler.convertToMafRequest(mHandler.putEmptyBodyIfNecessary(request));
        }
        Response response = super.execute(redirect(sent));
        // The check gets this client and the converted request, not the redirected one.
        return fresh ? mHandler.checkResponse(this, response, sent) : response;
    }

    static Request redirect(Request request) {
        String url = ClientResource.redirect(request.getUrl());
        // An unchanged URL passes the same request object on; a changed one gives a copy keeping
        // method, headers and body.
        return url.equals(request.getUrl()) ? request : new Request(request.getMethod(), url, request.getHeaders(), request.getBody());
    }
}
