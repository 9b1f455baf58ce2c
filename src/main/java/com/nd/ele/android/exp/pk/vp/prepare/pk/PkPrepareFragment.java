/*
 * Shows the preparation screen for one competition. The inherited base fragment loads the detail
 * through PkPreparePresenter and calls refreshView. refreshView then lays out the time range, the
 * latest score and the bottom buttons according to the phase in mPkTimeZoneType (waiting, joinable
 * or finished). A countdown starts from refreshView and again from onReadyResume after a pause.
 * With more than a day left it shows whole days; with less, an RxTimer ticks onChange, which
 * reloads the detail once it reaches zero. onStop destroys the timer, so only the resume path
 * brings the clock back.
 */
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkVo;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.common.helper.PkTimeZoneTypeHelper;
import com.nd.ele.android.exp.pk.common.utlis.DateUtils;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchActivity;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchConfig;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePrepareFragment;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePreparePresenter;
import com.nd.ele.android.exp.pk.vp.records.PkRecordsActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.velsavan.android.rt.RichTextView;

public class PkPrepareFragment extends BasePrepareFragment implements RxTimer.OnChangeListener {

    private RelativeLayout mRlSurplusDay;
    private LinearLayout mLlSurplusTime;
    private TextView mTvSurplusDay;
    private TextView mTvSurplusDayUnit;
    private TextView mTvSurplusTime;
    private TextView mTvStartTimeTitle;
    private TextView mTvStartTime;
    private TextView mTvNewestScore;
    private TextView mTvNewestTime;
    private TextView mTvBrushScore;
    private TextView mTvChoose;
    private TextView mTvResponseQuick;

    private LinearLayout mLlResponse;
    private RelativeLayout mRlResponse;
    private LinearLayout mLlNewestScore;

    private TextView mTvFinishTip;
    private TextView mTvRecords;
    private TextView mTvRules;

    /**
     * There is at most one live countdown: startTimer destroys any previous timer before creating
     * a new one, and onStop releases it.
     */
    private RxTimer mStatusTimer;

    public PkPrepareFragment() {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing the timer here stops onChange ticks while the screen is not visible;
        // onReadyResume restarts it.
        destroyTimer();
    }

    /**
     * The null check makes repeated calls harmless, both from onStop and before each new timer,
     * and clearing the field keeps a second call from touching a destroyed timer.
     */
    private void destroyTimer() {
        if(mStatusTimer != null) {
            mStatusTimer.destroy();
            mStatusTimer = null;
        }
    }

