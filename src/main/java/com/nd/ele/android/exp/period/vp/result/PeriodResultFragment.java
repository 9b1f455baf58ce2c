/*
 * Shows the result of a periodic test through the PeriodResultContract.View callbacks. afterCreate
 * binds the widgets and then creates and starts a PeriodResultPresenter with the config held in
 * the fragment arguments. The presenter stores the result through setData and fills the header,
 * score area and analyse button through refreshView. It drives the response button through
 * setResponseBtnContent and showResponseLoading. setData must come before
 * showResponseLoading(false), because that method hands the stored result back to the presenter.
 * onStop unsubscribes the presenter, and a resume after a pause restarts it while the loading/tip
 * view is still visible.
 */
package com.nd.ele.android.exp.period.vp.result;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.analyse.PeriodAnalyseContainerActivity;
import com.nd.ele.android.exp.period.vp.analyse.PeriodAnalyseContainerConfig;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PeriodResultFragment extends PeriodBaseFragment implements PeriodResultContract.View {

    /**
     * This must match the key used by newInstance; it repeats the activity's key string
     * separately.
     */
    private static final String PERIOD_RESULT_CONFIG = "period_result_config";

    @Restore(PERIOD_RESULT_CONFIG)
    private PeriodResultConfig mResultConfig;

    private PeriodResultPresenter mPresenter;
    private ExpComSimpleHeader mShHeader;
    private LoadingAndTipView mViewLoadingAndTip;

    private TextView mTvResponseRanking;
    private TextView mTvAccuracyTitle;
    private TextView mTvScoreTitle;
    private TextView mTvResponse;
    private TextView mTvAnalyse;
    private TextView mTvScore;
    private TextView mTvPassStatus;
    private TextView mTvScoreUnit;
    private CircularProgressBar mPbResponseLoading;
    private TextView mTvCostTime;
    /**
     * Copied from the presenter in refreshView before setScore branches on it.
     */
    private int mPassModel;


    /**
     * Set in onPause and cleared in onReadyResume, so a restart happens only on a resume that
     * follows a real pause.
     */
    private boolean mIsOnPause;
    /**
     * Stays null until setData runs. The response click and the end of response loading pass this
     * value to the presenter.
     */
    private PeriodicResult mPeriodicResult;

    public PeriodResultFragment() {
        // Required empty public constructor
    }

    public static PeriodResultFragment newInstance(PeriodResultConfig mResultConfig) {
        return FragmentBuilder.create(new PeriodResultFragment())
                .putSerializable(PERIOD_RESULT_CONFIG, mResultConfig)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // The widgets are bound first, because presenter.start can call view methods that use them
        // straight away.
        initView();
        initPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_result;
    }

    /**
     * 初始化view
     */
    @SuppressWarnings("unchecked")
    private void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mTvScoreTitle = (TextView) findView(R.id.tv_score_title);
        mTvScore = (TextView) findView(R.id.tv_score);
        mTvScoreUnit = (TextView) findView(R.id.tv_score_unit);
        mTvCostTime = (TextView) findView(R.id.tv_cost_time);
        mTvPassStatus = (TextView) findView(R.id.tv_pass_status);
        mTvAccuracyTitle = (TextView) findView(R.id.tv_accuracy_title);
        mTvResponseRanking = (TextView) findView(R.id.tv_response_ranking);
        mTvResponse = (TextView) findView(R.id.tv_response);
        mPbResponseLoading = (CircularProgressBar) findView(R.id.pb_exam_statue_loading);
        mTvAnalyse = (TextView) findView(R.id.tv_analyse);

        // The ranking line is hidden unconditionally here.
        mTvResponseRanking.setVisibility(View.GONE);

        mShHeader.bindLeftView(R.drawable.ele_exp_com_result_close_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button in the header finishes the whole host activity, not just this
                // fragment.
                getActivity().finish();
            }
        });

        mTvAnalyse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAnalyseBtn();
            }
        });

        mTvResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickResponseBtn(mPeriodicResult);
            }
        });

    }

    /**
     * 初始化presenter
     */
    protected void initPresenter() {
        mPresenter = new PeriodResultPresenter(getDataLayer(),this,
                SchedulerProvider.getInstance(), mResultConfig);
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // A load is restarted only after a real pause while the loading/tip view is still visible.
        // Otherwise the page already shown is left as it is.
        if (mIsOnPause && mViewLoadingAndTip != null && mViewLoadingAndTip.getVisibility() == View.VISIBLE) {
            mPresenter.start();
        }

        mIsOnPause = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null guard covers a stop that comes before initPresenter has run.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void refreshView(PeriodicResult periodicResult) {
        mShHeader.setCenterText(mPresenter.getExamName());
        // This must be read before setScore, which relies on mPassModel to choose accuracy or
        // score and whether to show the pass badge.
        mPassModel = mPresenter.getPassModel();

        setScore(periodicResult);

        // The analyse button is shown only when the result says analysis is allowed.
        mTvAnalyse.setVisibility(periodicResult.isCanAnalysis() ? View.VISIBLE : View.GONE);

    }

    /**
     * 设置分数
     */
    private void setScore(PeriodicResult periodicResult) {
        UserExamSession periodUserExamSession = periodicResult.getPeriodUserExamSession();
        // Without a session, nothing in the score area is changed, so the layout defaults remain.
        if (periodUserExamSession == null){
            return;
        }

        // Status 2 shows the cost time. With pass model 1 or 2 it shows the accuracy with a
        // percent unit; with any other model it shows the formatted score with the score unit. The
        // pass badge is added for every model except 2. For example, model 1 gives accuracy, % and
        // the badge, while model 2 gives accuracy without the badge.
        if (periodUserExamSession.getStatus() == 2){
            if (mPassModel == 1
                    || mPassModel == 2){
                showCostTime(periodUserExamSession);
                mTvAccuracyTitle.setVisibility(View.VISIBLE);
                mTvScore.setText(String.valueOf(periodUserExamSession.getAccuracy()));
                mTvScoreUnit.setText("%");
            } else{
                showCostTime(periodUserExamSession);
                mTvScore.setText(NumberUtil.decimalFormatScore(periodUserExamSession.getScore(),2));
                mTvScoreUnit.setText(R.string.ele_exp_ped_score_unit_en_null);
            }
            if (mPassModel != 2){
                showPassStatus(periodicResult.getPeriodUserExamSession());
            }

        } else if (periodUserExamSession.getStatus() == 1){
            showCostTime(periodUserExamSession);
            mTvScoreTitle.setVisibility(View.GONE);
            mTvScore.setVisibility(View.GONE);
            mTvScoreUnit.setText(R.string.ele_exp_ped_status_wait_for_mark);
        }


    }

    /**
     * 显示考试用时
     * @param userExamSession
     */
    private void showCostTime(UserExamSession userExamSession){

        mTvCostTime.setVisibility(View.VISIBLE);
        // The session's fixed cost time is turned into display text by DateUtils.formatRemainTime,
        // using the activity as context.
        mTvCostTime.setText(DateUtils.formatRemainTime(getActivity(),userExamSession.getFixCostTime()));
    }


    /**
     * 显示通过状态
     */
    private void showPassStatus(UserExamSession userExamSession) {
        if (userExamSession == null) {
            return;
        }
        boolean isPass = userExamSession.isPassed();
        mTvPassStatus.setVisibility(View.VISIBLE);
        // The isPassed flag chooses both the text and the background drawable, so the two always
        // agree.
        mTvPassStatus.setText(isPass ? R.string.ele_exp_ped_exam_pass : R.string.ele_exp_ped_exam_fail);
        mTvPassStatus.setBackgroundResource(isPass ? R.drawable.ele_exp_ped_passed : R.drawable.ele_exp_ped_failed);
    }

    @Override
    public void setData(PeriodicResult periodicResult) {

        mPeriodicResult = periodicResult;

    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
            // Tapping the loading/tip view starts the presenter again, which acts as a retry after
            // an error tip.
            mViewLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.start();
                }
            });
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showShareBtn() {
        // The share button is added to the header only when the presenter asks for it.
        mShHeader.bindRightView(R.drawable.ele_exp_com_header_share_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickShareBtn(getContext());
            }
        });
    }

    @Override
    public void setResponseBtnContent(String content, boolean isClickable) {
        mTvResponse.setText(content);
        // The presenter decides both the label and whether the button can be tapped.
        mTvResponse.setEnabled(isClickable);
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_ped_empty, msg);
    }

    @Override
    public void showToast(String content) {
        showMessage(content);
    }

    @Override
    public void setResponseBtnVisibility(int visibility) {
        mTvResponse.setVisibility(visibility);
    }

    @Override
    public void showResponseLoading(boolean isLoading) {
        mPbResponseLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // The button is disabled and blanked while loading. When loading ends, the presenter
        // rebuilds the button from the stored result, which therefore must already be set.
        mTvResponse.setEnabled(!isLoading);
        if (isLoading) {
            mTvResponse.setText("");

        } else {
            mPresenter.setResponseBtn(mPeriodicResult);
        }
    }

    private void clickAnalyseBtn(){
        // The analysis page receives only the session id from the result config.
        PeriodAnalyseContainerActivity.launch(getContext(), new PeriodAnalyseContainerConfig.Builder()
        .setSessionId(mResultConfig.getSessionId()).build());
    }

    private void clickResponseBtn(PeriodicResult periodicResult) {
        // The presenter handles the response action entirely.
        mPresenter.clickResponse();
    }
}
