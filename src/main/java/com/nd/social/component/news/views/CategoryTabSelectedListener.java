/*
 * Connects SlidingTabLayout callbacks to NewsCategoryTabView. On selection it closes the label
 * panel, records the new tab and its page on the tab view, and reports the resolved category id to
 * the pager listener. On reselection it opens or closes the panel.
 */
package com.nd.social.component.news.views;

import android.view.View;

import com.nd.social.component.news.views.tab.SlidingTabLayout;

/**
 * Selecting a classification's tab shows its page and tells the categories chosen on that tab;
 * tapping the selected tab again opens or closes its label panel.
 */
class CategoryTabSelectedListener implements SlidingTabLayout.OnTabSelectedListener {
    private final NewsCategoryTabView mTabView;

    CategoryTabSelectedListener(NewsCategoryTabView tabView) {
        mTabView = tabView;
    }

    @Override
    public void onTabSelected(View tabView, int position) {
        mTabView.categoryContainer.setVisibility(View.GONE);
        mTabView.updateTabSelection(position);
        mTabView.selectedTabIndex = position;
        mTabView.currentPageView = mTabView.pagerAdapter.getPage(position);
        // If a label was just chosen, the tab view's saved selection is reported; otherwise the
        // selection remembered for this tab is looked up. The flag is cleared right away so it
        // applies only to this selection.
        NewsCategoryTabView.CategorySelection state = mTabView.categoryChosen ? mTabView.selectedState
                : mTabView.findCategoryState(position);
        mTabView.categoryChosen = false;
        if (mTabView.onViewPagerChangeListener != null) {
            mTabView.onViewPagerChangeListener.onViewPagerChanged(mTabView.resolveCategoryId(position, state),
                    mTabView.getClassificationName(position), tabView, mTabView.currentPageView, position);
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
