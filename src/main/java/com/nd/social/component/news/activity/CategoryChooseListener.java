/*
 * Takes the category chosen in the multi-level tab view, stores it as the activity's current
 * category, and then has the activity reload its news list.
 */
package com.nd.social.component.news.activity;

import com.nd.social.component.news.views.NewsMulLevelCategoryTabView;
import com.nd.social.newssdk.bean.CategoryInfo;

import java.util.List;

/**
 * A child category was chosen: the tab's page loads its news list.
 */
class CategoryChooseListener implements NewsMulLevelCategoryTabView.OnCategoryChooseListener {
    private final CategoryNewsActivity mActivity;

    CategoryChooseListener(CategoryNewsActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onCategoryChosen(String domain, List<CategoryInfo> categoryInfoList, CategoryInfo categoryInfo) {
        // The domain and sibling list passed in are ignored; only the chosen category is kept.
        mActivity.mCurrentCategoryInfo = categoryInfo;
        mActivity.loadNewsList();
    }
}
