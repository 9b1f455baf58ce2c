package com.nd.social.component.news.activity;

import com.nd.social.component.news.events.DonePullUpEvent;
import com.nd.social.component.news.events.PullDownRefreshEvent;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.nnv.library.event.IEvent;

/**
 * On the main thread: when the list page is done with a pull-down refresh or a pull-up load, its
 * refresh header goes.
 */
class EventRunnable implements Runnable {
    private final CategoryNewsActivity mActivity;
    private final IEvent mEvent;

    EventRunnable(CategoryNewsActivity activity, IEvent event) {
        mActivity = activity;
        mEvent = event;
    }

    @Override
    public void run() {
        NewsPullRefreshView page = mActivity.getCurrentWebView();
        if (page != null && (mEvent instanceof PullDownRefreshEvent || mEvent instanceof DonePullUpEvent)) {
            page.onRefreshComplete();
        }
    }
}
