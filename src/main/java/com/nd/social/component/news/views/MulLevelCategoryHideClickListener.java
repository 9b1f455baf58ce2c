/*
 * Click handler for the area around the multi-level tab view's child-category panel; any click
 * there collapses the panel.
 */
package com.nd.social.component.news.views;

import android.view.View;

/**
 * Tapping outside the open label panel closes it.
 */
class MulLevelCategoryHideClickListener implements View.OnClickListener {
    private final NewsMulLevelCategoryTabView mTabView;

    MulLevelCategoryHideClickListener(NewsMulLevelCategoryTabView tabView) {
        mTabView = tabView;
    }

    @Override
    public void onClick(View v) {
        mTabView.setCategoryExpanded(false);
    }
}
