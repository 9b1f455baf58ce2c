/*
 * Runs a paged exam paper. The fragment starts a presenter, which sets the problem context and
 * calls showQuizPlayer with the quiz count and start position; that call fills a ViewPager with
 * one quiz fragment per page. Swipes and bus events (next quiz, jump, prepare, reset) move the
 * pager and send the new position back to the presenter. A flag stays set until the first quiz
 * player load finishes; while set, it stops page selections from being reported and lets the
 * load-success post happen once. Submit events choose a manual, no-confirm or auto submit dialog
 * in the activity's fragment manager, and the auto dialog takes precedence.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.FragmentUtils;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.exp.core.extra.submit.ManualSubmitDialogFragment;
import com.nd.ele.android.exp.core.extra.submit.NoConfirmSubmitDialogFragment;
import com.nd.ele.android.exp.core.player.quiz.QuizPlayerFragment;
import com.nd.ele.android.exp.core.player.widget.CustomViewPager;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 试卷播放器 Fragment
 */
public class PaperPlayerFragment extends BaseCoreFragment implements PaperPlayerContract.View {

    public static final String TAG = "PaperPlayerFragment";

    /**
     * The ViewPager keeps this many pages alive on each side of the current quiz, so nearby quiz
     * fragments stay created.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;

    /**
     * Filled from the key that newInstance writes to the arguments; initView and initPresenter
     * both read it, so it must be present by afterCreate.
     */
    @Restore("exp_core_config")
    private ExpCoreConfig mExpCoreConfig;

    /**
     * Set only by the presenter through setProblemContext during start; isLastQuiz, the adapter
     * and the event handlers use it and expect that call to have happened.
     */
    private ProblemContext mProblemContext;

    private PaperPlayerContract.Presenter mPresenter;

    private CustomViewPager mVpQuizPlayer;
    private QuizPlayerPagerAdapter mQuizPagerAdapter;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * True from creation until the first ON_QUIZ_PLAYER_LOAD_FINISHED event, and set back to true
     * by a reset; while true, onPageSelected reports nothing.
     */
    private boolean mFirstQuizPlayerLoadFinish = true;

    public static PaperPlayerFragment newInstance(ExpCoreConfig expCoreConfig) {
        return FragmentBuilder.create(new PaperPlayerFragment())
                .putSerializable("exp_core_config", expCoreConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_paper_player;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The pager must be found before the presenter starts, because the presenter is what calls
        // showQuizPlayer on it.
        initView();
        initPresenter(savedInstanceState);
    }

    private void initPresenter(Bundle savedInstanceState) {
        mPresenter = new PaperPlayerPresenter(this, mExpCoreConfig, SchedulerProvider.getInstance(), savedInstanceState);
        mPresenter.start();
    }

    protected void initView() {
        mVpQuizPlayer = (CustomViewPager) findView(R.id.vp_paper_player);
        // Config only decides whether swiping pages; the event handlers still move the pager with
        // setCurrentItem.
        mVpQuizPlayer.setPagingEnabled(mExpCoreConfig.isPagingEnable());
    }

    @Override
    public void setProblemContext(ProblemContext problemContext) {
        mProblemContext = problemContext;
    }

    @Override
    public void showQuizPlayer(int quizCount, int position) {
        // A new adapter is built on each call, for example after a reset, and its quiz count stays
        // fixed for its lifetime.
        mQuizPagerAdapter = new QuizPlayerPagerAdapter(getChildFragmentManager(), quizCount);

        mVpQuizPlayer.setAdapter(mQuizPagerAdapter);
        mVpQuizPlayer.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        mVpQuizPlayer.setCurrentItem(position, false);

        // The listener is attached only after this jump, so the jump is reported by hand; position
        // 0 is skipped, as after a reset the presenter already holds 0.
        if (position > 0) {
            onQuizPositionChange(position);
        }

        // Dropping the previous listener stops duplicate callbacks when showQuizPlayer runs again
        // after a reset.
        if (mPageChangeListener != null) {
            mVpQuizPlayer.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            // Records that a finger drag happened since the last settle or idle state.
            boolean mDragging = false;

            @Override
            public void onPageScrolled(int position, float
                    positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mFirstQuizPlayerLoadFinish) {
                    return;
                }

                onQuizPositionChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 1:手指在滑动	2：手指抬起瞬间	0：滑动完毕
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // The settling state clears mDragging, so this fires only when a drag goes
                        // straight to idle with no page change while on the last quiz, as when
                        // pulling past the end.
                        if (mVpQuizPlayer.getCurrentItem() == (mQuizPagerAdapter.getCount() - 1)
                                && mDragging) {
                            // 末题时向左滑动
                            ExpPlayerEventProvider.postLastQuizDragging();
                        }
                        mDragging = false;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING: // 手指在滑动
                        mDragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING: // 手指抬起瞬间
                        mDragging = false;
                        break;
                    default:
                        break;
                }
            }
        };
        mVpQuizPlayer.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * 当前题切换
     *
     * @param position 当前题位置
     */
    protected void onQuizPositionChange(int position) {
        // The presenter is updated first, so listeners of the broadcast see its new current
        // position.
        mPresenter.onQuizPositionChange(position);
        ExpPlayerEventProvider.postCurrentPositionChange(position);
    }

