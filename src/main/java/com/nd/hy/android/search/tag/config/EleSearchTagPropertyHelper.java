/*
 * Resolves the app key and the server base URL for the tag component, given an environment and
 * caller-supplied values.
 */
package com.nd.hy.android.search.tag.config;

import android.text.TextUtils;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EleSearchTagPropertyHelper {

    public static final String COMPONENT_ID = "com.nd.sdp.component.eltag";
    public static final String COMPONENT_FLAG = "etag";
    public static final String ENV_PARAM = "host";
    public static final String BASE_URL = "host";

    public static String getAppKey(ProtocolConstant.ENV_TYPE env, String appKey) {
        return appKey;
    }

    public static String getBaseUrl(ProtocolConstant.ENV_TYPE env, String baseUrl, String customBaseUrl) {
        // A host found in the component's config properties (looked up by component id, flag and
        // key) overrides every argument when it is non-empty.
        String url = EleConfigPropertyUtils.getServerHost(COMPONENT_ID, COMPONENT_FLAG, BASE_URL);

        if (url != null && !url.isEmpty()) {
            return url;
        }

        // After the config host, baseUrl wins if non-empty, then customBaseUrl, then a fixed
        // gateway per environment. Example: baseUrl null, customBaseUrl empty and env QA give the
        // debug gateway.
        if (TextUtils.isEmpty(baseUrl)) {
            if (!TextUtils.isEmpty(customBaseUrl)) {
                baseUrl = customBaseUrl;
            } else {
                // env must be non-null here, since a switch on a null enum throws
                // NullPointerException. AWSCA and any unlisted value share the default gateway.
                switch (env) {
                    case INTEGRATED:
                        baseUrl = "http://tag-gateway-dev.example";
                        break;
                    case QA:
                        baseUrl = "http://tag-gateway-debug.example";
                        break;
                    case PRE_RELEASE:
                        baseUrl = "http://tag-gateway-beta.example";
                        break;
                    case RELEASE:
                        baseUrl = "http://tag-gateway-release.example";
                        break;
                    case AWS:
                        baseUrl = "http://tag-gateway-aws.example";
                        break;
                    case AWSCA:
                    default:
                        baseUrl = "http://tag-gateway-awsca.example";
                        break;
                }
            }
        }

        return baseUrl;

    }
}
