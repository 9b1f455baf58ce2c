package com.nd.sdp.userinfoview.group;

import android.view.View;

/** A group of user-information items, shown by its view. */
public interface IUserInfoGroupView {
    View getView();
}
