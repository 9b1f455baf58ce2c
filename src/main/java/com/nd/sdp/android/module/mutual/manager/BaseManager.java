/*
 * Builds one client per back-end API through the BizClient builder, creating each on first request
 * and reusing it afterwards. The endpoint comes from Config.PLATFORM at creation time. The general
 * and old APIs share an interceptor that appends the app id. The recommend and tag APIs use a
 * URL-connection client and an interceptor that adds a Gaea authorization header.
 */
package com.nd.sdp.android.module.mutual.manager;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.manager.api.BizProtocol;
import com.nd.sdp.android.module.mutual.manager.api.OldProtocol;
import com.nd.sdp.android.module.mutual.manager.api.RecommendCourseProtocol;
import com.nd.sdp.android.module.mutual.manager.api.TagProtocol;
import com.nd.hy.android.frame.data.api.BizClient;
import com.nd.sdp.android.uc.client.UcOkClient;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RequestInterceptor;

public class BaseManager {
    //=======	分页参数	START	===========
    /**默认偏移量*/
    public static final int DEFAULT_PAGE = 0;
    /**默认单页数量*/
    public static final int DEFAULT_SIZE = 20;
    /**默认可见范围*/
    public static final int DEFAULT_STATUS = 1;
    //=======	分页参数	END		===========
    private static BizProtocol sApi;
    private static RecommendCourseProtocol sRecommendCourseApi;
    private static TagProtocol sTagApi;
    private static OldProtocol sOldApi;

    public BaseManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs on each request of the general and old APIs. app_id is added only when the client id
     * parses to a non-zero long, but the raw string is sent. So "123" adds app_id=123, while an
     * unparsable id adds nothing.
     */
    private static RequestInterceptor interceptor = new RequestInterceptor() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void intercept(RequestInterceptor.RequestFacade request) {
            if (Config.getClientId() != 0) {
                request.addEncodedQueryParam("app_id", String.valueOf(ElearningConfigs.getClientId()));
            }
        }
    };

    // 请求头加gaea鉴权
    private static RequestInterceptor courseInterceptor = new RequestInterceptor() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void intercept(RequestInterceptor.RequestFacade request) {
            // A null key becomes empty, so the header is always sent, e.g. GAEA id="" when no key
            // is set.
            String syncAppKey = ElearningConfigs.getSyncAppKey();
            if (null == syncAppKey) {
                syncAppKey = "";
            }
            request.addHeader("X-Gaea-Authorization","GAEA id=\""+ syncAppKey +"\"");
        }
    };

    /**
     * 通用接口服务对象
     *
     * @return 通用接口服务对象
     */
    public static BizProtocol getBizApi() {
        // Created once, so later calls return the same instance even if Config.PLATFORM has
        // changed since.
        if (null == sApi) {
            sApi = BizClient
                    .getBuilder()
                    .setEndpoint(Config.PLATFORM.getBaseUrl())
                    .setRequestInterceptor(interceptor)
                    .build()
                    .create(BizProtocol.class);
        }
        return sApi;
    }

    /**
     * 旧接口服务对象
     *
     * @return 旧接口服务对象
     */
    public static OldProtocol getOldApi() {
        if (null == sOldApi) {
            // Unlike the general API, uses UcOkClient while keeping the app_id interceptor.
            sOldApi = BizClient
                    .getBuilder()
                    .setClient(new UcOkClient())
                    .setEndpoint(Config.PLATFORM.getOldBaseUrl())
                    .setRequestInterceptor(interceptor)
                    .build()
                    .create(OldProtocol.class);
        }
        return sOldApi;
    }
    /**
     * 推荐课程接口
     *
     * @return  接口服务对象
     */
    public static RecommendCourseProtocol getRecommendCourseApi() {
        if (null == sRecommendCourseApi) {
            // For PARTY_HOME and TEST100, the platform supplies null here as the endpoint.
            sRecommendCourseApi = BizClient
                    .getBuilder()
                    .setClient(new UcUrlConnectionClient())
                    .setEndpoint(Config.PLATFORM.getRecommendBaseUrl())
                    .setRequestInterceptor(courseInterceptor)
                    .build().create(RecommendCourseProtocol.class);
        }
        return sRecommendCourseApi;
    }
    /**
     * 标签接口
     *
     * @return 标签接口服务对象
     */
    public static TagProtocol getTagApi() {
        if (null == sTagApi) {
            // Shares the header interceptor and client type with the recommend API but has its own
            // endpoint.
            sTagApi = BizClient
                    .getBuilder()
                    .setClient(new UcUrlConnectionClient())
                    .setEndpoint(Config.PLATFORM.getTagBaseUrl())
                    .setRequestInterceptor(courseInterceptor)
                    .build()
                    .create(TagProtocol.class);
        }
        return sTagApi;
    }

}
