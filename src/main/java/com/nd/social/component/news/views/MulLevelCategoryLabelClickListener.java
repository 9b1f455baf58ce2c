package com.nd.social.component.news.views;

import android.view.View;

import com.nd.social.newssdk.bean.CategoryInfo;

import java.util.List;

/**
 * Tapping a label of the open panel closes it and chooses that category of the selected tab; the
 * "all" label chooses the tab's own category.
 */
class MulLevelCategoryLabelClickListener implements View.OnClickListener {
    private final NewsMulLevelCategoryTabView mTabView;
    private final List<CategoryInfo> mCategories;
    private final int mIndex;

    MulLevelCategoryLabelClickListener(NewsMulLevelCategoryTabView tabView, List<CategoryInfo> categories, int index) {
        mTabView = tabView;
        mCategories = categories;
        mIndex = index;
    }

    @Override
    public void onClick(View v) {
        mTabView.setCategoryExpanded(false);
        CategoryInfo top = mTabView.getTopCategory(mTabView.selectedTabIndex);
        CategoryInfo chosen = mTabView.showAllItem && mIndex == 0 ? top : mCategories.get(mIndex);
        if (mTabView.onCategoryChooseListener != null) {
            mTabView.onCategoryChooseListener.onCategoryChosen(top == null ? null : top.getId(), mCategories, chosen);
        }
    }
}
