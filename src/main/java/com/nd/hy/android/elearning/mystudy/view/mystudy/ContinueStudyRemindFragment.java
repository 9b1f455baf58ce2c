/*
 * Shows a continued-study reminder: a greeting with the user's display name, a tip chosen by the
 * reminder type, highlighted counts of study days, completed courses and stars, and a list of
 * courses to resume. On creation it binds views, wires the confirm button and sets up the list. It
 * then loads the reminder data off the main thread and renders it through showContent. Tapping
 * confirm closes the hosting activity. Choosing a course opens its study page when a study URI is
 * available, then also closes the activity.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.CourseVos;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.ContinueStudyStore;
import com.nd.hy.android.elearning.mystudy.util.DimensUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.ContinueStudyCourseAdapter;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 【名词解释】：Fragment_ContinueStudyRemind<br>
 * 【功能描述】：连续学习提醒<br>
 */
public class ContinueStudyRemindFragment extends BaseFragment implements View.OnClickListener, ContinueStudyCourseAdapter.OnClickGoStudyListener {

    private TextView mTvTitle;
    private TextView mTvDays;
    private TextView mTvStatus;
    private RecyclerView mRvRemindList;
    private TextView mTvConfirm;
    private TextView mTvContinueTip;
    private LinearLayoutManager mLayoutManager;
    private ContinueStudyCourseAdapter mAdapter;
    private EleMyStudyCommonStateView mCommonStateView;
    private EleContinueStudyInfo mEleContinueStudyInfo;
    private List<CourseVos> dataList = new ArrayList<>();

