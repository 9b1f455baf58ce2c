/*
 * Resolves the collection service base URL. A host configured for the component under the "assist"
 * and "host" keys wins. Only when that is null or empty does the code pick a fixed gateway by
 * environment.
 */
package com.nd.ele.collection.common.helper;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 从组件配置中读取服务地址，未配置时按环境使用默认地址
 */

public class SdpPropertyHelper {

    public static String getBaseUrl(String componentId, ProtocolConstant.ENV_TYPE type) {
        String baseUrl = EleConfigPropertyUtils.getServerHost(componentId, "assist", "host");
        Ln.d("ele config collection base url: " + baseUrl);
        if (TextUtils.isEmpty(baseUrl)) {
            // DEV and DEBUG fall back to plain HTTP gateways and BETA to an HTTPS one; every other
            // environment value takes the default HTTPS gateway. Example: no configured host with
            // BETA gives the beta gateway.
            switch (type) {
                case DEV:
                    baseUrl = "http://gateway.dev.example";
                    break;
                case DEBUG:
                    baseUrl = "http://gateway.debug.example";
                    break;
                case BETA:
                    baseUrl = "https://gateway.beta.example";
                    break;
                default:
                    baseUrl = "https://gateway.example";
                    break;

            }
            Ln.d("local collection base url: " + baseUrl);
        }
        return baseUrl;
    }
}
