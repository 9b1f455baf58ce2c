/*
 * The passive view of an exam's preparation page under BasePrepareContract. onActivityCreated
 * reads exam_id and custom_data from the host's intent, then builds an ExamPreparePresenter with a
 * new ExamCenterService and the IO/main schedulers, and starts it. From then on the presenter
 * drives the page through the contract methods: loading, errors, details, the response button, the
 * enrolment container and the ranking button. Taps on the response button go back to the
 * presenter. mPresenter exists only after onActivityCreated, and onResume, clicks and
 * onDestroyView all rely on that order.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.CmpConstants;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareContract;
import com.nd.sdp.android.learning.card.util.TimeUtils;

/**
 * The preparation page of an exam (extras exam_id and custom_data): its title and times, the
 * enrolment when the exam needs one, and the button that starts, goes on with or explains the exam.
 */
public class ExamPrepareFragment extends Fragment implements BasePrepareContract.View {

    /**
     * Null until onActivityCreated; onResume and clicks come after that call.
     */
    private BasePrepareContract.Presenter mPresenter;
    private String mExamId;
    private String mCustomData;
    /**
     * Set through setIsRefreshByResume before the user leaves for enrolment, and used up by the
     * next onResume.
     */
    private boolean mIsRefreshByResume;

    private TextView mTitle;
    private TextView mTime;
    private TextView mMessage;
    private FrameLayout mEnrollContainer;
    private Button mResponse;
    private Button mRanking;
    private View mLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hyeec_fragment_exam_prepare, container, false);
        mTitle = (TextView) view.findViewById(R.id.hyeec_tv_title);
        mTime = (TextView) view.findViewById(R.id.hyeec_tv_time);
        mMessage = (TextView) view.findViewById(R.id.hyeec_tv_message);
        // The presenter places enrolment content here by the id from getEnrollContainerId; the
        // number of children tells whether that content is present.
        mEnrollContainer = (FrameLayout) view.findViewById(R.id.hyeec_fl_enroll);
        mResponse = (Button) view.findViewById(R.id.hyeec_btn_response);
        mRanking = (Button) view.findViewById(R.id.hyeec_btn_ranking);
        mLoading = view.findViewById(R.id.hyeec_pb_loading);
        mResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides what a tap means from the exam's current state.
                mPresenter.clickResponseBtn();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Either extra may be null and is passed on unchanged.
        mExamId = getActivity().getIntent().getStringExtra(CmpConstants.Param.EXAM_ID);
        mCustomData = getActivity().getIntent().getStringExtra(CmpConstants.Param.CUSTOM_DATA);
        mPresenter = new ExamPreparePresenter(new DataLayer.ExamCenterService(), this, new SchedulerProvider(), mExamId);
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        // Back from the enrolment page, opened by the response button or by the enrolment
        // component's button: the exam's enrolment may have changed (the component's button is then
        // shown again, ELENROLL_ENROLL_REFRESH).
        if (mIsRefreshByResume || isEnrollContainChild()) {
            // Cleared before reloading, so later resumes reload only if the flag is set again or
            // enrolment content is shown.
            mIsRefreshByResume = false;
            mPresenter.getExamDetail();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter's requests before the views that their callbacks write to are gone.
        mPresenter.unSubscribe();
        super.onDestroyView();
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        mLoading.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Refreshing and first loading share the one progress view.
        setLoadingIndicator(refreshing);
    }

    @Override
    public void showErrorIndicator(String message) {
        setLoadingIndicator(false);
        // A null message falls back to the generic load-error text.
        mMessage.setText(message == null ? getString(R.string.hyeec_get_data_error) : message);
        mMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshView(ExamDetail examDetail) {
        setLoadingIndicator(false);
        // A successful load hides any earlier error or reject text.
        mMessage.setVisibility(View.GONE);
        mTitle.setText(examDetail.getTitle());
        mTime.setText(getString(R.string.hyeec_exam_time, TimeUtils.formatToYMDHM(examDetail.getBeginTime()),
                TimeUtils.formatToYMDHM(examDetail.getEndTime())));
    }

    @Override
    public void setExamTimeZoneType(ExamTimeZoneType type) {
    }

    @Override
    public void setEnrollVisibility(boolean visible) {
        mEnrollContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isEnrollContainChild() {
        // True once enrolment content has been placed in the container; onResume uses this to
        // reload details.
        return mEnrollContainer.getChildCount() > 0;
    }

    @Override
    public int getEnrollContainerId() {
        // Gives a container id rather than the view, so enrolment content can be put into the
        // fragment's layout by id.
        return R.id.hyeec_fl_enroll;
    }

    @Override
    public void showEnrollRejectOpinion(String opinion) {
        // Shares mMessage with errors, so whichever is shown last wins.
        mMessage.setText(getString(R.string.hyeec_enroll_reject_opinion, opinion));
        mMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setResponseBtnContent(int textRes, boolean enabled) {
        // Sets the text and enabled state together for each exam state the presenter works out.
        mResponse.setText(textRes);
        mResponse.setEnabled(enabled);
    }

    @Override
    public void setResponseBtnEnable(boolean enabled) {
        mResponse.setEnabled(enabled);
    }

    @Override
    public void setIsRefreshByResume(boolean refresh) {
        mIsRefreshByResume = refresh;
    }

    @Override
    public void showPblRankingBtn(final String templateId) {
        // A null template hides the button; a click opens the ranking for this page's exam id.
        mRanking.setVisibility(templateId == null ? View.GONE : View.VISIBLE);
        mRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamCenterGoPageHelper.goPageToNormalRanking(getContext(), mExamId, null);
            }
        });
    }

    @Override
    public void startResponse(String examId) {
        // Opens the answering page with this page's custom_data; the remaining arguments are
        // passed as 0 or null.
        ExamCenterGoPageHelper.goPageToResponse(getContext(), examId, mCustomData, 0, null, null, null);
    }
}
