package com.nd.sdp.android.uc.client;

import android.support.annotation.NonNull;

import com.nd.sdp.android.uc.client.rest.UcRestClient;

/**
 * Individual Center Client. Default UcClient which is equal to
 * {@link UcClient#UcClient(String)} (mutual-framework)
 *
 * @see UcClient#UcClient(String)
 */
public class UcClient extends UcRestClient {

    public UcClient() {
        super("mutual-framework");
    }

    /**
     * Passes the service name through unchanged; the no-argument constructor uses
     * "mutual-framework".
     */
    public UcClient(@NonNull String serviceName) {
        super(serviceName);
    }
}
