/*
 * Drives the paper player's data side. On start it reuses or creates the problem context, picks a
 * drama director and runs a ProblemDrama, whose events reach an inner viewer. The first
 * prepare-ready event sets the start position, clamped to the last quiz, and tells the view to
 * show the pager; later ones are rebroadcast as sticky bus events. A reset event restarts at quiz
 * 0. Errors from create, start or the first prepare are reported as load failures. postEvent and
 * onQuizPositionChange need start to have run, as they use the drama and context it sets up.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.director.DramaAnalyseDirector;
import com.nd.ele.android.exp.core.data.director.DramaResponseDirector;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.core.util.Arguments;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import rx.subscriptions.CompositeSubscription;

/**
 * 试卷播放器 Presenter
 */
class PaperPlayerPresenter implements PaperPlayerContract.Presenter {

    private final PaperPlayerContract.View mView;
    private final ExpCoreConfig mExpCoreConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final Bundle mBundle;

    /**
     * Cleared, not unsubscribed, in unSubscribe, so it stays usable after the fragment stops.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Filled from saved state when present; otherwise initDrama creates a new one.
     */
    @Restore("problem_context")
    private ProblemContext mProblemContext;

    private BaseDramaDirector mDramaDirector;
    private ProblemDrama mDrama;

    /**
     * Separates the first prepare-ready event from later ones, and decides whether a prepare error
     * counts as a load failure.
     */
    private boolean mIsFirstPrepareQuiz = true;

    /**
     * A restored value is kept unless the first prepare-ready event carries a position.
     */
    @Restore("quiz_current_position")
    private int mCurQuizPosition;

    PaperPlayerPresenter(PaperPlayerContract.View view, ExpCoreConfig expCoreConfig, BaseSchedulerProvider schedulerProvider, Bundle bundle) {
        mView = view;
        mExpCoreConfig = expCoreConfig;
        mSchedulerProvider = schedulerProvider;
        mBundle = bundle;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        initDrama();
    }

    private void initDrama() {

        if (mProblemContext == null) {
            mProblemContext = new ProblemContext();
        }
        // Set on every start before getDramaDirector, which uses the type for its fallback choice.
        mProblemContext.setProblemType(mExpCoreConfig.getProblemType());

        mDramaDirector = getDramaDirector(mBundle);
        mDrama = new ProblemDrama(mProblemContext, mDramaDirector);
        mDrama.setSubscribeScheduler(mSchedulerProvider.io());
        mDrama.setUiScheduler(mSchedulerProvider.ui());

        // The viewer is registered before action() starts the drama.
        mDrama.registerViewer(mDramaViewer);
        mDrama.action();

        mView.setProblemContext(mProblemContext);

        // Caches the context so the fragment and other code can reach it through ExpCacheManager.
        ExpCacheManager.getInstance().setProblemContext(mProblemContext);
    }

