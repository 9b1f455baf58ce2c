/*
 * Drives a paged RecyclerView list. The constructor wraps the intermediary in a header/footer
 * adapter and asks for the next page whenever the last position comes into view. A subclass
 * supplies the cached query, the paged request, the total and the mapping to shown items. query
 * shows the cached copy only while nothing has been shown yet. request loads a page at an offset:
 * offset 0 replaces the items and any other offset appends them, while mCount and mTotal compare
 * what is shown with what the service counts.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.view.CommonStateView;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A paged list of the e-course: the kept copy shown first (query), the first page from the service on
 * a refresh (pull or requestRefresh), the next page when the list is scrolled to its end, until all
 * that the service counts are shown. T is what the service answers, M what the list shows of it.
 */
public abstract class RefreshAndLoadMoreUtil<T, M> {

    private final LoadMoreIntermediary mIntermediary;
    private final RecyclerViewHeaderFooterAdapter mAdapter;
    private final LinearLayoutManager mLayoutManager;
    private final int mLimit;
    private SwipeRefreshLayout mRefreshView;
    private CommonStateView mStateView;
    /**
     * The one request in flight, or null; it blocks scroll loads and is cancelled by a new
     * request.
     */
    private Subscription mLoading;
    /**
     * The number of items shown, which is also the next page's offset. With limit 20 and total 45,
     * pages at 0, 20 and 40 bring it to 45, and loading stops.
     */
    private int mCount;
    private int mTotal;
    /**
     * Set once anything is shown; it stops a late cached copy from replacing service data and
     * keeps the fail view off shown rows.
     */
    private boolean mShown;

    public RefreshAndLoadMoreUtil(Context context, RecyclerView recyclerView, LinearLayoutManager layoutManager,
                                  LoadMoreIntermediary intermediary, int limit) {
        mIntermediary = intermediary;
        mLayoutManager = layoutManager;
        mLimit = limit;
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires on each scroll while the last position is visible; loadMore's check on
                // mLoading keeps this to one page request at a time.
                if (mLayoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    public abstract Observable<T> getRequestObservable(int offset, int limit);

    public abstract List getItems(M outModel);

    public abstract Observable<T> getQueyObservable();

    public abstract int getTotal(T outModel);

    public abstract M mapObservableT(T outModel);

    public void setRefreshView(SwipeRefreshLayout refreshView) {
        mRefreshView = refreshView;
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }
        });
    }

    public void setCommonStateView(CommonStateView stateView) {
        mStateView = stateView;
        stateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fail view's retry switches to loading and then reloads from the first page.
                mStateView.showLoading();
                requestRefresh();
            }
        });
    }

    /** Shows the kept copy, when there is one and nothing is shown yet. */
    public void query() {
        // Errors of the cached query are ignored; the service request still decides what is shown.
        getQueyObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // A cached copy that arrives after a service page is dropped.
                        if (t != null && !mShown) {
                            show(t, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /** Loads the first page again from the service. */
    public void requestRefresh() {
        request(0);
    }

    private void loadMore() {
        // mTotal is 0 until the first show sets it, so scrolling loads nothing before then, and a
        // running load is not interrupted.
        if (mLoading == null && mCount < mTotal) {
            request(mCount);
        }
    }

    private void request(final int offset) {
        // A refresh cancels any running request, including a page load, so a stale page cannot be
        // appended after the new first page.
        if (mLoading != null) {
            mLoading.unsubscribe();
        }
        mLoading = getRequestObservable(offset, mLimit).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // Cleared before show, so a scroll caused by the new rows may start the
                        // next page.
                        mLoading = null;
                        setRefreshing(false);
                        show(t, offset > 0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoading = null;
                        setRefreshing(false);
                        // A failure shows the fail view only while nothing has been shown;
                        // otherwise the old rows stay and only the spinner stops.
                        if (!mShown && mStateView != null) {
                            mStateView.showLoadFail();
                        }
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void show(T t, boolean more) {
        // A null answer, or a mapped model with no item list, counts as an empty page.
        List items = t == null ? null : getItems(mapObservableT(t));
        if (items == null) {
            items = new java.util.ArrayList();
        }
        // The total comes from the raw answer, not the mapped model; a null answer sets it to 0,
        // which stops further loading.
        mTotal = t == null ? 0 : getTotal(t);
        if (more) {
            mIntermediary.addItems(items);
            mCount += items.size();
        } else {
            mIntermediary.setItems(items);
            mCount = items.size();
        }
        mShown = true;
        mAdapter.notifyDataSetChanged();
        if (mStateView != null) {
            // A first page with no items, even after earlier rows, replaces them and shows the
            // empty view.
            if (mCount == 0) {
                mStateView.showEmpty();
            } else {
                mStateView.showContent();
            }
        }
    }

    private void setRefreshing(boolean refreshing) {
        if (mRefreshView != null) {
            mRefreshView.setRefreshing(refreshing);
        }
    }
}
