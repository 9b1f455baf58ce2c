/*
 * Runs the answering countdown and handles the mark, note and answer-conflict actions from the
 * container view. When the first quiz is ready in normal response, brush or pass-barrier mode,
 * checkTimer makes sure server time is available, initialising and querying ServerTimeUtils if
 * needed. initTimer then works out the seconds left until the user's finish time, capped at the
 * exam duration, and startTimer drives a single CountDownTimer. Each tick updates the view, opens
 * the auto-submit dialog at zero, and may post a periodic save-answers event. onResume shares
 * mTimer and mIsShowTimer to rebuild the countdown from fresh server time, and onDetach stops it.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.qti.data.director.BaseQtiDramaDirector;
import com.nd.ele.android.measure.problem.qti.data.director.QtiDramaResponseDirector;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerPresenter;
import com.nd.ele.android.measure.problem.qti.vp.container.base.ContainerContract;
import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.ele.android.measure.problem.utils.ExamLoginValidateUtil;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.extras.timer.CountDownTimer;
import com.nd.hy.android.problem.extras.timer.TimerChange;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ResponseContainerPresenter extends BaseContainerPresenter {

    /**
     * Set to true only when a finish time exists and time remains. onResume reads it to decide
     * whether to resync the countdown.
     */
    private boolean mIsShowTimer;
    private CountDownTimer mTimer;

    public ResponseContainerPresenter(ContainerContract.View view, MeasureProblemConfig mCoreConfig) {
        super(view, mCoreConfig);
    }

    private void autoSubmitPaper() {
        mView.showAutoSubmitDialog();
    }

    /**
     * If server time is already synced, the timer starts at once. Otherwise a time source backed
     * by the problem service is registered and an async query runs, and the timer starts only on a
     * positive server date. A failed query leaves no timer running.
     */
    private void checkTimer() {
        //检测当前初始化状态 是否可用
        if (ServerTimeUtils.isTimerReady()) {
            initTimer();
        } else {    //未初始化时进行初始化
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return ExamDataLayerHelper.INSTANCE.getProblemService().getServerDate();
                }
            });

            new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoFail(Throwable error) {
                    error.printStackTrace();
                }

                @Override
                public void onDoSuccess(Long date) {
                    Ln.d("date: " + date);
                    if (date > 0) {
                        initTimer();
                    }
                }
            }).execute();
        }
    }

    private void initTimer() {
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();
        // Rounds to whole seconds, adding one when more than 100 ms are left over. For example,
        // 5150 ms gives 5 + 1 = 6 and 5080 ms gives 5. A negative difference has a non-positive
        // remainder, so it is never rounded up.
        long serverTime2UserFinishTimeSecond = (userFinishTime - serverTime) / 1000 + ((userFinishTime - serverTime) % 1000 > 100 ? 1 : 0);
        Ln.d("serverTime: %1$d; userFinishTime: %2$d; durationSecond: %3$d", serverTime, userFinishTime, serverTime2UserFinishTimeSecond);
        mIsShowTimer = false;
        if (userFinishTime > 0) {
            // The remaining time never exceeds the exam duration, even if the finish time lies
            // further ahead than that.
            if (serverTime2UserFinishTimeSecond > mMeasureProblemConfig.getExamDurationSecond()) {
                serverTime2UserFinishTimeSecond = mMeasureProblemConfig.getExamDurationSecond();
            } else if (serverTime2UserFinishTimeSecond <= 0) {
                mView.setTimerValue(0, "00:00");
                mView.showAutoSubmitDialog();
                mView.setTimerVisible(true);
                return;
            }
            mIsShowTimer = true;
            mView.setTimerVisible(true);
        } else {    //未设定下发时间time为一个较大值
            // With no finish time the countdown effectively never reaches zero. The timer stays
            // hidden, but its ticks still drive the periodic saves.
            serverTime2UserFinishTimeSecond = Long.MAX_VALUE;
        }

        startTimer(serverTime2UserFinishTimeSecond, mIsShowTimer);
    }

    /**
     * A save fires only on ticks where the remaining seconds are a multiple of the interval,
     * skipping the start value and zero. For example, with a total of 600 and an interval of 60,
     * saves can happen at 540, 480 and so on down to 60. Even then, the pending-answer count must
     * reach the configured subject threshold.
     */
    private void saveRemoteUserAnswerByTime(final long totalDuration, long remainingSecond) {
        final int intervalTime = ExamPlatform.getInstance().getSubmitAnswerIntervalTime();
        if (remainingSecond % intervalTime == 0 && remainingSecond <= totalDuration - intervalTime && remainingSecond >= intervalTime) {
            int confictSize = QtiAnswerRestoreManager.getNeedSubmittedUserAnswerSize(mProblemContext, false);
            if (confictSize >= ExamPlatform.getInstance().getSubmitAnswerIntervalSubjects()) {
                mDrama.postEvent("qti.problem.ON_SAVE_ANSWER_BY_TIME");
            }
        }
    }

    private void startTimer(long totalDuration, boolean showTimer) {
        // The listener keeps the totalDuration and showTimer from the call that created it.
        // onResume clears mTimer so that a resync builds a new listener.
        if (mTimer == null) {
            mTimer = new CountDownTimer(new TimerChange() {
                @Override
                public void timeout(long remainingSecond, String timeFormat) {
                    if (showTimer) {
                        mView.setTimerValue(remainingSecond, timeFormat);
                        if (remainingSecond <= 0) {  //时间到提交答案和试卷
                            autoSubmitPaper();
                        }
                    }
                    saveRemoteUserAnswerByTime(totalDuration, remainingSecond);
                }
            });
        }
        mTimer.start(totalDuration, 0);
    }

    @Override
    public void firstPrepareQuizReady(int position) {
        super.firstPrepareQuizReady(position);
        MeasureResponseType measureResType = mMeasureProblemConfig.getMeasureResponseType();
        // The countdown is started only for these response modes. Other modes run without a timer.
        if (mProblemContext.isNormalResponseType()
                || measureResType == MeasureResponseType.BRUSH
                || measureResType == MeasureResponseType.PASS_BARRIER) {
            checkTimer();
        }
    }

    @Override
    protected BaseQtiDramaDirector getDramaDirector() {
        return new QtiDramaResponseDirector(mMeasureProblemConfig, null);
    }

    @Override
    public void handleMarkClick(boolean isMark) {
        // The mark is stored on the answer itself and also persisted locally on the IO thread. The
        // result is ignored, and the subscription is kept in mSubscriptions so it is tied to the
        // presenter's lifecycle.
        Answer answer = mProblemContext.getUserAnswerIfNullCreate(mCurQuizPosition);
        if (answer != null) {
            answer.putSerialExpand("USER_ANSWER_MARK", isMark);
            //只保存在本地
            Subscription subscription = QtiAnswerRestoreManager.saveLocalMarksInfo(mMeasureProblemConfig, isMark, mCurQuizPosition)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    public void handleNoteClick(Context context) {
        //判断是否登陆
        if (!UCManagerUtil.isUserLogin()) {
            if (context instanceof FragmentActivity) {
                ExamLoginValidateUtil.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager());
            }
            return;
        }

        //原始生成的cmpUrl
        String noteBizCmp = mMeasureProblemConfig.getNoteBizCmp();
        String noteBizParam = mMeasureProblemConfig.getNoteBizParam();
        Map<String, String> paramMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(noteBizParam)) {
            paramMap.put("note_biz_param", noteBizParam);
        }
        // The location is 1-based, so quiz position 0 is sent as "1".
        paramMap.put("location", String.valueOf(mCurQuizPosition + 1));
        //组装后的cmpUrl
        String finalCmpString = CmpUtils.montageCmpParam(noteBizCmp, paramMap);

        AppFactory.instance().goPage(context, finalCmpString);
    }

    @Override
    public void onDetach() {
        if (mTimer != null) {
            mTimer.stop();
        }
    }

    @Override
    public void onHandleAnswerConflict(boolean useRemoteAnswer) {
        // Restarts the problem flow, loading answers from whichever source the user chose to
        // resolve the conflict.
        int answerType = useRemoteAnswer ? QtiAnswerRestoreManager.OBTAIN_REMOTE : QtiAnswerRestoreManager.OBTAIN_LOCAL;

        mDrama.postEvent(FlowEvent.create("problem.core.ON_START", Arguments.create().putInt("ANSWER_OBTAIN_TYPE", answerType).get()));
    }

    @Override
    public void onResume() {
        // Applies only when a visible timer exists. The timer is discarded and hidden, and server
        // time is rechecked, so the countdown is recomputed from the server rather than continued
        // from the local tick count.
        if (mTimer != null && mIsShowTimer) {
            mTimer.stop();
            mTimer = null;
            mView.setTimerVisible(false);
            checkTimer();
        }
    }
}
