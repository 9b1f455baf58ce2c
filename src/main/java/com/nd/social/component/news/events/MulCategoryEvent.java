package com.nd.social.component.news.events;

import android.app.Activity;

/**
 * A page asked to open a category of several levels: the json is the category.
 */
public class MulCategoryEvent {
    private String mJson;
    private Activity mActivity;

    public String getJson() {
        return mJson;
    }

    public void setJson(String json) {
        mJson = json;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }
}
