package com.nd.sdp.android.common.res.partialSkin.interfaces;

/**
 * Says whether the partial skin may be used now.
 */
public interface IPartialSkinSwitch {

    boolean isAllowedSkin();
}