    /**
     * Puts the id in the fragment arguments under "pk_id", the same key the host activity uses.
     */
    public static PkPrepareFragment newInstance(String pkId) {
        return FragmentBuilder
                .create(new PkPrepareFragment())
                .putString("pk_id", pkId)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    public RichTextView getDescription() {
        return (RichTextView) findView(R.id.rtv_description);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_prepare;
    }

    @Override
    public LoadingAndTipView getLoadingAndTipView() {
        return (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    @Override
    public TextView getPblRanking() {
        return (TextView) findView(R.id.tv_pk_ranking);
    }

    /**
     * Builds a new presenter bound to this view and the current mExamId on every call.
     */
    @Override
    protected BasePreparePresenter getPresenter() {
        return new PkPreparePresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mExamId);
    }

    @Override
    public TextView getResponse() {
        return (TextView) findView(R.id.tv_first_response);
    }

    @Override
    public TextView getResponseDuration() {
        return (TextView) findView(R.id.tv_response_duration);
    }

    @Override
    public ScrollView getScrollViewContainer() {
        return (ScrollView) findView(R.id.sv_description);
    }

    @Override
    public ExpComSimpleHeader getSimpleHeader() {
        return (ExpComSimpleHeader) findView(R.id.sh_header);
    }

    @Override
    public SwipeRefreshLayoutPlus getSwipeRefreshLayout() {
        return (SwipeRefreshLayoutPlus) findView(R.id.srl_prepare);
    }

    /**
     * Uses the views looked up in initView, so those fields must already be set when this runs.
     */
    @Override
    protected void initClickEvent() {
        super.initClickEvent();
        mTvResponseQuick.setOnClickListener(this);
        mTvChoose.setOnClickListener(this);
        mTvBrushScore.setOnClickListener(this);
        mTvRecords.setOnClickListener(this);
        mTvRules.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mRlSurplusDay = (RelativeLayout) findView(R.id.rl_surplus_day);
        mLlSurplusTime = (LinearLayout) findView(R.id.ll_surplus_time);
        mTvSurplusDay = (TextView) findView(R.id.tv_surplus_day);
        mTvSurplusDayUnit = (TextView) findView(R.id.tv_surplus_day_unit);
        mTvSurplusTime = (TextView) findView(R.id.tv_surplus_time);
        mTvStartTimeTitle = (TextView) findView(R.id.tv_start_time_title);
        mTvStartTime = (TextView) findView(R.id.tv_start_time);
        mTvNewestScore = (TextView) findView(R.id.tv_newest_score);
        mTvNewestTime = (TextView) findView(R.id.tv_newest_time);
        mTvBrushScore = (TextView) findView(R.id.tv_brush_score);
        mTvChoose = (TextView) findView(R.id.tv_choose);
        mTvResponseQuick = (TextView) findView(R.id.tv_response);
        mLlResponse = (LinearLayout) findView(R.id.ll_response_and_change);
        mRlResponse = (RelativeLayout) findView(R.id.rl_response);
        mLlNewestScore = (LinearLayout) findView(R.id.ll_newest_score);
        mTvFinishTip = (TextView) findView(R.id.tv_finish_tip);
        mTvRecords = (TextView) findView(R.id.tv_pk_records);
        mTvRules = (TextView) findView(R.id.tv_pk_rule);
    }

    /**
     * Runs on each timer tick and shows the remaining time as a clock in place of the day count.
     * The isAdded check drops ticks that arrive after the fragment is detached, when its views and
     * resources can no longer be used.
     */
    @Override
    public void onChange(long remainingSecond, String timeString) {
        if (!isAdded()) {
            return;
        }
        mRlSurplusDay.setVisibility(View.GONE);
        mLlSurplusTime.setVisibility(View.VISIBLE);
        mTvSurplusTime.setText(TimeUtils.formatCompetitionTime(remainingSecond));
        // At zero the current phase has run out, so the detail is reloaded with the refresh
        // spinner shown; the new phase then drives refreshView again.
        if (remainingSecond <= 0) { // 刷新试卷信息
            mSrlPrepare.setRefreshing(true);
            mPresenter.getPkDetail();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        // Each branch opens a different page keyed by mExamId. The rule page only opens once a
        // detail has loaded, because its text comes from mPkDetailV2.
        if (i == R.id.tv_choose) {
            PkGoPageHelper.goPageToPblRanking(getContext(), ElearningConfigs.getProjectId(), mExamId);

        } else if (i == R.id.tv_response) {
            PkRandomMatchActivity.launch(getContext(), new PkRandomMatchConfig.Builder().setPkId(mExamId).build());

        } else if (i == R.id.tv_brush_score) {
            clickAnswerBtn(false);
        } else if (i == R.id.tv_pk_records) {
            PkRecordsActivity.launch(getContext(), mExamId);
        } else if (i == R.id.tv_pk_rule) {
            if(mPkDetailV2 != null){
                PkRuleActivity.launch(getContext(), mPkDetailV2.getRuleDescription());
            }
        }
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // Restarts only after a real pause, and clears the flag so the restart happens once per
        // pause.
        if (mIsOnPause) {
            mIsOnPause = false;
            startCountDownTimer();
        }
    }

    /**
     * The super call comes first, and the timer and button logic below read mPkTimeZoneType and
     * mPkDetailV2 rather than the argument.
     */
    @Override
    public void refreshView(PkDetailV2 pkDetailV2) {
        super.refreshView(pkDetailV2);

        // A finished competition hides both countdown areas and shows the finish tip in their
        // place.
        if (mPkTimeZoneType == PkTimeZoneType.FINISH) {
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
            mTvFinishTip.setVisibility(View.VISIBLE);
        } else {
            mTvFinishTip.setVisibility(View.GONE);
            mTvStartTimeTitle.setText(R.string.ele_exp_pk_time_range_title);
        }
        PkVo pkVo = pkDetailV2.getPkVo();
        if (pkVo != null) {
            // A missing end time is shown with the open-ended text, while the start time is always
            // formatted.
            String endTime = TextUtils.isEmpty(pkVo.getEndTime()) ? AppContextUtil.getString(R.string.ele_exp_pk_infinite_time) : TimeUtils.dateToYMDhhmmString(pkVo.getEndTime());
            mTvStartTime.setText(AppContextUtil.getString(R.string.ele_exp_pk_time_range,
                    TimeUtils.dateToYMDhhmmString(pkVo.getStartTime()), endTime));

            // The countdown is started only when a PkVo exists, matching the guard in
            // startCountDownTimer.
            startCountDownTimer();
        }

        // With no user exam session the user has never answered, so score and ranking stay hidden
        // and only the first-attempt button is offered. setResponseStatue below can still override
        // this for the waiting or finished phases.
        if (pkDetailV2.getUserExamSession() == null) {
            mLlNewestScore.setVisibility(View.GONE);
            mTvPblRanking.setVisibility(View.GONE);
            //未答题
            setBottomBtnStatue(true, true);
            setResponseBtnContent(R.string.ele_exp_pk_pass_barrier, true);
        } else {
            mLlNewestScore.setVisibility(View.VISIBLE);
            mTvPblRanking.setVisibility(View.VISIBLE);
            mTvNewestScore.setText(NumberUtil.decimalFormatScore(pkDetailV2.getUserExamSession().getScore(), 2));
            mTvNewestTime.setText(DateUtils.formatCostTime(pkDetailV2.getUserExamSession().getFixCostTime()));

            setBottomBtnStatue(true, false);
        }

        setResponseStatue(pkDetailV2);

    }

    /**
     * Hides the response area and shows the disabled finished text on the first-attempt button.
     */
    private void setFinishStatue() {
        setBottomBtnStatue(false, true);
        setResponseBtnContent(R.string.ele_exp_pk_finished, false);
    }

    /**
     * isResponseVisibility toggles the whole bottom area. isShowFirstResponse switches between the
     * single first-attempt button and the row of repeat-attempt buttons, so the two are never
     * visible together.
     */
    public void setBottomBtnStatue(boolean isResponseVisibility, boolean isShowFirstResponse) {
        mRlResponse.setVisibility(isResponseVisibility ? View.VISIBLE : View.GONE);
        mLlResponse.setVisibility(isShowFirstResponse ? View.GONE : View.VISIBLE);
        mTvFirstResponse.setVisibility(isShowFirstResponse ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies only after a first attempt; without a session the first-attempt button set in
     * refreshView stays as it is.
     */
    protected void setResponseJoinStatue(PkDetailV2 pkDetailV2) {
        if(pkDetailV2.getUserExamSession() == null){
            return;
        }
        // chance == -1 表示不限次数
        if (pkDetailV2.getPkVo() == null || pkDetailV2.getPkVo().getChance() == -1L) {
            setResponsePkBtnContent(R.string.ele_exp_pk_challenge, true);
        } else if (pkDetailV2.getUserPkTimes() >= pkDetailV2.getPkVo().getChance()) {
            //次数用完
            setBottomBtnStatue(true, true);
            // Chances are used up when the used count reaches or passes the limit, e.g. chance 3
            // with 3 used. The repeat row is then swapped for the disabled out-of-chances button,
            // and the score-raising button is hidden.
            mTvBrushScore.setVisibility(View.GONE);

            setResponseBtnContent(R.string.ele_exp_pk_chance_ran_out, false);

        } else if ((pkDetailV2.getPkVo().getChance() - pkDetailV2.getUserPkTimes()) <= 99) {
            //未完成竞赛，当前用户竞赛次数,最多显示两位
            setResponsePkBtnContent(getString(R.string.ele_exp_pk_challenge_chance, pkDetailV2.getPkVo().getChance() - pkDetailV2.getUserPkTimes()), true);
        } else {
            // Reached when more than 99 attempts remain, e.g. chance 150 with 10 used leaves 140.
            // The count is dropped and the plain challenge text is shown to keep the label to two
            // digits; chance 5 with 3 used takes the branch above and shows 2.
            setResponsePkBtnContent(R.string.ele_exp_pk_challenge, true);
        }
    }

    /**
     * Resolves the string resource and delegates; the boolean ends up as the button's enabled
     * flag.
     */
    public void setResponsePkBtnContent(int resId, boolean isVisibility) {
        setResponsePkBtnContent(AppContextUtil.getString(resId), isVisibility);
    }

    /**
     * Sets the click listener again on every call, so the button stays wired whenever its content
     * is updated.
     */
    public void setResponsePkBtnContent(String buttonStr, boolean isEnable) {
        mTvResponseQuick.setText(buttonStr);
        mTvResponseQuick.setEnabled(isEnable);
        mTvResponseQuick.setOnClickListener(this);
    }

    /**
     * 设置底部组件是状态
     */
    public void setResponseStatue(PkDetailV2 pkDetailV2) {
        mTvBrushScore.setVisibility(View.GONE);
        switch (mPkTimeZoneType) {
            case JOIN:
                mTvBrushScore.setVisibility(View.VISIBLE);
                setResponseJoinStatue(pkDetailV2);
                break;
            case WAITING:
                setResponseWaitingStatue();
                break;
            //其余状态默认处理为结束状态
            default:
                setFinishStatue();
                break;
        }
    }

    /**
     * Shows the single first-attempt button, disabled, with the not-started text.
     */
    private void setResponseWaitingStatue() {
        setBottomBtnStatue(true, true);
        setResponseBtnContent(R.string.ele_exp_pk_not_start, false);
    }

    /**
     * Needs both the phase and a detail with a PkVo, otherwise it logs and returns. The helper
     * gives the seconds left in the current phase. -1 hides both countdown areas, and 0 outside
     * the finished phase asks the presenter to reload the detail because the state is
     * inconsistent.
     */
    private void startCountDownTimer() {

        if (null == mPkTimeZoneType || null == mPkDetailV2 || null == mPkDetailV2.getPkVo()) {
            Log.w("CompetitionPrepare", "startCountDownTimer not run, arguments is null");
            return;
        }

        PkVo pkVo = mPkDetailV2.getPkVo();
        long surplusSecond = PkTimeZoneTypeHelper.getSurplusTime(mPkTimeZoneType, pkVo.getStartTime(), pkVo.getEndTime());

        Ln.d("mPkTimeZoneType: " + mPkTimeZoneType + "; surplusSecond: " + surplusSecond);

        if (surplusSecond == -1L) {
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
        } else if (surplusSecond == 0) {
            if (mPkTimeZoneType != PkTimeZoneType.FINISH) {
                Ln.e("surplusSecond == 0 is error! refresh examDetail");
                mPresenter.refreshExamDetailByErrorStatus();
            }
        } else {

            // Whole days come from integer division, e.g. 200000 seconds gives 200000/3600 = 55
            // hours, then 55/24 = 2 days.
            int surplusDay = (int) (surplusSecond / 3600 / 24);

            if (surplusDay > 0) {
                //剩余时间大于一天
                mRlSurplusDay.setVisibility(View.VISIBLE);
                mLlSurplusTime.setVisibility(View.GONE);
                // 100 days or more shows a fixed long-period text at a smaller size and without
                // the day unit, so three digits never appear.
                if (surplusDay >= 100) {
                    mTvSurplusDay.setText(R.string.ele_exp_pk_long_surplus_day);
                    mTvSurplusDay.setTextSize(40);
                    mTvSurplusDayUnit.setVisibility(View.GONE);
                } else {
                    mTvSurplusDay.setText(String.valueOf(surplusDay));
                    mTvSurplusDay.setTextSize(60);
                    mTvSurplusDayUnit.setVisibility(View.VISIBLE);
                }
            } else {//剩余时间小于一天
                // Under a day the ticking clock takes over. In the waiting phase one second is
                // added to the base, e.g. 59 becomes 60.
                startTimer(mPkTimeZoneType == PkTimeZoneType.WAITING ? surplusSecond + 1 : surplusSecond);
            }
        }
    }

    /**
     * The previous timer is destroyed first so only one ever ticks. setInvokeChangeOnStart(true)
     * delivers a first onChange right away, so the clock shows before the first tick.
     */
    private void startTimer(long surplusSecond) {
        destroyTimer();
        mStatusTimer = RxTimer.create().setBaseSecond(surplusSecond).setDirection(1)
                .setOnChangeListener(this).setInvokeChangeOnStart(true).start();
    }
}
