package com.nd.social.component.news.views;

import android.view.View;

import com.nd.social.newssdk.bean.CategoryInfo;

import java.util.List;

/**
 * Tapping a label of the open panel closes it and keeps it as the tab's choice: the "all" label
 * chooses every category of the classification, another label that one category.
 */
class CategoryLabelClickListener implements View.OnClickListener {
    private final NewsCategoryTabView mTabView;
    private final NewsCategoryTabView.CategorySelection mState;
    private final int mIndex;
    private final int mTabIndex;
    private final List<CategoryInfo> mCategories;

    CategoryLabelClickListener(NewsCategoryTabView tabView, NewsCategoryTabView.CategorySelection state, int index,
                               int tabIndex, List<CategoryInfo> categories) {
        mTabView = tabView;
        mState = state;
        mIndex = index;
        mTabIndex = tabIndex;
        mCategories = categories;
    }

    @Override
    public void onClick(View v) {
        mTabView.setCategoryExpanded(false);
        if (mState != null) {
            mState.setCategoryIndex(mIndex);
        }
        mTabView.selectedState = mState;
        String categoryId = mTabView.resolveCategoryId(mTabIndex, mState);
        if (mTabView.onCategoryChooseListener == null) {
            return;
        }
        if (mIndex == 0) {
            mTabView.onCategoryChooseListener.onCategoryIdChosen(categoryId, mTabView.getClassificationName(mTabIndex));
        } else {
            mTabView.onCategoryChooseListener.onCategoryChosen(categoryId, mCategories.get(mIndex));
        }
    }
}
