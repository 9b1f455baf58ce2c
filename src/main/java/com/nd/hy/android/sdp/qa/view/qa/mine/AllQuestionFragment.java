/*
 * Shows a course's questions by embedding QaListFragment in fl_list under a swipe-to-refresh
 * layout and a newest/hottest radio group. Both a swipe and a radio change reach remoteData, which
 * reloads the child list with questionType. The child reports its loading state back through
 * setRefresh and isRefreshing. afterCreate creates listFragment before it attaches the listeners,
 * so remoteData cannot run without a list.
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
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Description: 通课中的问答列表</p>
 */
public class AllQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RadioGroup.OnCheckedChangeListener, QaListFragment.OnRefreshListener{

    private FrameLayout                 mFlList;
    private SwipeRefreshLayout          mSrlQa;
    private QaListFragment              listFragment;
    private RadioGroup                  mRgSort;
    private Boolean isAccepted;
    @Restore("target_id")
    private String                      targetId;

    /**
     * 3 pairs with the newest button and 5 with the hottest button; newInstance only writes
     * target_id.
     */
    @Restore("question_type")
    private int                         questionType     = 3;

    public AllQuestionFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        initView();
        initFragment();
        initEvent();
    }

    public static AllQuestionFragment newInstance(String targetId) {
        AllQuestionFragment allQuestionFragment = new AllQuestionFragment();
        Bundle args = new Bundle();
        args.putString("target_id", targetId);
        allQuestionFragment.setArguments(args);
        return allQuestionFragment;
    }

    private void initView() {
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_all_qa);
        mRgSort = (RadioGroup) getView().findViewById(R.id.ele_qa_rg_all_type);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mSrlQa.setColorSchemeResources(R.color.color14);
    }

    private void initEvent() {
        mSrlQa.setOnRefreshListener(this);
        mRgSort.setOnCheckedChangeListener(this);
    }

    private void initFragment() {
        // Reuses the list the child fragment manager already holds after recreation. A newly built
        // list starts with type 3, the newest sort.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null) {
            listFragment = QaListFragment.newInstance(targetId, 3, true);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();
        // Makes this fragment the list's refresh listener, so the swipe indicator follows the
        // list's loads.
        listFragment.setRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_all_question;
    }

    @Override
    public void setRefresh(final boolean isRefresh) {
        mSrlQa.setRefreshing(isRefresh);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final @IdRes int checkedId) {
        // Each button changes the type only when it differs from the current one, so re-checking
        // the active sort sends no request.
        if(checkedId == R.id.ele_qa_rb_newest){
            if(questionType != 3){
                questionType = 3;
                remoteData();
            }
        }else if(checkedId == R.id.ele_qa_rb_hottest){
            if(questionType != 5){
                questionType = 5;
                remoteData();
            }
        }
    }

    @Override
    public void onRefresh() {
        remoteData();
    }

    private void remoteData() {
        listFragment.refreshData(this.questionType, null, null);
    }
}
