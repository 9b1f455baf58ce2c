/*
 * Drives the exam answering flow on top of the inherited config and event bundle. On start, it
 * sets up quiz ids and the answer card, then fetches upload info unless uploads are skipped, then
 * chooses a start position. A saved location wins; otherwise answers are restored for Normal,
 * ReplyQuiz and ModifyQuiz modes, and position 0 is used for anything else. onEvent routes the
 * rest of the flow: finishing a quiz saves it locally, save events upload answers and then emit a
 * follow-up event, submit events submit the paper, and submit-and-mark uploads answers before
 * fetching one question's analysis. Preparing a quiz can also start the exam and rebuild the
 * config with the returned times.
 */
package com.nd.ele.android.measure.problem.manager.director;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.manager.ExamQuizManager;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 试卷作答逻辑控制中心
 */
public class ExamResponseDramaDirector extends BaseExamDramaDirector {

    /**
     * Prefix for the debug log lines that time the submit path.
     */
    private static final String TAG = "ExamResponseDramaDirector";

    /**
     * Uploads all answers, passing isFinished through to the save. The named flow event is emitted
     * only when the save reports true and a name was given; the timed save passes null, so nothing
     * follows it.
     */
    private Observable<IEvent> onHandleAnswerToRemote(ProblemContext context, final String eventName, boolean isFinished) {
        return ExamAnswerRestoreManager.saveAnswerToRemote(context, mMeasureProblemConfig, isFinished)
                .map(new Func1<Boolean, IEvent>() {
                    @Override
                    public IEvent call(Boolean aBoolean) {
                        return !aBoolean || eventName == null ? null : FlowEvent.create(eventName);
                    }
                });
    }

    private Observable<IEvent> onHandleQuizDone(ProblemContext context, final int quizPosition) {
        // onEvent passes -1 when the event has no position. In that case nothing is saved and a
        // single null is emitted.
        if (quizPosition < 0) {
            return Observable.just(null);
        }

        Observable<Boolean> result = onQuizDone(context, quizPosition);

        // A true result from the local save becomes ON_QUIZ_DONE_READY carrying the same position.
        // A false result becomes null, and so does a null save Observable.
        return result != null ?
                result.map(new Func1<Boolean, IEvent>() {
                    @Override
                    public IEvent call(Boolean aBoolean) {
                        return !aBoolean ? null :
                                QuizEvent.create("problem.core.ON_QUIZ_DONE_READY", quizPosition);
                    }
                }) : Observable.just(null);
    }

    private Observable<IEvent> onHandleSubmit(ProblemContext context, final boolean isAutoSubmit) {
        Ln.d(TAG + " start: " + System.currentTimeMillis());
        // An auto submit waits a random 0 to 2999 ms (for example 1800 ms) before its result is
        // emitted; a manual submit uses 0. The delay is applied after submitExam, so it shifts the
        // ready event, not the request.
        final int delayMillis = isAutoSubmit ? new Random().nextInt(3000) : 0;
        if (isAutoSubmit) {
            Ln.d(TAG + " delaySec: " + delayMillis);
        }
        return ExamPaperManager.submitExam(context, mMeasureProblemConfig, isAutoSubmit)
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .map(new Func1<UserExam, IEvent>() {
                    @Override
                    public IEvent call(UserExam userExam) {
                        Ln.d(TAG + " submit: " + System.currentTimeMillis());
                        // The submitted UserExam travels to listeners under "USER_EXAM".
                        return FlowEvent.create("ele.exam.ON_SUBMIT_READY",
                                Arguments.create().putSerializable("USER_EXAM", userExam)
                                        .get());
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(throwable.getMessage());
                    }
                });
    }

