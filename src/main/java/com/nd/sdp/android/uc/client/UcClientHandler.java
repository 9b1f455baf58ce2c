package com.nd.sdp.android.uc.client;

import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

/** Turns a plain request into a signed UC one and handles the UC errors of its response. */
public interface UcClientHandler {
    boolean isNewRequest(Request request);

    Request putEmptyBodyIfNecessary(Request request);

    Request convertToMafRequest(Request request);

    Response checkResponse(Client client, Response response, Request request);

    void handleResourceException(Client client, Request request, ResourceException exception) throws IOException;
}
