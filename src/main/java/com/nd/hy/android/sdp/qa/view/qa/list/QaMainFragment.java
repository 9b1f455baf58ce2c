/*
 * Hosts the question list screen. It embeds a QaListFragment as a child in fl_list and surrounds
 * it with a swipe-to-refresh layout, a newest/hottest radio group, a question-type popup and an
 * ask button. Every refresh path ends in remoteData, which asks the child list to reload with the
 * current questionType: a swipe, a sort change, a popup choice or the submit_question_success
 * event. The child reports its loading state back through setRefresh and isRefreshing, so the
 * swipe indicator follows the list's own requests. afterCreate must run before any of these paths,
 * because it creates listFragment and only then registers the listeners.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.widget.QuestionTypePopupWindow;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <P>Description:   问题主页列表 </P>
 */
public class QaMainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, QaListFragment.OnRefreshListener {

    private FrameLayout                 mFlList;
    private SwipeRefreshLayout          mSrlQa;
    private QaListFragment              listFragment;
    private RadioGroup                  mRgSort;
    private TextView                    mTvQuestionType;
    private TextView                    mTvAsk;
    private QuestionTypePopupWindow     popupWindow;

    /**
     * The keys of these restored fields match the argument keys written by the four-argument
     * newInstance.
     */
    @Restore("target_id")
    private String                      targetId;

    /**
     * This is the list type passed to the child list. onCheckedChanged pairs 3 with the newest
     * button and 5 with the hottest button, and refreshHeader hides the sort group for 2.
     * newInstance does not write this key.
     */
    @Restore("question_type")
    private int                         questionType     = 3;

    @Restore("course_name")
    private String                      targetName;

    @Restore("context_id")
    private String                      contextId;

    @Restore("is_from_course")
    private boolean                    isFromCourse;

    public QaMainFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Order matters here. Views are looked up first, then the child list is created, and listeners
     * are attached last, so no click or refresh can reach remoteData while listFragment is still
     * null.
     */
    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        initView();
        initFragment();
        initEvent();
    }

    public static QaMainFragment newInstance() {
        return new QaMainFragment();
    }

    public static QaMainFragment newInstance(String targetId, String targetName, String contextId, boolean isFromCourse) {
        QaMainFragment qaMainFragment = new QaMainFragment();
        Bundle args = new Bundle();
        args.putString("target_id", targetId);
        args.putString("course_name", targetName);
        args.putString("context_id", contextId);
        args.putBoolean("is_from_course", isFromCourse);
        qaMainFragment.setArguments(args);
        return qaMainFragment;
    }

    @SuppressWarnings("unused")
    @ReceiveEvents(name = "submit_question_success")
    private void onCreateQuestionSuccess(String targetId) {
        // Clearing the sticky copy keeps the same submission from being delivered again and
        // causing a second reload. The targetId argument is not used.
        EventBus.clearStickyEvents("submit_question_success");
        remoteData();
    }

    private void initView() {
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_main_qa);
        mTvQuestionType = (TextView) getView().findViewById(R.id.tv_question_type);
        mRgSort = (RadioGroup) getView().findViewById(R.id.ele_qa_rg_common_sort);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mTvAsk = (TextView) getView().findViewById(R.id.tv_ask_question);
        mSrlQa.setColorSchemeResources(R.color.color14);
    }

    private void initEvent() {
        mTvQuestionType.setOnClickListener(this);
        mTvAsk.setOnClickListener(this);
        mSrlQa.setOnRefreshListener(this);
        mRgSort.setOnCheckedChangeListener(this);
    }

    private void initFragment() {
        // After recreation the child fragment manager may already hold a list in fl_list, so that
        // list is reused instead of building a second one.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null) {
            listFragment = QaListFragment.newInstance(targetId, questionType, true);
        }
        // The replace is committed in both cases, so fl_list ends up showing listFragment.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();
        // Registering this fragment lets the list drive the swipe indicator through setRefresh and
        // read it back through isRefreshing.
        listFragment.setRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_main_qa;
    }

    @Override
    public void setRefresh(final boolean isRefresh) {
        mSrlQa.setRefreshing(isRefresh);
    }

    private void showPopWindow(){
        // The popup and its listener are built once and reused; later calls only show it again.
        if(popupWindow == null){
            popupWindow = new QuestionTypePopupWindow(getActivity());
            popupWindow.initPop(new QuestionTypePopupWindow.PopMenuListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(final int type) {
                    // A popup choice takes the same path as the sort buttons, so picking the type
                    // already shown causes no reload.
                    refreshHeader(type);
                    popupWindow.dismiss();
                }
            });
        }
        // Passes the current type and uses the type label as the anchor view.
        popupWindow.showPopupWindow(questionType, mTvQuestionType);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final @IdRes int checkedId) {
        // Maps each sort button to its list type. A check event for the type already active stops
        // at the equality guard in refreshHeader.
        if(checkedId == R.id.ele_qa_rb_sort_new){
            refreshHeader(3);
        }else if(checkedId == R.id.ele_qa_rb_sort_hot){
            refreshHeader(5);
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if(id == R.id.tv_question_type){
            showPopWindow();
        }else if(id == R.id.tv_ask_question){
            // Asking requires login first and then enrolment; the ask screen opens only when both
            // pass.
            if(!UCManagerUtil.isUserLogin()){
                showLoginDialog();
            }else if(!EleQaConfig.getInstance().isEnrolled()){
                showMessage(getString(R.string.ele_qa_enrol_please));
            }else{
                CreateAskQuestionActivity.launch(getContext(), buildQuestionVo());
            }
        }
    }
    private CreateQuestionVo buildQuestionVo(){
        CreateQuestionVo questionVo = new CreateQuestionVo();
        questionVo.setTargetId(targetId);
        questionVo.setTargetName(targetName);
        // For example, contextId c1 and targetId t1 give c1.business_course:t1.
        questionVo.setContextId(contextId + ".business_course:" + targetId);
        questionVo.setCustomId(targetId);
        questionVo.setCustomType("business_course");
        return questionVo;
    }

    @Override
    public void onRefresh() {
        remoteData();
    }

    private void refreshHeader(int questionType) {
        // The guard makes repeated selections free and also ends the loop with onCheckedChanged.
        // The check call below fires that listener, which calls back here with the value just
        // stored and returns at once. Example: switching from 3 to 5 through the popup stores 5
        // and checks the hottest button. The callback sees 5 == 5, so remoteData runs a single
        // time.
        if(this.questionType != questionType){
            this.questionType = questionType;
            // Type 2 shows the my-question label and hides the sort buttons.
            if(this.questionType == 2){
                mRgSort.setVisibility(View.GONE);
                mTvQuestionType.setText(R.string.ele_qa_my_question);
            }else{//显示所有问题/热门问题
                mTvQuestionType.setText(R.string.ele_qa_all_questions);
                mRgSort.setVisibility(View.VISIBLE);
                // Type 3 checks the newest button; any other type checks the hottest button.
                mRgSort.check(this.questionType == 3 ? R.id.ele_qa_rb_sort_new : R.id.ele_qa_rb_sort_hot);
            }
            remoteData();
        }
    }

    private void remoteData() {
        // Reloads the child list with the current type; this fragment passes null for both other
        // arguments.
        listFragment.refreshData(this.questionType, null, null);
    }

}
