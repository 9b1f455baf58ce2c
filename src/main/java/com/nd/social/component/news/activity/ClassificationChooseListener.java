package com.nd.social.component.news.activity;

import android.view.View;

import com.nd.social.component.news.views.NewsCategoryTabView;
import com.nd.social.newssdk.bean.CategoryInfo;

/**
 * A classification's tab came to show, or one of its categories or "all" was chosen: the tab's page
 * loads the news list of the categories chosen (their ids joined), or the one category's.
 */
class ClassificationChooseListener implements NewsCategoryTabView.OnViewPagerChangeListener,
        NewsCategoryTabView.OnCategoryChooseListener {
    private final CategoryNewsActivity mActivity;

    ClassificationChooseListener(CategoryNewsActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onViewPagerChanged(String categoryId, String classificationName, View view, View pagerView, int pagerIndex) {
        onCategoryIdChosen(categoryId, classificationName);
    }

    @Override
    public void onCategoryIdChosen(String categoryId, String classificationName) {
        CategoryInfo categories = new CategoryInfo();
        categories.setId(categoryId);
        categories.setName(classificationName);
        onCategoryChosen(categoryId, categories);
    }

    @Override
    public void onCategoryChosen(String categoryId, CategoryInfo categoryInfo) {
        mActivity.mCurrentCategoryInfo = categoryInfo;
        mActivity.loadNewsList();
    }
}
