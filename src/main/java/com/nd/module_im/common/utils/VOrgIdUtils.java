package com.nd.module_im.common.utils;

import com.nd.android.smartcan.vorg.VORGManager;

/**
 * The id of the app's virtual organization (VORG).
 */
public final class VOrgIdUtils {
    private VOrgIdUtils() {
    }

    /** The VORG's id; 0 when it can't be had and the failure isn't to be thrown. */
    public static long getVOrgId(boolean throwError) {
        try {
            return VORGManager.getInstance().getVOrganizationId();
        } catch (Exception e) {
            if (throwError) {
                throw new IllegalStateException(e);
            }
            return 0;
        }
    }
}
