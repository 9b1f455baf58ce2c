/*
 * Extends the public view with the info key, user info and creation id the view holds, plus their
 * setters and a reset; ViewImpl implements it.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.support.annotation.Nullable;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.UserInfoView;

public interface IUserInfoViewInternal extends UserInfoView {
    InfoKey getInfoKey();

    DBUserInfo getDbUserInfo();

    void setInfoKey(InfoKey infoKey);

    void setDbUserInfo(@Nullable DBUserInfo info);

    long getCreateId();

    void setCreateId(long createId);

    void reset();
}
