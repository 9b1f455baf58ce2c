/*
 * Abstract title bar for the answering screen that counts down to the server-side submit time and
 * posts an auto-submit event when time runs out. Subclasses supply the timer view and the initial
 * StartAnswerInfo, and a START_TITLE_BAR_TIMER event can replace that info later. The timer is
 * destroyed in onStop and rebuilt from the current server time in onReadyResume, so time spent
 * away still counts.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * 作答试卷界面标题栏
 *
 */
public abstract class BaseResponseTitleBarFragment extends BaseCoreFragment implements RxTimer.OnChangeListener {
    protected TextView mTvTimer;
    protected StartAnswerInfo mStartAnswerInfo;

    private RxTimer mTimer;

    public static final String TAG = "BaseResponseTitleBarFragment";

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        mStartAnswerInfo = getStartAnswerInfo();
    }

    protected abstract StartAnswerInfo getStartAnswerInfo();

    protected abstract TextView getTimerView();

    protected void initView() {
        mTvTimer = getTimerView();
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        startCountDownTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyTimer();
    }

    private void destroyTimer() {
        if (mTimer != null) {
            mTimer.destroy();
            mTimer = null;
        }
    }

    private void startCountDownTimer() {
        if (mStartAnswerInfo == null) {
            ExpLog.d("BaseResponseTitleBarFragment#startCountDownTimer()", "mStartAnswerInfo is null.");
            return;
        }
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long submitTime = mStartAnswerInfo.getSubmitTime();
        long realTotalDuration = mStartAnswerInfo.getAnswerTime() / 1000L;
        long timeLeft = submitTime - serverTime;
        // Remaining milliseconds become whole seconds, rounding up only when more than 100 ms
        // remain. For example, 5150 ms gives 6 s, 5080 ms gives 5 s, and a past submit time such
        // as -500 ms gives 0, which triggers auto-submit.
        long totalDuration = (timeLeft / 1000L) + (timeLeft % 1000 > 100 ? 1 : 0);
        ExpLog.d("BaseResponseTitleBarFragment#startCountDownTimer()", "serverTime=" + serverTime + "; submitTime=" + submitTime
                + "; answerTime=" + realTotalDuration + "; totalDuration=" + totalDuration);
        // With a submit time of zero or less, no timer starts and nothing is auto-submitted.
        if (submitTime <= 0) {
            return;
        }
        if (totalDuration <= 0) {
            //显示为00:00
            mTvTimer.setText("00:00");
            //自动提交
            ExpExtraEventProvider.postAutoSubmit();
            return;
        }
        // The countdown never exceeds the answer duration, which is stored in milliseconds. For
        // example, answerTime 1800000 caps a computed 1805 s at 1800 s.
        if (totalDuration > realTotalDuration) {
            totalDuration = realTotalDuration;
        }
        startTimer(totalDuration);
    }

    private void startTimer(long totalDuration) {
        // Destroying first leaves only one timer reporting to this listener.
        destroyTimer();
        mTimer = RxTimer.create().setBaseSecond(totalDuration)
                .setDirection(1)
                .setOnChangeListener(this).start();

    }

    @Override
    public void onChange(long newSecond, String fmtStr) {
        // Ticks after the fragment is detached are ignored, and a tick at zero or below posts
        // auto-submit.
        if (isAdded()) {
            mTvTimer.setText(fmtStr);
            if (newSecond <= 0) {
                ExpExtraEventProvider.postAutoSubmit();
            }
        }
    }

    @ReceiveEvents(name = "ele.exp.core.START_TITLE_BAR_TIMER")
    private void startCountDownTimer(StartAnswerInfo startAnswerInfo) {
        //作答时间小于0时不启动计时
        if (startAnswerInfo == null || startAnswerInfo.getAnswerTime() < 0) {
            return;
        }
        mStartAnswerInfo = startAnswerInfo;
        mTvTimer.setVisibility(View.VISIBLE);
        startCountDownTimer();
    }


}