    private Observable<IEvent> onHandleSubmitAnswerAndMark(ProblemContext context, final int quizPosition) {

        // Answers are saved without marking the exam finished. The save's boolean is ignored, so
        // the question fetch runs whenever the save emits, whether it reports true or false.
        return ExamAnswerRestoreManager.saveAnswerToRemote(context, mMeasureProblemConfig, false)
                .flatMap(new Func1<Boolean, Observable<AnalyseDetail>>() {
                    @Override
                    public Observable<AnalyseDetail> call(Boolean aBoolean) {
                        return ExamQuizManager.getSingleQuestionAndAnswers(mMeasureProblemConfig, quizPosition);
                    }
                }).map(new Func1<AnalyseDetail, IEvent>() {
                    @Override
                    public IEvent call(AnalyseDetail analyseDetail) {
                        Arguments arguments = Arguments.create();
                        // When the analysis detail is null, the ready event carries only the quiz
                        // position.
                        if (analyseDetail != null) {
                            arguments.putSerializable("ANALYSE_DETAIL", analyseDetail);
                        }
                        arguments.putInt("problem.core.QUIZ_POSITION", quizPosition);

                        return FlowEvent.create("ele.exam.ON_SUBMIT_ANSWER_AND_MARK_READY",
                                arguments.get());
                    }
                });
    }

