package com.nd.social.component.news.activity;

import android.view.View;

import com.nd.social.component.news.views.NewsMulLevelCategoryTabView;
import com.nd.social.newssdk.bean.CategoryInfo;

/**
 * A tab's page came to show: it loads the news list of the tab's category.
 */
class TabPageChangeListener implements NewsMulLevelCategoryTabView.OnViewPagerChangeListener {
    private final CategoryNewsActivity mActivity;

    TabPageChangeListener(CategoryNewsActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onViewPagerChanged(CategoryInfo categoryInfo, View view, View pagerView, int pagerIndex) {
        mActivity.mCurrentCategoryInfo = categoryInfo;
        mActivity.loadNewsList();
    }
}
