/*
 * Shows the user's collections in a paged list with pull-to-refresh and load-more. afterCreate
 * binds the views, then builds a MyCollectionListPresenter and calls start(). The presenter pushes
 * results back through the contract methods, which fill the MyCollectionListIntermediary and
 * refresh the header/footer adapter. A load still running when the fragment stops is cancelled and
 * then restarted on the next onStart. A "refresh_collection_list" bus event reloads the list from
 * the first page.
 */
package com.nd.ele.collection.view.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.view.base.BaseFragment;
import com.nd.ele.collection.view.base.schedulers.SchedulerProvider;
import com.nd.ele.collection.view.widget.CollectionSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 我的收藏列表页Fragment
 */
@SuppressWarnings("all")
public class MyCollectionListFragment extends BaseFragment implements MyCollectionListContract.View {

    private CollectionSimpleHeader mSimpleHeader;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;

    private MyCollectionListIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private View mViewLoadingMore;

    private MyCollectionListContract.Presenter mPresenter;
    private LoadingAndTipView mLoadingAndTipView;
    /**
     * Mirrors the last value passed to setLoadingIndicator, so onStop can tell whether a full load
     * was in progress.
     */
    private boolean mIsLoading;
    /**
     * Set in onStop when a load was cut off by unSubscribe; it is read and reset in onStart.
     */
    private boolean mReloadOnStart;

    public MyCollectionListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        // Views and the intermediary must exist before the presenter starts, because start() calls
        // back into setLoadingIndicator and the list methods right away.
        intiPresenter();
    }

    private void initView() {
        mSimpleHeader = (CollectionSimpleHeader) findView(R.id.sh_header);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_my_list);
        mRecyclerView = (RecyclerView) findView(R.id.rv_my_list);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mSimpleHeader.bindBackAction(getActivity());
        mSimpleHeader.setCenterText(R.string.ele_collect);
        //构建RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIntermediary = new MyCollectionListIntermediary(getContext());
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // The footer stays in the adapter for good and is only toggled between INVISIBLE and
        // VISIBLE, so the last row never jumps when loading more begins.
        mViewLoadingMore = mInflater.inflate(R.layout.ele_collect_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        //RecyclerView的Down刷新事件
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.ele_collect_color14,
                R.color.ele_collect_color17);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                mPresenter.onRefreshing();
            }
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadingMore() {
                // The intermediary's item count is the number already loaded; the presenter
                // compares it with the server total to decide whether another page exists.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });
    }


    private void intiPresenter() {
        mPresenter = new MyCollectionListPresenter(getCollectionService(), this, SchedulerProvider.getInstance());
        mPresenter.start();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_collect_my_list_fragment;
    }

    @Override
    public void addCollectionList(List<CollectionInfo> models) {
        // A null list is ignored, so neither the data nor the adapter changes.
        if (models != null) {
            mIntermediary.addData(models);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void addCollectionListAndClearOld(List<CollectionInfo> models) {
        if (models != null) {
            // Clearing before adding makes a refresh or first page replace the old rows instead of
            // appending to them.
            mIntermediary.clearData();
            mIntermediary.addData(models);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingIndicator(boolean isLoading) {
        mIsLoading = isLoading;
        // true shows the full-screen loading view. false also stops whichever swipe spinner,
        // refresh or load-more, started the request.
        if (isLoading) {
            mLoadingAndTipView.showLoadingView();
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mSwipeRefreshLayout.isLoadingMore()) {
                setLoadingMoreIndicator(false);
            }
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void setLoadingMoreIndicator(boolean isLoadingMore) {

        // Swipe refresh is disabled while loading more so a refresh cannot start over a page
        // fetch; it is enabled again when the indicator is turned off.
        mSwipeRefreshLayout.setLoadingMore(isLoadingMore);
        mSwipeRefreshLayout.setEnabled(!isLoadingMore);
        mViewLoadingMore.setVisibility(isLoadingMore ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showErrorIndicator(int resId) {
        showErrorIndicator(getString(resId));
    }

    @Override
    public void showErrorIndicator(String message) {
        // When rows are already shown, the error only appears through showMessage and the list
        // stays visible; the full tip view with a retry tap is used only when the list is empty.
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            showMessage(message);
            return;
        }

        mLoadingAndTipView.showTipView(R.drawable.ele_collect_ic_empty, message, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Retry goes through start(), which shows the loading view and requests page 0
                // again.
                mPresenter.start();
            }
        });
    }


    @Override
    public void showEmptyView(int resId) {
        showEmptyView(getString(resId));
    }

    @Override
    public void showEmptyView(String message) {
        mLoadingAndTipView.showTipView(R.drawable.ele_collect_ic_empty, message, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load cancelled by onStop is started again from page 0.
        if (mReloadOnStart && mPresenter != null) {
            mReloadOnStart = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any of the three loading states counts: full load, swipe refresh, or load-more.
        // unSubscribe then drops the pending result, so the data would otherwise never arrive.
        mReloadOnStart = mIsLoading || (mSwipeRefreshLayout != null
                && (mSwipeRefreshLayout.isRefreshing() || mSwipeRefreshLayout.isLoadingMore()));
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sticky copies of the refresh event are discarded on create, so an event posted before
        // this screen existed does not trigger an extra reload.
        EventBus.clearStickyEvents("refresh_collection_list");
    }

    @ReceiveEvents(name = {"refresh_collection_list"})
    public void onRefreshCollectionListEvent() {
        // The sticky event is cleared before reloading so it is not delivered again; onRefreshing
        // restarts paging at page 0.
        EventBus.clearStickyEvents("refresh_collection_list");
        mPresenter.onRefreshing();
    }
}
