/*
 * Finishes the owning activity on click, using the activity reference passed to the constructor.
 */
package com.nd.social.component.news.activity;

import android.view.View;

/**
 * The toolbar's back arrow closes the page.
 */
class NavigationClickListener implements View.OnClickListener {
    private final CategoryNewsActivity mActivity;

    NavigationClickListener(CategoryNewsActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.finish();
    }
}
