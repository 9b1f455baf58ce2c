/*
 * Shows one user's PK win, loss and draw counts and rates above a refreshable, paged list of PK
 * records. afterCreate builds the views, registers pull-to-refresh, load-more and item-click
 * listeners that forward to the presenter, shows blank statistics, then creates and starts the
 * presenter. The presenter then drives the screen through the PkRecordsContract.View callbacks
 * below. Records live in PkRecordsIntermediary, wrapped by a header/footer adapter that the
 * RecyclerView observes, so every data change is notified on the wrapper. Presenter subscriptions
 * are released in onStop.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.RecyclerViewLoadMoreUtil;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.ele.android.exp.pk.vp.widget.EmptyView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PkRecordsFragment extends PkBaseFragment implements PkRecordsContract.View{


    /**
     * Filled from the "pk_id" argument that newInstance writes, then given to the presenter.
     */
    @Restore("pk_id")
    private String mPkId;

    //header title
    private ExpComSimpleHeader mHeader;

    //PK数据统计
    private TextView mTvWin;
    private TextView mTvLose;
    private TextView mTvDraw;
    private TextView mTvWinRate;
    private TextView mTvPrecisionRate;

    //Empty View
    private EmptyView mEmptyView;

    //Loading and Tip View
    private LoadingAndTipView mViewLoadingAndTip;

    //刷新View
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;

    //RecyclerView
    private RecyclerView mRecyclerView;
    /**
     * Holds the record items; only the wrapping adapter below is attached to the RecyclerView.
     */
    private PkRecordsIntermediary mRecordsIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private RecyclerViewLoadMoreUtil mRecyclerViewLoadMoreUtil;

    private PkRecordsContract.Presenter mPresenter;

    public PkRecordsFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PkRecordsFragment newInstance(String pkId) {
        return FragmentBuilder.create(new PkRecordsFragment()).putString("pk_id", pkId).build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initViews must come first because initEvents registers listeners on objects it creates.
        initViews();
        initEvents();
        // A null user makes the labels show a fresh PkUser's values until real data arrives.
        showPersonInfo(null);
        // The listeners read mPresenter only when they fire, so creating it after they are
        // registered is enough.
        mPresenter = new PkRecordsPresenter(this, getDataLayer().getPkGatewayService(), mPkId, transformSchedulers());
        mPresenter.start();
    }

    @Override
    public int getItemCount() {
        // Reports the records held by the intermediary, not the wrapper's row count.
        return mRecordsIntermediary.getItemCount();
    }

    private void initViews() {
        mHeader = findView(R.id.sh_header);
        mHeader.setCenterText(R.string.ele_exp_pk_records);
        mHeader.bindBackAction(getActivity());

        mTvWin = (TextView)findView(R.id.tv_win);
        mTvLose = (TextView)findView(R.id.tv_lose);
        mTvDraw = (TextView)findView(R.id.tv_draw);
        mTvWinRate = (TextView)findView(R.id.tv_win_rate);
        mTvPrecisionRate = (TextView)findView(R.id.tv_precision_rate);

        mEmptyView = (EmptyView)findView(R.id.ev_list_empty);

        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);

        mSwipeRefreshLayout = findView(R.id.srl_records);

        mRecyclerView = (RecyclerView)findView(R.id.rv_records);

        // The same layout manager is given to the wrapper adapter and to the RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        //CustomAdapter
        mRecordsIntermediary = new PkRecordsIntermediary(getActivity());
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mRecordsIntermediary);
        // This helper watches the list for load-more and drives the footer state set through
        // setRecyclerViewBottomState.
        mRecyclerViewLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), mRecyclerView, mRecyclerViewHeaderFooterAdapter);

        //RecyclerView
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }


    private void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads both the statistics and the first page of records.
                mPresenter.loadUserData();
                mPresenter.loadNewestData();
            }
        });
        mRecyclerViewLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });

        mRecordsIntermediary.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's tag must hold a ClickedItemInfo; a tag of another type makes this cast
                // throw ClassCastException.
                ClickedItemInfo itemInfo = (ClickedItemInfo) v.getTag();
                mPresenter.viewPkItemDetail(getActivity(), itemInfo);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_records;
    }


    @Override
    public void onStop() {
        super.onStop();
        // mPresenter is set only in afterCreate, so a stop before that finds it null.
        if (mPresenter != null){
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRecyclerViewBottomState(int state) {
        mRecyclerViewLoadMoreUtil.setBottomState(state);
    }

    @Override
    public void setRefreshing(boolean isNeedRefresh) {
        mSwipeRefreshLayout.setRefreshing(isNeedRefresh);
    }

    @Override
    public void showErrorIndicator(String error) {
        mViewLoadingAndTip.showTipView(com.nd.ele.android.exp.pk.R.drawable.ele_exp_pk_ic_empty, error,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reruns the full start sequence, as on first creation.
                        mPresenter.start();
                    }
                });
    }

    @Override
    public void showMorePkRecords(List<PkRecord> pkRecordList) {
        // Appends a further page, whereas showNewestPkRecords replaces the whole list.
        mRecordsIntermediary.addItems(pkRecordList);
        // The wrapper is what the RecyclerView observes, so it is notified rather than the
        // intermediary.
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNewestPkRecords(List<PkRecord> pkRecordList) {
        mRecordsIntermediary.setItems(pkRecordList);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPersonInfo(PkUser pkUser) {
        // Substituting a fresh PkUser keeps every label filled instead of failing on null.
        if(pkUser==null){
            pkUser = new PkUser();
        }
        mTvWin.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_num_win), pkUser.getWinTimes()));
        mTvLose.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_num_lose), pkUser.getLoseTimes()));
        mTvDraw.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_num_draw), pkUser.getDrawTimes()));
        // Rates are cast to float and turned into percent text by NumberUtil.formatPercent before
        // being placed into the format string.
        mTvWinRate.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_win_rate), NumberUtil.formatPercent((float)pkUser.getWinRate())));
        mTvPrecisionRate.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_precision_rate), NumberUtil.formatPercent((float)pkUser.getPrecisionRate())));
    }
}
