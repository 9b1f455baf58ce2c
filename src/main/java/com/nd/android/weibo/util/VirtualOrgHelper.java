package com.nd.android.weibo.util;

/**
 * Adds the organisation and virtual organisation a request is made in to its URL. A value of 0 or
 * less (callers pass -1) means none and adds nothing.
 */
public final class VirtualOrgHelper {

    private VirtualOrgHelper() {
    }

    public static String addVirtualOrg(StringBuilder url, long orgId, long virtualId) {
        return addVirtualOrg(url.toString(), orgId, virtualId);
    }

    public static String addVirtualOrg(String url, long orgId, long virtualId) {
        StringBuilder builder = new StringBuilder(url);
        if (orgId > 0) {
            builder.append(builder.indexOf("?") < 0 ? "?" : "&").append("org_id=").append(orgId);
        }
        if (virtualId > 0) {
            builder.append(builder.indexOf("?") < 0 ? "?" : "&").append("vorg_id=").append(virtualId);
        }
        return builder.toString();
    }
}
