package com.nd.sdp.userinfoview.group;

import android.view.View;

public interface IUserInfoGroupView {

    View getView();

    /** A view shown among the user's information views, after the name. */
    void setInsertView(View insertView);

    void setWidth(int width);
}