    /**
     * Order matters: views must be found before events and the list are set up, and the adapter
     * must exist before bindDefer, whose result handler fills it.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initEvents();
        initList();
        bindDefer();
    }

    /**
     * defer postpones the store call until subscription, so it runs on the IO scheduler. Results
     * are handled on the main thread. An error shows the load failure; a null result leaves the
     * loading state on screen.
     */
    private void bindDefer() {
        // The loading state is shown before subscribing, so the screen is not blank while the IO
        // call runs.
        mCommonStateView.showLoading();
        Observable.defer(new Func0<Observable<EleContinueStudyInfo>>() {
            @Override
            public Observable<EleContinueStudyInfo> call() {
                return ContinueStudyStore.get().bindContinueStudyInfo(0);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleContinueStudyInfo>() {
                    @Override
                    public void call(EleContinueStudyInfo eleContinueStudyInfo) {
                        if (eleContinueStudyInfo != null) {
                            showContent(eleContinueStudyInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mCommonStateView.showLoadFail();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_continue_study_fragment;
    }

    private void initView() {
        mTvTitle = (TextView) findViewCall(R.id.tv_ele_mystudy_remind_title);
        mTvDays = (TextView) findViewCall(R.id._tv_ele_mystudy_remind_days);
        mTvStatus = (TextView) findViewCall(R.id.tv_ele_mystudy_remind_status);
        mRvRemindList = (RecyclerView) findViewCall(R.id.rv_ele_mystudy_remind_course_list);
        mTvConfirm = (TextView) findViewCall(R.id.tv_ele_mystudy_remind_confirm);
        mTvContinueTip = (TextView) findViewCall(R.id.tv_continue_tip);
        mCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.ele_fl_common_state_learning);
    }

    public static ContinueStudyRemindFragment newInstance() {
        return new ContinueStudyRemindFragment();
    }

    private void initEvents() {
        mTvConfirm.setOnClickListener(this);
    }

    /**
     * setHasFixedSize(false) lets the list's size follow its content as the item count changes.
     */
    private void initList() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new ContinueStudyCourseAdapter(getActivity(), this);
        mRvRemindList.setLayoutManager(mLayoutManager);
        mRvRemindList.setHasFixedSize(false);
        mRvRemindList.setAdapter(mAdapter);
        mRvRemindList.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread with a non-null result; it swaps the state view for content and
     * refreshes every text and the list.
     */
    private void showContent(EleContinueStudyInfo studyInfo) {
        mCommonStateView.showContent();
        mEleContinueStudyInfo = studyInfo;
        mTvTitle.setText(String.format(getString(R.string.ele_mystudy_remind_study_title), studyInfo.getDisplayName()));

        // The constant is compared against the type, so a null type matches no branch; any type
        // other than these three leaves the tip text unchanged.
        if ("morethen".equals(studyInfo.getType())) {
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_more_then_tip));
        } else if ("lessthen".equals(studyInfo.getType())) {
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_less_then_tip));
        } else if ("no".equals(studyInfo.getType())) {
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_no_tip));
        }

        // The same String.valueOf strings are measured below, so each highlighted range covers
        // exactly the digits inserted here.
        String days = String.format(getString(R.string.ele_mystudy_remind_days_prefix), String.valueOf(studyInfo.getTotalStudyDay()));
        String statusText = String.format(getString(R.string.ele_mystudy_remind_study_status),
                String.valueOf(studyInfo.getTotalCompleteCourse()),
                String.valueOf(studyInfo.getTotalReceiveStar()));

        // Digit counts give span lengths: for example, a total of 120 study days gives 3, so the
        // highlight covers three characters.
        int totalStudyDays = String.valueOf(studyInfo.getTotalStudyDay()).length();
        int totalCompleteCourse = String.valueOf(studyInfo.getTotalCompleteCourse()).length();
        int totalReceiveCredit = String.valueOf(studyInfo.getTotalReceiveStar()).length();

        // The language code picks which fixed character offsets fit the localized string
        // resources.
        String displayLanguage = getResources().getConfiguration().locale.getLanguage();
        SpannableString spanString = new SpannableString(days);
        SpannableString spanStatusString = new SpannableString(statusText);

        // An empty code or one ending in zh uses the Chinese offsets; codes ending in en use the
        // English ones; any other language gets plain text with no spans.
        if (!TextUtils.isEmpty(displayLanguage) && !displayLanguage.endsWith("zh")) {
            if (displayLanguage.endsWith("en")) {
                // Offsets are fixed positions in the English days and status strings; with 5
                // courses and 20 stars, the course highlight spans 13 to 14 and the star highlight
                // 33 to 35. If the resource text changes, these numbers must change with it, or
                // the spans land on the wrong characters or setSpan throws once an end passes the
                // string length.
                spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 9, 9 + totalStudyDays, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The day count is also enlarged to 24 dp, converted to pixels for the current
                // screen density.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 24));
                spanString.setSpan(sizeSpan, 9, 9 + totalStudyDays, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanStatusString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 13, 13 + totalCompleteCourse, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanStatusString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color19)), 32 + totalCompleteCourse, 32 + totalCompleteCourse + totalReceiveCredit, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
            // Chinese offsets: a 120-day total is coloured and enlarged from 11 to 14; with 5
            // courses and 20 stars, the course highlight covers 4 to 5 and the star highlight 13
            // to 15.
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 11, 11 + totalStudyDays, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 24));
            spanString.setSpan(sizeSpan, 11, 11 + totalStudyDays, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanStatusString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 4, 4 + totalCompleteCourse, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStatusString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color19)), 12 + totalCompleteCourse, 12 + totalCompleteCourse + totalReceiveCredit, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        mTvDays.setText(spanString);
        mTvStatus.setText(spanStatusString);

        // The fragment's list is replaced by the result's list, and the adapter receives both the
        // list and the type before a full refresh.
        dataList = studyInfo.getItem();
        mAdapter.setmDataList(dataList);
        mAdapter.setType(studyInfo.getType());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button registers this listener, so any other id is ignored.
        if (v.getId() == R.id.tv_ele_mystudy_remind_confirm) {
            getActivity().finish();
        }
    }

    @Override
    public void goStudy(CourseVos course) {
        // The study page URI serves as a prefix to which the course ID is appended.
        String learningUri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
        // An empty URI skips navigation, but the activity is still closed below.
        if (!TextUtils.isEmpty(learningUri)) {
            AppFactory.instance().goPage(getActivity(), learningUri + course.getCourseId());
        }
        getActivity().finish();
    }
}
