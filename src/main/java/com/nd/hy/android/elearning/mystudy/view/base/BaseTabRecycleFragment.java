/*
 * Shows one paged list tab: a RecyclerView inside a swipe-to-refresh container, plus a state view
 * for loading, empty and failed states. Subclasses supply the adapter and run the request in
 * requestData. Results come back through the subscriber from getRequestSubscriber, which resets
 * the list on page 0, appends later pages and sets the adapter's bottom state. Paging moves
 * forward from the scroll listener, or from a bottom click after an error. A pull to refresh or
 * the page becoming ready restarts at page 0. The fields data, mPageNo and totalCount carry the
 * state between requests.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.common.OnItemClickListener;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 我的学习Tab子页面列表Fragment基类，支持下拉刷新与分页加载
 */
public abstract class BaseTabRecycleFragment<T> extends BaseStudyTabFragment
        implements OnItemClickListener {

    private EleMyStudyCommonStateView eleMyStudyCommonStateView;
    private RecyclerView mRvList;
    private SwipeRefreshLayout mSrlContainer;
    private boolean isAppBarAllVisible;

    private LinearLayoutManager mLinearLayoutManager;
    public BaseTabAdapter<T> mAdapter;
    public List<T> data = new ArrayList<>();

    /**
     * Items requested per page; setBottomState also compares each response's size against it.
     */
    public int page_Size = 15;//分页大小
    /**
     * Zero-based page index; at 0 the next response replaces the list instead of appending to it.
     */
    public int mPageNo = 0;//当前页码
    /**
     * Total item count across all pages. Nothing here sets it, so it has to be filled before
     * onNext runs.
     */
    public int totalCount = 0;
    /**
     * Recomputed from totalCount and page_Size on each successful response.
     */
    private boolean isCanPage=false;
    private int lastVisibleItem;
    private int[] status = {0, 1};

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initView finds the views and creates the layout manager that initListener
        // and setView use, and bindDefer runs last, once the list is wired.
        initView();
        initListener();
        setView();
        bindDefer();
    }

    private void initListener() {
        //刷新
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh also posts an event asking for the status counts to refresh,
                // then reloads from page 0.
                EventBus.postEvent("event_refresh_my_study_status_count");
                requestRefreshData();
            }
        });

        //分页加载
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads the next page only when all of these hold: scrolling has stopped, the last
                // visible row is the adapter's last item, the bottom state is 3 and paging is
                // allowed. The state is set to 0 first, so later idle events fail the state check
                // until a response arrives.
                if (mAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (lastVisibleItem + 1) == mAdapter.getItemCount()
                        && 3 == mAdapter.getLoadState() &&
                        isCanPage) {
                    mAdapter.setBottomState(0);
                    mPageNo++;
                    requestSearchLoadMore();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracked on every scroll so the idle check above can tell whether the last row is
                // showing.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 加载更多
     */
    private void requestSearchLoadMore() {
        requestData();
    }

    /**
     * 接收ActionBar展示隐藏事件
     *
     * @param isAppBarAllVisible
     */
    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isAppBarAllVisible) {

        this.isAppBarAllVisible = isAppBarAllVisible;
        // Pull to refresh is enabled only while the app bar is reported as fully visible.
        mSrlContainer.setEnabled(this.isAppBarAllVisible);
    }

    private void setView() {
        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(mLinearLayoutManager);
        CommonDividerItemDecoration divider = new CommonDividerItemDecoration(getActivity(), mLinearLayoutManager.getOrientation(),
                R.color.ele_mystudy_pltCourseStudyListBackground, (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
        mRvList.addItemDecoration(divider);

        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化Fragment
     */
    public void initView() {

        eleMyStudyCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.ele_fl_common_state_learning);
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        // getBaseTabAdapter may return null here; showContent then creates the adapter when the
        // first data arrives.
        if (getBaseTabAdapter() != null) {
            mAdapter = getBaseTabAdapter();
            mRvList.setAdapter(mAdapter);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_base_tab_recyclew_fragment;
    }

    /**
     * 列表使用的Adapter
     */
    public abstract BaseTabAdapter<T> getBaseTabAdapter();

    /**
     * 开始加载请求数据
     */
    public abstract void requestData();

    public void requestRefreshData() {
        // Resets to the first page so the next onNext clears the accumulated list.
        mPageNo = 0;
        requestData();
    }

    public abstract void bindDefer();

    /**
     * 定义一般的展示loadLoding
     */
    public void showLoading() {
        eleMyStudyCommonStateView.showLoading();
    }

    public void showToast(String msg) {

    }

    /**
     * 展示空页面状态
     */
    public void showEmpty() {
        mRvList.setVisibility(View.GONE);
        eleMyStudyCommonStateView.showEmpty();
    }

    /**
     * 展示加载失败页面
     */
    public void showLoadFail() {
        mRvList.setVisibility(View.GONE);
        eleMyStudyCommonStateView.showLoadFail();
    }

    /**
     * 展示数据
     *
     * @param data
     */
    public void showContent(List<T> data) {
        mRvList.setVisibility(View.VISIBLE);
        eleMyStudyCommonStateView.showContent();
        if (data != null && data.size() > 0) {
            // Appends rather than replaces; onNext has already cleared the list when this is page
            // 0.
            this.data.addAll(data);
        }
        if (mAdapter == null) {
            mAdapter = getBaseTabAdapter();
            mAdapter.setCanPage(isCanPage);
            mRvList.setAdapter(mAdapter);
        } else {
            // Hands the whole accumulated list to the adapter, not just the new page.
            mAdapter.setData(this.data);
            mAdapter.setCanPage(isCanPage);
            mAdapter.notifyDataSetChanged();
        }


    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {

    }

    public void setRefreshEnable(boolean flag) {

    }

    /**
     * 支持Fragment可以关闭刷新
     */
    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    /**
     * 支持Fragment可以主动打开刷新
     */
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    /**
     * 判断已加载数量是否达到总条数，未达到则置为可加载状态
     *
     * @param currentSize
     */
    private void setBottomState(List<T> currentSize, int pageSize) {
        // Runs before showContent appends, so data still holds only the earlier pages. With
        // totalCount 40 and page_Size 15: page 0 gives 0+15=15, which is not 40, so the state is
        // 3. Page 1 gives 15+15=30, state 3 again. Page 2 returns 10, below 15, so the outer else
        // sets 2 when paging is allowed. With totalCount 30, page 1 reaches 30 exactly and the
        // inner else applies.
        if (!currentSize.isEmpty() && currentSize.size() >= pageSize) {
            if (totalCount != (data.isEmpty()? currentSize.size() : (data.size() + currentSize
                    .size())))
                mAdapter.setBottomState(3);
            else {
                if(isCanPage){
                    mAdapter.setBottomState(2);
                }else {
                    mAdapter.setBottomState(3);
                }
            }
        } else {
            if(isCanPage){
                mAdapter.setBottomState(2);
            }else {
                mAdapter.setBottomState(3);
            }
        }
    }

    @Override
    public void onBottomLoadMoreClick() {
        // Retries only from state 1, which onError sets. mPageNo is left unchanged because any
        // advance happened before the failed request, so the same page is asked for again.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    @Override
    public void onItemClick(int position) {
        onTabListItemClick(position);
    }

    public abstract void onTabListItemClick(int pos);

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Each time the lazy page becomes ready, the list reloads from page 0.
        requestRefreshData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public Subscriber<List<T>> getRequestSubscriber() {
        return new Subscriber<List<T>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showSnackBar(e);
                // The full-page failure state is used only when no rows are loaded yet. Otherwise
                // the list stays, and the bottom row moves to state 1 so a click can retry.
                if (data.size() == 0) {
                    showLoadFail();
                }
                if (mAdapter != null) {
                    mAdapter.setBottomState(1);
                }
                dismissRefresh();
            }

            @Override
            public void onNext(List<T> response) {

                // ---- Reset TO 0
                if (mPageNo == 0) {
                    data.clear();
                }
                // 切换展示的状态动画
                if (response == null || totalCount == 0) {
                    showEmpty();
                } else {
                    isCanPage = CommonUtils.isCanPage(totalCount, page_Size);// 获取是否可以分页
                    // Must run before showContent, because it reads data without this response
                    // appended.
                    setBottomState(response, page_Size);
                    showContent(response);
                }

                dismissRefresh();
            }
        };
    }


    /**
     * String resource id used as this tab's title; subclasses can override it.
     */
    public int getSubPageTitle() {
        return R.string.ele_mystudy_mine_learning;
    }
}
