/*
 * Builds the base URL of a remote service by putting a subdomain into a host template chosen by
 * environment type. The template ends in a slash, so callers can append a path.
 */
package com.nd.android.pagesdk.util;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public final class UrlFactory {

    /**
     * Each template has a single %s that receives the subdomain.
     */
    private static final String BASE_DEV_URL = "http://%s.dev.internal.example/";
    private static final String BASE_DEBUG_URL = "http://%s.debug.internal.example/";
    private static final String BASE_PRODUCT_URL = "http://%s.social.service.example/";
    private static final String BASE_PRE_PRODUCT_URL = "http://%s.beta.service.example/";
    private static final String BASE_AWS_URL = "http://%s.aws.service.example/";
    private static final String BASE_DYEJIA_URL = "http://%s.partner.example/";

    private UrlFactory() {

    }

    /**
     * 根据子域名和环境类型，获取远程服务Url
     */
    public static String getUrl(String subDomain, ProtocolConstant.ENV_TYPE envType) {
        String baseUrl;
        // Switching on a null envType throws NullPointerException.
        switch (envType) {
            case DEBUG:
                baseUrl = String.format(BASE_DEBUG_URL, subDomain);
                break;
            case PRECEE:
                baseUrl = String.format(BASE_PRE_PRODUCT_URL, subDomain);
                break;
            case DEVELOPMENT:
                baseUrl = String.format(BASE_DEV_URL, subDomain);
                break;
            case DYJURLNML:
                baseUrl = String.format(BASE_DYEJIA_URL, subDomain);
                break;
            case AWS:
                baseUrl = String.format(BASE_AWS_URL, subDomain);
                break;
            // Any ENV_TYPE value not matched above, production included, gets the production
            // template.
            default:
                baseUrl = String.format(BASE_PRODUCT_URL, subDomain);
                break;
        }
        return baseUrl;
    }
}
