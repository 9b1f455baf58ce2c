/*
 * Shows one Component's wrong-question tags in a pull-to-refresh list and serves as the view side
 * of WqSetContract. afterCreate runs initViews, initEvents and initPresenter in that order: the
 * listeners need the adapter and refresh layout built first, and the presenter is created last and
 * started at once, which shows the loading view and fetches. The presenter then calls the set/show
 * methods to toggle loading, refreshing and empty states and to hand over data. Row clicks open
 * WqListActivity for the clicked tag; onStop cancels pending requests and onStart reloads if the
 * list is still empty after a stop.
 */
package com.nd.ele.android.exp.wq.wrongset;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.player.widget.EmptyView;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.wqlist.WqListActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 类名 {@link WqSetFragment}.
 * <p>
 * 描述:错题集列表页面
 * </p>
 */

public class WqSetFragment extends BaseWqFragment implements WqSetContract.View {

    public static final String COMPONENT = "component";
    private RecyclerView mRvList;
    private SwipeRefreshLayoutPlus mSrlList;
    private EmptyView mEvListEmpty;
    private LoadingAndTipView mViewLoadingAndTip;
    @Restore(COMPONENT)
    private Component mComponent;
    private WqSetAdapter mAdapter;
    private WqSetContract.Presenter mPresenter;
    /**
     * Set in onStop and cleared in onStart, so the very first start after creation does not load a
     * second time.
     */
    private boolean mStopped;

    public static WqSetFragment newInstance(Component component) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COMPONENT, component);

        WqSetFragment fragment = new WqSetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_only_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        initEvents();
        initPresenter();
    }

    private void initViews() {
        mEvListEmpty = findView(R.id.ev_list_empty);
        mEvListEmpty.setTvHint2Text("");
        mEvListEmpty.setTvHintText(R.string.ele_exp_wq_empty);
        mSrlList = findView(R.id.srl_list);
        mSrlList.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mRvList = findView(R.id.rv_list);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts without data and shows zero rows until showWqList supplies them.
        mAdapter = new WqSetAdapter(null, mComponent);
        mRvList.setAdapter(mAdapter);
    }

    private void initEvents() {
        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads directly, without the full loading view that start
                // shows.
                mPresenter.loadWqStat();
            }
        });
        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter puts the clicked stat on the view's tag; a SubjectTagStat opens the
                // list as the subject argument with null course, a TagStat the reverse.
                Object tag = v.getTag();
                if (tag instanceof SubjectTagStat) {
                    WqListActivity.launch(getContext(), ((SubjectTagStat) tag).getTagName(), ((SubjectTagStat) tag), null);
                } else if (tag instanceof TagStat) {
                    WqListActivity.launch(getContext(), ((TagStat) tag).getTagName(), null, ((TagStat) tag));
                }
            }
        });
    }

    private void initPresenter() {
        // The presenter switches on mComponent when loading, so it must already be non-null here.
        mPresenter = new WqSetPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mComponent);
        mPresenter.start();
    }

    @Override
    public void setLoadingIndicator(boolean showLoadingIndicator) {
        if (showLoadingIndicator) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        mSrlList.setRefreshing(isRefresh);
    }

    @Override
    public void setEmptyViewVisible(boolean isShow) {
        mEvListEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorIndicator(String msg) {
        // Retry goes through start rather than loadWqStat so the loading view covers the list
        // again.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_wq_ic_empty, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public boolean isAddedFragment() {
        // Lets the presenter skip showing the error tip once the fragment is no longer added.
        return isAdded();
    }

    @Override
    public void showWqList(QuestionTags subjectTagStats) {
        mAdapter.setQuestionTags(subjectTagStats);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads only when returning from a stop with an empty list, e.g. a request cancelled by
        // onStop before its result arrived; rows already shown are kept.
        if (mStopped && mPresenter != null && mAdapter != null && mAdapter.getItemCount() == 0) {
            mPresenter.start();
        }
        mStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        if (mPresenter != null) {
            // Cancels pending requests so no callback updates the views while the fragment is
            // stopped.
            mPresenter.unSubscribe();
        }
    }
}
