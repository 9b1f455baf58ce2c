package com.nd.sdf.activityui.ui.presenter;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.frame.exception.DaoException;

/** The virtual organisation the activity pages work in. */
public class ActVOrgIdPresenter {

    /** The organisation's id, 0 outside one (forceUpdate: asked again rather than remembered). */
    public static long getVOrgId(boolean forceUpdate) {
        try {
            return VORGManager.getInstance().getVOrganizationId();
        } catch (DaoException e) {
            return 0;
        }
    }
}