    /**
     * 是否为最后一题
     *
     * @return true / false
     */
    public boolean isLastQuiz() {
        // Uses >= so any position at or past the end counts; e.g. with 10 quizzes, position 9
        // gives 9 >= 9, true.
        return mPresenter.getCurrentPosition() >= mProblemContext.getCurrentQuizCount() - 1;
    }

    /**
     * 首次加载试题成功
     */
    private void onFirstQuizPlayerLoadFinish() {
        // Stores the context in the cache again before the success post, which sends the start
        // answer info read from that same cache.
        ExpCacheManager.getInstance().setProblemContext(mProblemContext);

        ExpPlayerEventProvider.postPaperPlayerLoadSuccess(ExpCacheManager.getInstance().getStartAnswerInfo());
    }

    /**
     * 保存试题播放器状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mPresenter.onSaveInstanceState(outState);
    }

    /**
     * 切换到下一题接收事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_NEXT_QUIZ")
    private void onNextQuiz(final int position) {
        // Positions outside 0 to count-1 are ignored.
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            // Waits the configured delay off the main thread, then goes back to it to change
            // pages.
            Observable.just(null)
                    .delay(mExpCoreConfig.getNextQuizDelayMs(), TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // Skips the move if the fragment is detached or the user has already
                            // left the quiz the event named; e.g. an event for quiz 3 when quiz 4
                            // is showing does nothing.
                            if (!isAdded() || mPresenter.getCurrentPosition() != position) {
                                return;
                            }

                            // Moves one page on without animation; the page listener then reports
                            // the new position.
                            mVpQuizPlayer.setCurrentItem(position + 1, false);
                        }
                    });
        }
    }

    /**
     * 切换到预加载题接收事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PREPARE_QUIZ")
    private void onPrepareQuiz(int position) {
        String tag = "PaperPlayerFragment#onPrepareQuiz()";

        ExpLog.d(tag, "position: " + position);
        // The presenter wraps the position under the QUIZ_POSITION key and posts it to the drama.
        mPresenter.postEvent("problem.core.ON_PREPARE_QUIZ", position);
    }

    /**
     * 首次试卷播放器加载完成接收事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED")
    private void onQuizPlayerLoadFinish() {
        // Only the first finish event after creation or a reset posts load success and enables
        // page selection reporting.
        if (mFirstQuizPlayerLoadFinish) {
            mFirstQuizPlayerLoadFinish = false;
            onFirstQuizPlayerLoadFinish();
        }
    }

    /**
     * 从第一题开始接收事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_RESET_PAPER_PLAYER")
    private void onResetPaperPlayer() {
        // Re-arms the first-load flag; the presenter then sets its position to 0 and rebuilds the
        // pager.
        mFirstQuizPlayerLoadFinish = true;
        mPresenter.postEvent("exp.core.ON_RESET_PAPER_PLAYER");
    }

    /**
     * 切换当前位置接收事件
     *
     * @param position 当前位置
     */
    @ReceiveEvents(name = "ele.exp.core.CHANGE_QUIZ_POSITION")
    private void changeQuizPositionEvent(int position) {
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            // Jumps without animation, and the page listener reports the change once the first
            // load has finished.
            mVpQuizPlayer.setCurrentItem(position, false);
        }
    }

    /**
     * 手动交卷弹窗触发接收事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_MANUAL_SUBMIT_PAPER")
    private void showManualSubmitPaperDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();

        // While the auto submit dialog is visible, manual submit requests are only logged.
        if (FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment")) {
            ExpLog.e(TAG, "AutoSubmitDialogFragment is visible");
        } else {
            // If the config allows it and every quiz is done, no confirmation is asked for.
            if (mExpCoreConfig.isAllDoneSubmitNoConfirm()
                    && mProblemContext.getDoneCount() == mProblemContext.getQuizTotalCount()) {

                NoConfirmSubmitDialogFragment.showDialog(fm, mProblemContext, mExpCoreConfig);
            } else {

                ManualSubmitDialogFragment.showDialog(fm, mProblemContext, mExpCoreConfig);
            }
        }
    }

    /**
     * 自动交卷弹窗触发接收事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_AUTO_SUBMIT_PAPER")
    private void showAutoSubmitPaperDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();

        // Auto submit wins: an open manual dialog is dismissed before the auto dialog is shown.
        Fragment fragment = fm.findFragmentByTag("ManualSubmitDialogFragment");
        if (fragment != null && fragment instanceof DialogFragment) {
            ExpLog.w(TAG, "ManualSubmitDialogFragment is visible, dismiss it.");
            ((DialogFragment) fragment).dismiss();
        }

        // The tag used here is the one the manual and no-confirm handlers check for visibility.
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return AutoSubmitDialogFragment.newInstance(mProblemContext, mExpCoreConfig);
            }
        }, "AutoSubmitDialogFragment");
    }

    /**
     * 无确认交卷弹窗触发接收事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER")
    private void showNoConfirmSubmitPaperDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();

        if (FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment")) {
            ExpLog.e(TAG, "AutoSubmitDialogFragment is visible");
        } else {
            NoConfirmSubmitDialogFragment.showDialog(fm, mProblemContext, mExpCoreConfig);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter is created only in afterCreate, so it can still be null here.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * 试卷播放器切题适配器
     */
    private class QuizPlayerPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed when the adapter is built; a changed count needs a new adapter.
         */
        private int mCount;

        QuizPlayerPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            mCount = count;
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Each quiz fragment gets the shared context and config plus its own page index.
            return QuizPlayerFragment.newInstance(mProblemContext, mExpCoreConfig, position);
        }
    }
}
