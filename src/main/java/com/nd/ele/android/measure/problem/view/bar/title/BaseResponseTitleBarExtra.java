/*
 * Shared base for answering title bars that holds the measure config, a countdown timer, the
 * quiz-position text and a photo-upload watcher. Subclasses supply the back, position and timer
 * views and register a BaseResponseTitleBarDramaViewer, whose events replace the config, start
 * everything on the first quiz-ready event, update the position on page changes, and route exit,
 * submit and error events. The countdown comes from server time and the config's user finish time;
 * it is destroyed in onStop, rebuilt in onResume once quizzes are ready, and shows the auto-submit
 * dialog when it reaches zero.
 */
package com.nd.ele.android.measure.problem.view.bar.title;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.helper.ExamLogHelper;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.photo.CsUploadPhoto;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.ManualSubmitDialogFragment;
import com.nd.ele.android.exp.core.common.utils.FragmentUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

public abstract class BaseResponseTitleBarExtra extends ProblemExtra implements
        RxTimer.OnChangeListener {

    /**
     * Restored from the saved bundle in onCreate and replaced whenever an ON_START or first
     * ON_PREPARE_QUIZ_READY event carries a config; startCountDownTimer reads its finish time and
     * duration.
     */
    protected MeasureProblemConfig mMeasureProblemConfig;
    private RxTimer mTimer;
    /**
     * Becomes false on the first quiz-ready event; until then an exit skips the dialog and
     * onResume does not start the timer.
     */
    private boolean mIsFirstPrepareQuiz = true;
    private TextView mTvPosition;
    protected TextView mTvTimer;

    /**
     * Created on first quiz ready; onDestroy stops its watch only if it was created.
     */
    private CsUploadPhoto mCsUploadPhoto;

    /**
     * 第一次准备好试题的处理工作
     */
    protected void firstPrepareQuizReady(int position) {
        mTvTimer.setVisibility(View.VISIBLE);
        mTvPosition.setVisibility(View.VISIBLE);
        mTvPosition.setText(getQuizPosition(position));
        //考试计时
        checkCountDownTimer();
        // Watching starts with whatever upload session ExamCacheManager holds at this moment.
        mCsUploadPhoto = CsUploadPhoto.create(getProblemContext(),getNotifyListener());
        mCsUploadPhoto.watchUploadTask(ExamCacheManager.getInstance().getUploadSession());
    }

    /**
     * Called from initView, so each must return a view from the layout the subclass set before it.
     */
    protected abstract TextView getBackTextView();

    protected abstract TextView getPositionTextView();

    protected abstract TextView getTimerTextView();

    protected void handleError(ProblemErrorEntry error) {
        postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW", Arguments.create()
                .putSerializable("problem.core.PROBLEM_ERROR_ENTRY", error).get()));
    }

    protected void initView() {
        mTvTimer = getTimerTextView();
        TextView tvBack = getBackTextView();
        mTvPosition = getPositionTextView();
        tvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                postEvent("problem.ON_TRY_EXIT");
            }
        });
    }

    @Override
    public void onChange(long countdownSecond, String time) {
        // Ticks that arrive while the activity is gone or finishing are ignored, a zero tick
        // included.
        if (getActivity() != null && !getActivity().isFinishing()) {
            mTvTimer.setText(time);
            if (countdownSecond <= 0) {
                showAutoSubmitDialog();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the config written by onSaveInstanceState; later events may overwrite it.
        mMeasureProblemConfig = (MeasureProblemConfig) savedInstanceState.getSerializable("MEASURE_PROBLEM_CONFIG");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCsUploadPhoto != null) {
            mCsUploadPhoto.unwatchUploadTask();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Media playback is paused whenever the bar is paused.
        MediaPlayHelper.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer destroyed in onStop is rebuilt from fresh server time, but only after the
        // first quiz-ready event has started it once.
        if (!mIsFirstPrepareQuiz) {
            checkCountDownTimer();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("MEASURE_PROBLEM_CONFIG", mMeasureProblemConfig);
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyTimer();
    }

    protected void showExitDialog() {
    }

    private void checkCountDownTimer() {
        // With server time already known the countdown starts at once; otherwise ServerTimeUtils
        // is initialized with a query for the problem service's server date and a task fetches it.
        if (ServerTimeUtils.isTimerReady()) {
            startCountDownTimer();
        } else {
            ServerTimeUtils.init(getActivity().getApplicationContext(),new GetTimeable() {
                @Override
                public long queryTime() {
                    return ExamDataLayerHelper.INSTANCE.getProblemService().getServerDate();
                }
            });

            ServerTimeUtils.QueryTimeTask queryTimeTask = new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoFail(Throwable throwable) {
                    // On failure no countdown is started until a later onResume calls this again.
                    throwable.printStackTrace();
                }

                @Override
                public void onDoSuccess(Long aLong) {
                    // Only a positive time value starts the countdown.
                    if(aLong>0){
                        startCountDownTimer();
                    }
                }
            });
            queryTimeTask.execute();

        }
    }


    private void destroyTimer() {
        // mTimer is set to null after destroy, so repeated calls do nothing and startTimer can
        // always call this first.
        if (mTimer != null) {
            mTimer.destroy();
            mTimer = null;
        }
    }

    private MeasureProblemConfig getMeasureProblemConfig(IEvent event) {
        Object object = event.getData().getSerializable(
                "MEASURE_PROBLEM_CONFIG");
        // A missing value or one of another type gives null, which callers read as keeping the
        // current config.
        if (object != null && object instanceof MeasureProblemConfig) {
            return (MeasureProblemConfig) object;
        }
        return null;
    }

    private SpannableString getQuizPosition(int position) {
        // Turns the 0-based pager position into a 1-based number. The color span covers as many
        // leading characters as that number has digits: position 9 shows 10 and colors the first
        // two characters of the formatted text.
        int actualPosition = position + 1;
        int totalCount = getProblemContext().getCurrentQuizCount();
        SpannableString message = new SpannableString(getString(R.string.hyee_quiz_current_position,
                actualPosition, totalCount));
        message.setSpan(new ForegroundColorSpan(
                getActivity().getResources().getColor(R.color.hyee_quiz_cur_position)), 0, String
                .valueOf(actualPosition).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return message;
    }

    private void showAutoSubmitDialog() {
        // Shown both from a zero tick in onChange and when startCountDownTimer finds the time
        // already run out.
        AutoSubmitDialogFragment.show(getActivity().getSupportFragmentManager(),
                getProblemContext(), mMeasureProblemConfig);

    }

    private void showManualSubmitDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // An auto-submit dialog on screen blocks the manual one.
        if (FragmentUtils.isVisible(fragmentManager, "AutoSubmitDialogFragment")) {
            Ln.e("AutoSubmitDialogFragment is visible");
            return;
        }
        ManualSubmitDialogFragment.show(fragmentManager,
                getProblemContext(), mMeasureProblemConfig);
    }

    private void startCountDownTimer() {
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long expiredTime = mMeasureProblemConfig.getUserFinishTime();
        // Rounds to whole seconds and adds one only if more than 100 ms remain beyond them: 5150
        // ms gives 6, 5050 ms gives 5, and -500 ms gives 0.
        long countdownMillis = expiredTime - serverTime;
        long countdownTimeValue = countdownMillis / 1000 + ((countdownMillis % 1000) > 100 ? 1 : 0);

        Ln.d("serverTime: %1$d; userFinishTime: %2$d; totalDuration: %3$d",
                serverTime, expiredTime, countdownTimeValue);

        // A finish time of zero or less is treated as having no deadline, and the timer starts
        // from Long.MAX_VALUE.
        if (expiredTime > 0) {
            // Time has already run out: show 00:00 and go straight to auto-submit without starting
            // a timer.
            if (countdownTimeValue <= 0) {
                mTvTimer.setText("00:00");
                showAutoSubmitDialog();
                return;
            } else {
                // Caps the remaining time at the exam duration: 4000 s left with a 3600 s duration
                // starts at 3600.
                if (countdownTimeValue >mMeasureProblemConfig.getExamDurationSecond() ){
                    countdownTimeValue = mMeasureProblemConfig.getExamDurationSecond();
                }
                startTimer(countdownTimeValue);
            }
        } else {
            countdownTimeValue = Long.MAX_VALUE;
        }
        startTimer(countdownTimeValue);
    }


    private void startTimer(long baseSecond) {
        // Any running timer is destroyed first, so at most one timer reports to onChange.
        destroyTimer();
        mTimer = RxTimer.create()
                .setBaseSecond(baseSecond)
                .setDirection(1)
                .setOnChangeListener(this)
                .start();
    }

    /**
     * Event handling shared by the subclasses' viewers, which call it through super; as an inner
     * class it writes the outer bar's fields directly.
     */
    class BaseResponseTitleBarDramaViewer extends DramaViewer {

        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            switch (event.getName()) {
                case "problem.core.ON_START":
                    MeasureProblemConfig config = getMeasureProblemConfig(event);
                    if (config != null) {
                        mMeasureProblemConfig = config;
                    }
                    break;
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    // Later ready events are ignored; the first one also takes the event's config
                    // before the timer, position and upload watch start.
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;
                        config = getMeasureProblemConfig(event);
                        if (config != null) {
                            mMeasureProblemConfig = config;
                        }
                        int position = event.getData().getInt("problem.core.QUIZ_POSITION");
                        firstPrepareQuizReady(position);
                    }
                    break;
                case "problem.ON_QUIZ_PAGER_CHANGE":
                    int position = event.getData().getInt("problem.core.QUIZ_POSITION");
                    mTvPosition.setText(getQuizPosition(position));
                    // Media from the previous quiz is stopped when the page changes.
                    MediaPlayHelper.getInstance().finish();
                    break;
                case "problem.ON_TRY_EXIT":
                    // Before any quiz is ready the exit is posted directly, without a dialog.
                    if (mIsFirstPrepareQuiz) {
                        postEvent("problem.ON_EXIT");
                    } else {
                        showExitDialog();
                    }
                    break;
                case "ele.exam.ON_TRY_SUBMIT":
                    ExamLogHelper.action("Try startSubmit. is auto startSubmit:");
                    // Shows nothing when an auto-submit dialog is already visible.
                    showManualSubmitDialog();
                    break;
                case "problem.core.ON_ERROR":
                    // The entry is cast without a type check and forwarded as an error-view event.
                    handleError((ProblemErrorEntry) event.getData().getSerializable(
                            "problem.core.PROBLEM_ERROR_ENTRY"));
                    break;
                default:
                    break;
            }
        }
    }
}
