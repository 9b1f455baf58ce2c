/*
 * Holds process-wide API clients for three services and builds each lazily. A client is created on
 * the first call to its getter, using a builder pointed at an endpoint, and is then reused. The
 * business client reads its endpoint from the platform config at that first call. The recommend
 * and admin clients read theirs from static URLs, so setRecommendUrl and setAdminUrl must run
 * before the matching getter first runs. A setter called after that does not rebuild a client that
 * already exists.
 */
package com.nd.hy.android.frame.data.manager;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.api.AdminClient;
import com.nd.hy.android.frame.data.api.AdminProtocol;
import com.nd.hy.android.frame.data.api.BizClient;
import com.nd.hy.android.frame.data.api.BizProtocol;
import com.nd.hy.android.frame.data.api.BizRecommendClient;
import com.nd.hy.android.frame.data.api.BizRecommendProtocol;

/**
 * 数据管理基类
 */
public class BaseManager {

    private static BizProtocol sApi;

    private static BizRecommendProtocol sRecommendApi;

    private static AdminProtocol sAdminApi;

    public static final int DEFAULT_PAGE = 0;

    public static final int DEFAULT_SIZE = 20;

    public static final int DEFAULT_STATUS = 1;

    private static String sAdminUrl;

    private static String sRecommendUrl;

    public BaseManager() {
    }

    public static BizProtocol getBizApi() {
        if (sApi == null) {
            sApi = BizClient.getBuilder()
                    .setEndpoint(ElearningConfigs.PLATFORM.getBaseUrl())
                    .build()
                    .create(BizProtocol.class);
        }
        return sApi;
    }

    public static BizRecommendProtocol getRecommendApi() {
        // The endpoint is read only here, when the client is first built; if setRecommendUrl has
        // not run yet, the builder is given a null endpoint.
        if (sRecommendApi == null) {
            sRecommendApi = BizRecommendClient
                    .getBuilder()
                    .setEndpoint(sRecommendUrl)
                    .build()
                    .create(BizRecommendProtocol.class);
        }
        return sRecommendApi;
    }

    public static AdminProtocol getAdminApi() {
        // As with the recommend client, sAdminUrl is read once at first build, so it must already
        // be set by then.
        if (sAdminApi == null) {
            sAdminApi = AdminClient
                    .getBuilder()
                    .setEndpoint(sAdminUrl)
                    .build()
                    .create(AdminProtocol.class);
        }
        return sAdminApi;
    }

    /**
     * 设置后台服务地址
     */
    public static void setAdminUrl(String url) {
        // Takes effect only if getAdminApi has not built its client yet.
        sAdminUrl = url;
    }

    public static void setRecommendUrl(String url) {
        sRecommendUrl = url;
    }
}
