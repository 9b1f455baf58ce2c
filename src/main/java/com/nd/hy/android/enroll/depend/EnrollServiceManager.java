/*
 * Enum singleton that builds one EnrollGatewayApi on first use, on the host read from the
 * enrolment component's config, and hands that same client to every later caller.
 */
package com.nd.hy.android.enroll.depend;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.search.tag.service.ClientApiGenerator;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;

/**
 * The enrolment gateway's client, on the gateway the enrolment component's settings name
 * ("eenroll_gateway"), with the project key header.
 */
public enum EnrollServiceManager {
    INSTANCE;

    private static final String COMPONENT_ID = "com.nd.sdp.component.elearn-enroll";

    private EnrollGatewayApi mGateway;

    /**
     * Synchronized so that concurrent first callers build only one client.
     */
    public synchronized EnrollGatewayApi getEnrollGateway() {
        if (mGateway == null) {
            String host = EleConfigPropertyUtils.getServerHost(COMPONENT_ID, "eenroll", "gateway");
            mGateway = ClientApiGenerator.buildApi(EnrollGatewayApi.class, host, new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    // Runs for each request, so the app key is read when the request is sent; the
                    // header value has the form GAEA id="<key>", with the key in quotes.
                    request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
                }
            }, new UcClient());
        }
        return mGateway;
    }
}
