package com.nd.android.cmtirt.utils;

/**
 * Adds the organisation and virtual organisation a request is made in to its URL, as the
 * microblog service layer does.
 */
public final class VirtualOrgHelper {

    private VirtualOrgHelper() {
    }

    public static String addVirtualOrg(StringBuilder url, long orgId, long virtualId) {
        return com.nd.android.weibo.util.VirtualOrgHelper.addVirtualOrg(url, orgId, virtualId);
    }
}