    private DramaViewer mDramaViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext context, IEvent event) {
            switch (event.getName()) {
                case "exp.core.ON_RESET_PAPER_PLAYER":
                    // Goes back to the first quiz and rebuilds the pager with the current quiz
                    // count.
                    mCurQuizPosition = 0;
                    showQuizPlayer();
                    break;
                case "problem.core.ON_ERROR":
                    Serializable s = event.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                    // The instanceof test also rules out null.
                    if (s != null && s instanceof ProblemErrorEntry) {
                        ProblemErrorEntry entry = (ProblemErrorEntry) s;
                        handleCommonError(entry);
                    }
                    break;
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;

                        // Uses the event's position, or keeps the current one if the event has
                        // none; e.g. with 5 quizzes, a position of 7 is clamped to 4.
                        mCurQuizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", mCurQuizPosition);
                        if (mCurQuizPosition >= context.getCurrentQuizCount()) {
                            mCurQuizPosition = context.getCurrentQuizCount() - 1;
                        }

                        showQuizPlayer();
                    } else {
                        // Later ready events go to the bus as sticky events, with position 0 when
                        // none is given.
                        EventBus.postEventSticky("ele.exp.core.ON_PREPARE_QUIZ_READY",
                                event.getData().getInt("problem.core.QUIZ_POSITION", 0));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private BaseDramaDirector getDramaDirector(Bundle bundle) {
        BaseDramaDirector director = null;

        // A configured class is used only if it has a public (ExpCoreConfig, Bundle) constructor
        // and builds a BaseDramaDirector; reflection errors are printed and lead to the fallback.
        Class clazz = mExpCoreConfig.getDramaDirectorClass();
        if (clazz != null) {
            try {
                Constructor constructor = clazz.getConstructor(ExpCoreConfig.class, Bundle.class);
                if (constructor != null) {
                    Object object = constructor.newInstance(mExpCoreConfig, bundle);
                    if (object instanceof BaseDramaDirector) {
                        director = (BaseDramaDirector) object;
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // Type 17, 16 or 18 selects the analyse director; any other type selects the response
        // director.
        if (director == null) {
            // 解析类题型使用解析导演，其余使用作答导演
            if (mProblemContext.getProblemType() == 17
                    || mProblemContext.getProblemType() == 16
                    || mProblemContext.getProblemType() == 18) {
                director = new DramaAnalyseDirector(mExpCoreConfig, bundle);
            } else {
                director = new DramaResponseDirector(mExpCoreConfig, bundle);
            }
        }

        return director;
    }

    private void showQuizPlayer() {
        // With no quizzes, a load error carrying the get-quiz-fail string is posted and no pager
        // is built.
        if (mProblemContext.getCurrentQuizCount() <= 0) {
            ExpPlayerEventProvider.postPaperPlayerLoadError(new ProblemErrorEntry(
                    new Throwable(AppContextUtil.getString(R.string.ele_exp_core_get_quiz_fail)), null, 0));
        } else {
            mView.showQuizPlayer(mProblemContext.getCurrentQuizCount(), mCurQuizPosition);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mDrama != null) {
            mDrama.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onQuizPositionChange(int position) {
        // For normal response types, the quiz being left is marked done before the position
        // changes; e.g. going 2 to 3 posts done for 2. A move to position 0 posts nothing.
        if (position > 0 && mProblemContext.isNormalResponseType()) {
            postEvent("problem.core.ON_QUIZ_DONE", mCurQuizPosition);
        }

        mCurQuizPosition = position;
    }

    @Override
    public void onDestroy() {
        if (mDramaDirector != null) {
            mDramaDirector.onDestroy();
        }
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void postEvent(String action, int position) {
        // Throws if called before start, since mDrama is created only there.
        mDrama.postEvent(FlowEvent.create(action, Arguments.create().putInt("problem.core.QUIZ_POSITION", position).get()));
    }

    @Override
    public void postEvent(String action) {
        mDrama.postEvent(FlowEvent.create(action));
    }

    @Override
    public int getCurrentPosition() {
        return mCurQuizPosition;
    }

    protected void handleCommonError(ProblemErrorEntry errorEntry) {
        Throwable throwable = errorEntry.getThrowable();
        String errorAction = errorEntry.getErrorEventName();
        // Entries missing either the throwable or the event name are ignored.
        if (throwable == null || errorAction == null) {
            return;
        }
        switch (errorAction) {
            case "problem.core.ON_CREATE":
                ExpPlayerEventProvider.postPaperPlayerLoadError(errorEntry);
                break;
            case "problem.core.ON_START":
                ExpPlayerEventProvider.postPaperPlayerLoadError(errorEntry);
                break;
            case "problem.core.ON_PREPARE_QUIZ":
                // Prepare errors after the first ready event are not reported as load failures.
                if (mIsFirstPrepareQuiz) {
                    ExpPlayerEventProvider.postPaperPlayerLoadError(errorEntry);
                }
                break;
            default:
                break;
        }
    }
}
