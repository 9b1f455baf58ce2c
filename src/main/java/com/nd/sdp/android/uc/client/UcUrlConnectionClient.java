/*
 * Runs the same flow as UcOkClient over UrlConnectionClient, with a single handler built without
 * interceptors: new requests are body-filled, converted, redirected through UcOkClient.redirect
 * and have their responses checked.
 */
package com.nd.sdp.android.uc.client;

import java.io.IOException;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

/** Retrofit's HttpURLConnection client, sending signed UC requests (to the stand-in server when one is set). */
public class UcUrlConnectionClient extends UrlConnectionClient {
    private final UcClientHandler mHandler = new UcClientHandlerImpl();

    @Override
    public Response execute(Request request) throws IOException {
        Request sent = request;
        boolean fresh = mHandler.isNewRequest(request);
        if (fresh) {
            sent = mHandler.convertToMafRequest(mHandler.putEmptyBodyIfNecessary(request));
        }
        // Redirection comes after conversion, so the request passed to the check keeps its
        // pre-redirect URL.
        Response response = super.execute(UcOkClient.redirect(sent));
        return fresh ? mHandler.checkResponse(this, response, sent) : response;
    }
}
