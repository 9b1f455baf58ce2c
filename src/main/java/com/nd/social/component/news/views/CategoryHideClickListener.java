package com.nd.social.component.news.views;

import android.view.View;

/**
 * Tapping outside the open label panel closes it.
 */
class CategoryHideClickListener implements View.OnClickListener {
    private final NewsCategoryTabView mTabView;

    CategoryHideClickListener(NewsCategoryTabView tabView) {
        mTabView = tabView;
    }

    @Override
    public void onClick(View v) {
        mTabView.setCategoryExpanded(false);
    }
}
