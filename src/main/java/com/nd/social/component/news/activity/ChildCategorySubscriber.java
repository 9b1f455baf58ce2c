/*
 * Receives the child categories from the loader and builds the activity's tab pages. With no
 * children it makes one page for the current category. Otherwise it makes one fresh page per child
 * and gives them to the tab view along with the full category tree. In both cases the default web
 * view is hidden and the tab view is shown.
 */
package com.nd.social.component.news.activity;

import android.view.View;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.newssdk.bean.CategoryInfo;

import java.util.List;

import rx.Subscriber;

/**
 * Shows the loaded child categories: one tab and news list page for each, or, with none, the
 * category's own news list alone. On an error the default page stays.
 */
class ChildCategorySubscriber extends Subscriber<List<CategoryInfo>> {
    private final CategoryNewsActivity mActivity;

    ChildCategorySubscriber(CategoryNewsActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onNext(List<CategoryInfo> children) {
        // The activity may be closing by the time the network result arrives, so building views is
        // skipped then.
        if (mActivity.isFinishing()) {
            return;
        }
        if (children.isEmpty()) {
            mActivity.mCategoryTabView.setTopCategoryViews(mActivity.mCurrentCategoryInfo, new View[]{mActivity.createNewWebView()});
        } else {
            // Page i belongs to children.get(i), so the array length must match the list size.
            View[] pages = new NewsPullRefreshView[children.size()];
            for (int i = 0; i < pages.length; i++) {
                pages[i] = mActivity.createNewWebView();
            }
            mActivity.mCategoryTabView.setupAllData(mActivity.mAllCategoryInfo);
            mActivity.mCategoryTabView.setCategoryData(children, pages, true);
        }
        mActivity.goneDefWebView(true);
        mActivity.mCategoryTabView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.w(CategoryNewsActivity.TAG, "child categories not loaded: " + e);
    }
}
