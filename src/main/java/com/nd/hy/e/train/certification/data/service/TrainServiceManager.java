/*
 * Builds the train gateway client on the first call from the configured host. It returns that same
 * client afterwards, guarded by the enum's lock.
 */
package com.nd.hy.e.train.certification.data.service;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.search.tag.service.ClientApiGenerator;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;

/**
 * The train gateway's client, signed as the user, with the project key header.
 */
public enum TrainServiceManager {
    INSTANCE;

    public static final String COMPONENT_ID = "com.nd.elearning.train";

    private TrainApi mApi;

    public synchronized TrainApi getApi() {
        if (mApi == null) {
            String host = EleConfigPropertyUtils.getServerHost(COMPONENT_ID, "train2", "host");
            mApi = ClientApiGenerator.buildApi(TrainApi.class, host, new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    // Every request carries the synced app key in this header, and the key is read
                    // on each request, so a key set later is still used.
                    request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
                }
            }, new UcClient());
        }
        return mApi;
    }
}
