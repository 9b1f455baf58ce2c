package com.nd.sdp.userinfoview.single.internal.view.types;

import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewInternal;

/**
 * A user information view of one type of information.
 */
public interface IParticle extends IUserInfoViewInternal {

    /** The DBUserInfo type (DBUserInfo.TYPE_*) that this view shows. */
    String getDbUserInfoType();
}
