package com.nd.social.component.news.views;

import android.view.View;

import com.nd.social.component.news.views.tab.SlidingTabLayout;

/**
 * Selecting a top category's tab shows its page and tells which category the page is for;
 * tapping the selected tab again opens or closes its panel of child categories.
 */
class MulLevelCategoryTabSelectedListener implements SlidingTabLayout.OnTabSelectedListener {
    private final NewsMulLevelCategoryTabView mTabView;

    MulLevelCategoryTabSelectedListener(NewsMulLevelCategoryTabView tabView) {
        mTabView = tabView;
    }

    @Override
    public void onTabSelected(View tabView, int position) {
        mTabView.categoryContainer.setVisibility(View.GONE);
        mTabView.updateTabSelection(position);
        mTabView.selectedTabIndex = position;
        mTabView.currentPageView = mTabView.pagerAdapter.getPage(position);
        if (mTabView.onViewPagerChangeListener != null) {
            mTabView.onViewPagerChangeListener.onViewPagerChanged(mTabView.getTopCategory(position), tabView,
                    mTabView.currentPageView, position);
        }
    }

    @Override
    public void onTabReselected(View tabView, int position) {
        if (mTabView.categoryContainer.getVisibility() == View.VISIBLE) {
            mTabView.setCategoryExpanded(false);
        } else {
            mTabView.showCategories(position);
        }
    }
}