    /**
     * Saves one question's answer locally. It is shared by quiz-done handling and by the fallback
     * when an exit upload fails.
     */
    private Observable<Boolean> onQuizDone(ProblemContext context, int quizPosition) {
        return ExamAnswerRestoreManager.saveSingleAnswerToDb(context, mMeasureProblemConfig, quizPosition);
    }

    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig config) {

        // Like the analysis director, this ignores the parameter and prepares from the shared
        // config field.
        return ExamPrepareManager.getResponsePrepareInfo(mMeasureProblemConfig);
    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(final ProblemContext context, final IEvent event) {
        // The base result stands unless one of the cases below replaces it.
        Observable<IEvent> result = super.onEvent(context, event);
        switch (event.getName()) {
            case "problem.core.ON_QUIZ_DONE":
                // A missing position defaults to -1, which makes onHandleQuizDone return early
                // without saving.
                result = onHandleQuizDone(context, event.getData().getInt("problem.core.QUIZ_POSITION", -1));
                break;
            case "ele.exam.ON_SAVE_ANSWER_BY_TIME":
                result = onHandleAnswerToRemote(context, null, false);
                break;
            case "ele.exam.ON_SAVE_ANSWER_BY_SUBMIT":
                // The answers are uploaded as finished. IS_AUTO_SUBMIT then chooses which
                // follow-up event is emitted; ON_AUTO_SUBMIT and ON_SUBMIT are the cases below
                // that submit the paper.
                result = onHandleAnswerToRemote(context,
                        event.getData().getBoolean("IS_AUTO_SUBMIT") ?
                                "ele.exam.ON_AUTO_SUBMIT" : "ele.exam.ON_SUBMIT",
                        true);
                break;
            case "ele.exam.ON_SAVE_ANSWER_BY_EXIT":
                // If the upload fails, the current quiz is saved locally in a separate
                // subscription. The original error still travels on to the outer subscriber.
                result = onHandleAnswerToRemote(context, "problem.ON_EXIT", false).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 保存到远端失败时，再调用一次本地保存
                        ExamResponseDramaDirector.this.onQuizDone(context, event.getData().getInt("problem.core.QUIZ_POSITION", -1))
                                .subscribe();
                    }
                });
                break;
            case "ele.exam.ON_SUBMIT":
                result = onHandleSubmit(context, false);
                break;
            case "ele.exam.ON_AUTO_SUBMIT":
                result = onHandleSubmit(context, true);
                break;
            case "ele.exam.ON_SUBMIT_ANSWER_AND_MARK":
                // Unlike the quiz-done case, no default position is supplied here.
                result = onHandleSubmitAnswerAndMark(context, event.getData().getInt("problem.core.QUIZ_POSITION"));
                break;
        }
        // Every unhandled or null result becomes a single null emission, so the caller never
        // receives null.
        return result == null ? Observable.just(null) : result;
    }

    @Override
    protected Observable<MeasureProblemConfig> onPrepareQuiz(ProblemContext context, int quizPosition) {
        // After the quizzes load, a UserExam with status 112 triggers the exam start call. Any
        // other status, or a missing UserExam, emits a null config.
        return ExamQuizManager.getResponseQuizzes(context, mMeasureProblemConfig, quizPosition)
                .flatMap(new Func1<Boolean, Observable<MeasureProblemConfig>>() {
                    @Override
                    public Observable<MeasureProblemConfig> call(Boolean aBoolean) {
                        final UserExam userExam = mMeasureProblemConfig.getUserExam();
                        return userExam != null && userExam.getStatus() == 112 ?
                                ExamPrepareManager.startExam(mMeasureProblemConfig)
                                        .map(new Func1<UserExam, MeasureProblemConfig>() {
                                            @Override
                                            public MeasureProblemConfig call(UserExam userExamNew) {
                                                // The new start and finish times are copied onto the
                                                // existing UserExam's data, but only when both sides
                                                // have data. The config is then rebuilt from that
                                                // existing UserExam plus every other setting of the
                                                // current config. A null new UserExam yields a null
                                                // config.
                                                MeasureProblemConfig config = null;
                                                if (userExamNew != null) {
                                                    UserExamData oldData = userExam.getUserExamData();
                                                    UserExamData newData = userExamNew.getUserExamData();
                                                    if (newData != null && oldData != null) {
                                                        oldData.setStartTime(newData.getStartTime());
                                                        oldData.setFinishTime(newData.getFinishTime());
                                                    }
                                                    config = MeasureProblemConfigHelper.create(
                                                            userExam, mMeasureProblemConfig.getMeasureModuleType(),
                                                            mMeasureProblemConfig.getMeasureResponseType(), mMeasureProblemConfig.getCustomData(),
                                                            mMeasureProblemConfig.getMeasureResultActivityClass(), mMeasureProblemConfig.getResultPageBaseCmp(),
                                                            mMeasureProblemConfig.getLocation(),
                                                            mMeasureProblemConfig.getNoteBizCmp(), mMeasureProblemConfig.getNoteBizParam());
                                                }
                                                return config;
                                            }
                                        }) : Observable.just(null);
                    }
                });
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context) {
        // This uses the same error path as the analysis flow: an ON_ERROR event is posted and null
        // is returned.
        try {
            ExamPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);
        } catch (EleExamException e) {
            Arguments arguments = Arguments.create();
            arguments.putSerializable("problem.core.PROBLEM_ERROR_ENTRY",
                    new ProblemErrorEntry(e, "problem.core.ON_START", 0));
            postEvent(FlowEvent.create("problem.core.ON_ERROR", arguments.get()));
            return null;
        }
        // Because && binds tighter than ||, upload info is skipped when uploads are forbidden, or
        // when the context is neither normal response nor single analyse type. A plain true then
        // stands in for the fetch. The boolean from either branch is not used afterwards.
        return (mMeasureProblemConfig.isForbidUpload() || !context.isNormalResponseType() && !context.isSingleAnalyseType() ?
                Observable.just(true) : ExamPaperManager.getUploadInfo(mMeasureProblemConfig))
                .flatMap(new Func1<Boolean, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Boolean aBoolean) {
                        long location = mMeasureProblemConfig.getLocation();
                        Observable<Integer> observable;
                        // The stored location is treated as 1-based: a location of 5 gives start
                        // position 4. The cast applies to location before 1 is subtracted.
                        if (location > 0) {
                            observable = Observable.just((int) location - 1);
                        } else {
                            MeasureResponseType measureResponseType = mMeasureProblemConfig.getMeasureResponseType();

                            if (measureResponseType == null) {
                                observable = Observable.just(0);
                            } else {
                                switch (measureResponseType) {
                                    case Normal:
                                    case ReplyQuiz:
                                    case ModifyQuiz:
                                        // The answer obtain type is taken from the shared event
                                        // bundle and passed to the answer restore, which emits the
                                        // start position.
                                        final int answerType = mEventBundle.getInt("ANSWER_OBTAIN_TYPE");
                                        observable = ExamAnswerTransformManager.getResponseUserAnswerAndStartPosition(context, mMeasureProblemConfig, answerType);
                                        break;
                                    default:
                                        observable = Observable.just(0);
                                        break;
                                }
                            }
                        }

                        return observable;
                    }
                });
    }
}
