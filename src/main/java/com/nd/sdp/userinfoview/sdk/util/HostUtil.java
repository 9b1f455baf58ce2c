/*
 * Lazily reads a service's host from the AppFactory configuration and caches it. A single instance
 * is created on first access through the holder-class idiom.
 */
package com.nd.sdp.userinfoview.sdk.util;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class HostUtil {

    private String mHost;

    private static final class Loader {
        private static final HostUtil instance = new HostUtil();

        private Loader() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static HostUtil instance() {
        return Loader.instance;
    }

    private HostUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * After the first non-empty host, later calls return it whatever serviceName they pass. A
     * missing host property yields the non-empty "unknown_host" default, which is cached the same
     * way.
     */
    public String getHost(String serviceName) {
        if (EntStringUtil.isEmpty(mHost)) {
            mHost = getHostInternal(serviceName);
        }
        return mHost;
    }

    private String getHostInternal(String serviceName) {
        return AppFactory
                .instance()
                .getConfigManager()
                .getServiceBean(serviceName)
                .getProperty("host", "unknown_host");
    }
}
