/*
 * Directs the answering flow of a paper. onStart sets up the quiz ids and the answer card from the
 * paper parts in the config, or from a paper fetched by the cached id. It then resumes at the
 * first response position when the cache marks a continued session, and otherwise starts at 0.
 * onPrepareQuiz loads every quiz and then starts the paper at the resolved quiz index.
 */
package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerDbManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DramaResponseDirector extends BaseDramaDirector {

    public DramaResponseDirector(ExpCoreConfig config, Bundle savedInstanceState) {
        super(config, savedInstanceState);
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(final ProblemContext context,
                                                final ExpCoreConfig expCoreConfig, final int quizIndex) {
        // The quizzes must be loaded before startPaper runs; the base class sees only the Boolean
        // returned by startPaper.
        return ExpResourceManager.getResponseAllQuizzes(context)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return ExpAnswerResponseManager.startPaper(expCoreConfig, quizIndex);
                    }
                });
    }

    /**
     * Resumes an earlier attempt. It loads the user's answers, then loads marks only for problem
     * type 3 (other types pass true), and then updates the stored answer-mark info. Finally it
     * emits the first response position, which the base class uses as a quiz position.
     */
    private Observable<Integer> continueResponse(final ProblemContext context, final ExpCoreConfig expCoreConfig) {
        return ExpAnswerResponseManager.getUserAnswerInfoList(context, expCoreConfig)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        Observable<Boolean> observable;
                        if (context.getProblemType() == 3) {
                            observable = ExpMarkManager.getUserQuestionMarkList(context, expCoreConfig);
                        } else {
                            // The other types skip marks but still reach the database update, so
                            // the chain keeps the same length.
                            observable = Observable.just(true);
                        }
                        return observable;
                    }
                }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean result) {
                        return ExpAnswerDbManager.updateAnswerMarkInfo(context, expCoreConfig);
                    }
                }).map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean aBoolean) {

                        return ExpAnswerResponseManager.getFirstResponsePosition(context); // 返回的是QuizPosition
                    }
                });
    }

    @Override
    @NonNull
    public Observable<IEvent> onEvent(final ProblemContext context, final IEvent event) {
        // super.onEvent already returns a non-null Observable, and the flow is inherited
        // unchanged.
        Observable<IEvent> res = super.onEvent(context, event);
        if (res == null) {
            res = Observable.just(null);
        }
        return res;
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context, final ExpCoreConfig expCoreConfig) {
        // 没有Paper信息时重新获取试卷
        Observable<Integer> observable;
        List<Paper.Part> parts = expCoreConfig.getPaperParts();
        if (parts != null && !parts.isEmpty()) {
            // 初始化题目ID和答题卡信息
            ExpPaperManager.initQuizIdAndAnswerCardInfo(context, parts);
            // The continue flag in the cache decides between resuming at the first unanswered
            // position and starting from position 0.
            if (ExpCacheManager.getInstance().isContinue()) {
                observable = continueResponse(context, expCoreConfig);
            } else {
                observable = Observable.just(0);
            }
        } else {
            List<String> paperId = new ArrayList<>();
            // The cached paper id is the only id requested when the config has no parts.
            paperId.add(ExpCacheManager.getInstance().getPaperId());
            observable = ExpDataLayerHelper.INSTANCE.getDataLayer()
                    .getResourceGatewayService()
                    .getPapers(paperId)
                    .doOnNext(new Action1<List<Paper>>() {
                        @Override
                        public void call(List<Paper> papers) {
                            // An empty or null paper list skips the set-up, but the continue check
                            // below still runs.
                            if (papers != null && !papers.isEmpty() && papers.get(0) != null) {
                                // 初始化题目ID和答题卡信息
                                ExpPaperManager.initQuizIdAndAnswerCardInfo(context, papers.get(0).getParts());
                            }
                        }
                    }).flatMap(new Func1<List<Paper>, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(List<Paper> papers) {
                            Observable<Integer> res;
                            // The flag is read again when the fetch completes, so the same
                            // continue rule applies on both paths.
                            if (ExpCacheManager.getInstance().isContinue()) {
                                res = continueResponse(context, expCoreConfig);
                            } else {
                                res = Observable.just(0);
                            }
                            return res;
                        }
                    });
        }
        return observable;
    }
}
