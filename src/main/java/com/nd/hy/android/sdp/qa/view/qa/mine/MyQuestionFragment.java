/*
 * Shows the current user's questions in a child QaListFragment, filtered by a radio group into
 * all, unsolved or solved. afterCreate finds the views first, then attaches the list fragment,
 * then wires the listeners, so each listener finds its target already set. A pull-to-refresh and a
 * filter change both go through remoteData, which passes the current isAccepted value to the list
 * fragment. The list fragment drives the swipe spinner back through isRefreshing and setRefresh.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;

/**
 * 我的问答(我的全部问答(根据是否解决进行筛选))
 */

public class MyQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener, QaListFragment.OnRefreshListener {

    private SwipeRefreshLayout mSrlQa;
    private RadioGroup mRgSort;
    private QaListFragment listFragment;
    /**
     * Three-state filter: null means all, false means unsolved and true means solved; it starts as
     * null, matching the all option.
     */
    private Boolean isAccepted;
    private FrameLayout mFlList;

    /**
     * Its key matches the one newInstance writes into the arguments bundle.
     */
    @Restore("target_id")
    private String targetId;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initFragment();
        initEvent();
    }

    private void initEvent() {
        mSrlQa.setOnRefreshListener(this);
        mRgSort.setOnCheckedChangeListener(this);
    }

    private void initFragment() {
        // A list fragment already in fl_list, such as one the child manager restored, is reused
        // rather than a second one being created.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null) {
            listFragment = QaListFragment.newInstance(targetId, 2, true);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();
        // This is set after the lookup so it applies to whichever instance ends up in fl_list,
        // whether reused or new.
        listFragment.setRefreshListener(this);
    }

    private void initView() {
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_main_qa);
        mRgSort = (RadioGroup) getView().findViewById(R.id.ele_qa_rg_mine_type);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mSrlQa.setColorSchemeResources(R.color.color14);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_my_question;
    }

    public static MyQuestionFragment newInstance(String targetId) {
        MyQuestionFragment fragment = new MyQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id",targetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }

    @Override
    public void onRefresh() {
        remoteData();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each branch returns early when the filter already holds its value, so checking the same
        // button again causes no reload. For example, going from all (null) to unsolved sets false
        // and reloads once.
        if (checkedId == R.id.ele_qa_rb_all) {
            if (null == isAccepted) return;
            isAccepted = null;
            remoteData();
        } else if (checkedId == R.id.ele_qa_rb_unslove) {
            if (null != isAccepted && !isAccepted) return;
            isAccepted = false;
            remoteData();
        } else if (checkedId == R.id.ele_qa_rb_has_solved) {
            if (null != isAccepted && isAccepted) return;
            isAccepted = true;
            remoteData();
        }
    }

    private void remoteData() {
        listFragment.refreshData(2, isAccepted,null);
    }

    @Override
    public void setRefresh(boolean state) {
        mSrlQa.setRefreshing(state);
    }
}
