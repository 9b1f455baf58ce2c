package com.nd.sdp.userinfoview.single;

import android.view.View;

/**
 * One piece of a user's information (name, avatar, icon, label, ...) as a view.
 */
public interface UserInfoView {

    int getType();

    View getView();

    boolean isAuto();

    boolean isMono();

    void setMaxWidth(float maxWidth);
}
