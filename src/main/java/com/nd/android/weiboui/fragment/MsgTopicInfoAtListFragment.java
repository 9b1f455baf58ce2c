/*
 * Shows the microblogs that mention the current user in a pull-to-refresh list. onViewCreated
 * creates the adapter, hooks up the pull gesture and starts the first load. Each load fetches one
 * page on an I/O thread and hands it to the adapter on the main thread. The pull indicator closes
 * on success and on failure. onDestroyView cancels the pending load so that no callback reaches
 * the torn-down list.
 */
package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.weiboui.MicroblogContentFormatter;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.FontSizeUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The microblogs that mention the current user, newest first; a pull reloads them. At least the
 * unread ones are loaded at once.
 */
public class MsgTopicInfoAtListFragment extends PullToRefreshListFragment {

    /**
     * The fewest items fetched by any load.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Set through setUnreadCount; only loads that start after it is set use the new value.
     */
    private int unreadCount;
    private MicroblogListAdapter adapter;
    private Subscription loadSubscription;

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MicroblogListAdapter(getActivity(), ViewConfig.createMsgAtMeListConfig());
        setListAdapter(adapter);
        getPullToRefreshListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<android.widget.ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                load();
            }
        });
        load();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing keeps a late result from reaching a list view that no longer exists.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        super.onDestroyView();
    }

    private void load() {
        // The service call runs on the I/O scheduler and its result is delivered on the main
        // thread, where the list may be touched; an exception thrown by the call becomes onError.
        loadSubscription = Single.create(new Single.OnSubscribe<MicroblogInfoExtList>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogInfoExtList> subscriber) {
                try {
                    // Every load starts at offset 0 and asks for max(PAGE_SIZE, unreadCount)
                    // items, so it replaces the list rather than extending it: 35 unread asks for
                    // 35 items, 5 unread asks for 20.
                    subscriber.onSuccess(MicroblogManager.INSTANCE.getMicroBlogService()
                            .getAtMeList(0, Math.max(PAGE_SIZE, unreadCount), MicroblogExtOption.createDefault()));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogInfoExtList>() {
                    @Override
                    public void onSuccess(MicroblogInfoExtList list) {
                        // The indicator is closed first, so it also stops when the result has no
                        // items.
                        getPullToRefreshListView().onRefreshComplete();
                        List<MicroblogInfoExt> items = list == null ? null : list.getItems();
                        // A null list or null items leave the current rows in place.
                        if (items != null) {
                            // The items are formatted with the medium font size before the adapter
                            // gets them.
                            MicroblogContentFormatter.formatMicroblogList(items, true, FontSizeUtils.getMediumFontSize(getActivity()));
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On failure only the indicator closes, and the rows already shown stay.
                        getPullToRefreshListView().onRefreshComplete();
                    }
                });
    }
}
