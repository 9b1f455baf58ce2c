/*
 * Pages through square topics for a TopicListView. Each call requests PAGE_SIZE topics on the io
 * scheduler and hands the page to the view on the main thread. State kept across calls is
 * pageIndex (the last page loaded), loadedCount (topics shown so far), lastPage and the loading
 * guard. loadNextPage sets loading, and nothing in this class clears it, so the caller must call
 * setLoading(false) before the next page can be requested.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicListPresenter extends SubscriptionHolder<TopicListView> {

    boolean loading;
    private static int PAGE_SIZE = 20;

    private int pageIndex;

    int loadedCount;
    boolean lastPage;

    boolean initialized ;

    public TopicListPresenter(){
        // Starts at -1 so the first request asks for page pageIndex + 1 = 0.
        pageIndex = -1;
        loadedCount = 0;
        loading = false;
        lastPage = false;
        initialized = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setLoading(boolean loadingFlag) {
        this.loading = loadingFlag;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * synchronized so that two callers cannot both pass the loading check and start duplicate
     * requests.
     */
    public synchronized void loadNextPage() {

        if (loading){
            return ;
        }
        else {
            loading = true;
        }

        Subscription subscription = Single.create(new Single.OnSubscribe<MicroblogTopicList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(SingleSubscriber<? super MicroblogTopicList> subscriber) {
                fetchTopics(subscriber);
            }

            private void fetchTopics(SingleSubscriber<? super MicroblogTopicList> subscriber) {
                WeiboEnvironment.getRangeStart();
                WeiboEnvironment.getRangeEnd();
                try {
                    MicroblogTopicList microblogTopicList;
                    // When the square menu items contain a school scope, "0" is passed as the
                    // fourth argument; otherwise null is passed.
                    if (MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null){
                         microblogTopicList = MicroblogManager.INSTANCE.getMicroBlogService().getSquareTopics(pageIndex + 1, PAGE_SIZE, true, "0", null);
                    }
                    else {
                         microblogTopicList = MicroblogManager.INSTANCE.getMicroBlogService().getSquareTopics(pageIndex + 1, PAGE_SIZE, true, null, null);
                    }
                    subscriber.onSuccess(microblogTopicList);
                } catch (DaoException ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<MicroblogTopicList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(MicroblogTopicList value) {
                handleTopics(value);
            }

            @Override
            public void onError(Throwable ex) {
                if (getValue() != null) {
                    // Any other error reaches the view as showError(null).
                    getValue().showError(ex instanceof DaoException ? (DaoException) ex : null);
                }
            }

            private void handleTopics(MicroblogTopicList value){
                // pageIndex advances on every successful reply, including an empty one, so the
                // next request asks for the following page. On error it stays put, and the same
                // page is requested again.
                pageIndex++;
                if (value != null && value.getItems() != null && value.getItems().size() > 0) {
                    int topicSize = value.getItems().size();
                    if (getValue() != null) {
                        getValue().showTopics(value.getItems());
                    }
                    // With PAGE_SIZE 20 and a total count of 45, pages bring 20, 20 and then 5,
                    // and 5 < 20 ends paging. With a total of 40, the second page makes
                    // loadedCount 40, equal to the count. An empty page never sets lastPage.
                    loadedCount += topicSize;
                    // 不足一页或已加载全部时视为最后一页
                    if (topicSize < PAGE_SIZE || (loadedCount == value.getCount())) {
                        lastPage = true;
                    }
                }
            }
        });
        subscriptions.add(subscription);
    }


    public boolean isLoading() {
        return loading;
    }
}
