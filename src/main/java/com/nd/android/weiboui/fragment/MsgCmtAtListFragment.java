/*
 * Shows a list of comments for the signed-in user, fetched from the comment service through
 * MicroblogManager. onViewCreated sets up the adapter and the pull listener and starts the first
 * load, and every pull calls load again. load fetches on an RxJava io thread, then on the main
 * thread formats the comments and replaces what the adapter shows. Each load asks from offset 0,
 * so it replaces the list rather than appending, and onDestroyView cancels the last subscription.
 */
package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.weiboui.MicroblogContentFormatter;
import com.nd.android.weiboui.TimeLineFilter;
import com.nd.android.weiboui.adapter.MicroblogCommentAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.FontSizeUtils;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The comments that mention the current user or, with the "reply_me" argument, that answer the
 * current user's microblogs, newest first; a pull reloads them.
 */
public class MsgCmtAtListFragment extends PullToRefreshListFragment {

    public static final String ARG_REPLY_ME = "reply_me";
    private static final int PAGE_SIZE = 20;

    /**
     * Read inside load to size the request, so it affects a load only if set before onViewCreated
     * or before the pull that triggers it.
     */
    private int unreadCount;
    private MicroblogCommentAdapter adapter;
    private Subscription loadSubscription;

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the first load so that onSuccess always has an adapter to fill.
        adapter = new MicroblogCommentAdapter(getActivity());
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
        // Stops delivery of a running load, so onSuccess and onError never touch a destroyed list
        // view.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        super.onDestroyView();
    }

    private void load() {
        // Read again on every load; missing arguments mean the mentions list.
        final boolean replyMe = getArguments() != null && getArguments().getBoolean(ARG_REPLY_ME);
        loadSubscription = Single.create(new Single.OnSubscribe<MicroblogCommentExtList>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogCommentExtList> subscriber) {
                // Fetches at least one page but enough to cover every unread comment: unreadCount
                // 35 asks for 35, while 5 asks for 20.
                int count = Math.max(PAGE_SIZE, unreadCount);
                try {
                    // Always from offset 0, and any exception from the service goes to onError
                    // instead of escaping the io thread.
                    subscriber.onSuccess(replyMe
                            ? MicroblogManager.INSTANCE.getMicroblogCommentService().getReplyMeComments(0, count, TimeLineFilter.createCommentFilter())
                            : MicroblogManager.INSTANCE.getMicroblogCommentService().getAtMeComments(0, count, TimeLineFilter.createCommentFilter()));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogCommentExtList>() {
                    @Override
                    public void onSuccess(MicroblogCommentExtList list) {
                        // Ends the pull animation whichever way the load ends.
                        getPullToRefreshListView().onRefreshComplete();
                        // A null page or null items leaves the comments already shown in place.
                        if (list != null && list.getItems() != null) {
                            MicroblogContentFormatter.formatCommentList(list.getItems(), true, FontSizeUtils.getCommentTextSize(getActivity()));
                            adapter.setComments(list.getItems());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failed load keeps the earlier comments and only stops the refresh
                        // indicator.
                        getPullToRefreshListView().onRefreshComplete();
                    }
                });
    }
}
