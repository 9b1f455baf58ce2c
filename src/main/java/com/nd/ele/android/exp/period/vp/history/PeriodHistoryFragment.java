/*
 * Shows a paged, pull-to-refresh list of past sessions for one exam and acts as the view side of
 * PeriodHistoryContract. afterCreate builds the views before the presenter, because start()
 * immediately calls setLoadingIndicator, and later results need the adapter and its intermediary.
 * The presenter reports back through the loading, list and error methods. The fragment forwards
 * swipe gestures to onRefreshing and onLoadingMore. Tapping a row opens the result screen for that
 * session, and onStop clears pending requests.
 */
package com.nd.ele.android.exp.period.vp.history;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.result.PeriodResultActivity;
import com.nd.ele.android.exp.period.vp.result.PeriodResultConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;

/**
 * < 历史成绩页面
 */
public class PeriodHistoryFragment extends PeriodBaseFragment implements PeriodHistoryContract.View {

    /**
     * Same string as the activity's key. newInstance stores the config under it, and the Restore
     * annotation reads it back.
     */
    private static final String PERIOD_HISTORY_CONFIG = "period_history_config";
    @Restore(PERIOD_HISTORY_CONFIG)
    private PeriodHistoryConfig mHistoryConfig;

    private PeriodHistoryContract.Presenter mPresenter;
    private ExpComSkinHeader mSimpleHeader;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private PeriodHistoryIntermediary mIntermediary;
    private LoadingAndTipView mLoadingAndTipView;

    private View mViewLoadingMore;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_history;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Must run before intiPresenter, since start() synchronously shows mLoadingAndTipView.
        initView();
        intiPresenter();
    }

    private void initView() {
        mSimpleHeader = findView(R.id.sh_header);
        mSwipeRefreshLayout = findView(R.id.srl_list);
        mRecyclerView = findView(R.id.rv_list);
        mLoadingAndTipView = findView(R.id.view_loading_and_tip);
        mSimpleHeader.bindBackAction(getActivity());
        mSimpleHeader.setCenterText(R.string.ele_exp_ped_history_score);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The pass mode is fixed here for the life of the list and decides whether rows show
        // accuracy or score.
        mIntermediary = new PeriodHistoryIntermediary(getContext(), mHistoryConfig.getPassModel(), new PeriodHistoryIntermediary.OnItemClick() {
            @Override
            public void onClick(ResultUserExamSession userExamSession) {
                // Opens the result by session id with the restart button turned off.
                PeriodResultActivity.launch(getContext(), new PeriodResultConfig.Builder()
                        .setSessionId(userExamSession.getId())
                        .setShowRestartBtn(false)
                        .build());
            }
        });
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // Inflated without a parent. INVISIBLE rather than GONE keeps the footer's space in the
        // list while it is hidden.
        mViewLoadingMore = mInflater.inflate(R.layout.ele_exp_ped_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefreshing();
            }
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // Passes the number of rows already held. The presenter compares it with the
                // server total, for example 20 of 45 loads another page while 45 of 45 stops.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });
    }

    private void intiPresenter() {
        mPresenter = new PeriodHistoryPresenter(getDataLayer().getExamService(), this, SchedulerProvider.getInstance(), mHistoryConfig.getExamId());
        mPresenter.start();
    }

    public static PeriodHistoryFragment newInstance(PeriodHistoryConfig config) {
        return FragmentBuilder.create(new PeriodHistoryFragment())
                .putSerializable(PERIOD_HISTORY_CONFIG, config)
                .build();
    }


    /**
     * The false branch ends every kind of loading at once: the full-screen view, the pull spinner
     * and the load-more footer. The presenter calls it on both success and error without saying
     * which request finished.
     */
    @Override
    public void setLoadingIndicator(boolean isLoading) {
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
    public void addHistoryList(List<ResultUserExamSession> items) {
        // A null list is ignored. addData appends, so pages accumulate.
        if (items != null) {
            mIntermediary.addData(items);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addHistoryListAndClearOld(List<ResultUserExamSession> items) {
        // Used for the first page and for refreshes. Clearing first keeps a refresh from
        // duplicating rows.
        if (items != null) {
            mIntermediary.clearData();
            mIntermediary.addData(items);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingMoreIndicator(boolean isLoadingMore) {
        mSwipeRefreshLayout.setLoadingMore(isLoadingMore);
        // setLoadingMore的时候同时设置SwipeRefreshLayout的可用性
        mSwipeRefreshLayout.setEnabled(!isLoadingMore);
        mViewLoadingMore.setVisibility(isLoadingMore ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showErrorIndicator(int resId) {
        showErrorIndicator(getString(resId));
    }

    @Override
    public void showErrorIndicator(String message) {
        // With rows on screen the error appears as a message and the list stays. With no rows the
        // tip view replaces the list, and tapping it calls start(), which reloads from page zero.
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            showMessage(message);
        } else {
            mLoadingAndTipView.showTipView(R.drawable.ele_exp_ped_empty, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.start();
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the subscriptions stops pending responses from reaching the views after the
        // fragment stops.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
