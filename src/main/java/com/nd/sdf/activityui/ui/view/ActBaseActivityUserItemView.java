package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.smartcan.accountclient.core.User;

/** A row of an activity's user list: the user's part in the activity and the user. */
public abstract class ActBaseActivityUserItemView extends LinearLayout {

    public ActBaseActivityUserItemView(Context context) {
        super(context);
    }

    public abstract void setData(ActActivityUserModule module);

    public abstract void setUser(User user);

    public abstract void updateUserData(User user);

    public abstract void destroy();
}
