package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.widget.LinearLayout;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/** An item of an activity list: shows one activity, and may offer to delete it. */
public abstract class ActBaseActivityItemView extends LinearLayout {
    protected com.nd.sdf.activityui.ui.view.OnClickListener mListener;

    public ActBaseActivityItemView(Activity activity) {
        super(activity);
    }

    public void setListener(com.nd.sdf.activityui.ui.view.OnClickListener listener) {
        mListener = listener;
    }

    public abstract void setData(ActivityModule module, boolean isDelete);

    public abstract void destroy();
}
