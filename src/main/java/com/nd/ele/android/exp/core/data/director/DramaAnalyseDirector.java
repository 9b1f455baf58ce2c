/*
 * Directs the analysis flow of a paper. onStart builds the quiz ids and the answer card from the
 * paper parts in the config; when there are none, it first fetches the paper by the cached paper
 * id. Except for problem type 18, it then loads the user's answers and marks and initialises the
 * error-analysis paper before it emits the start index. onPrepareQuiz always loads every quiz,
 * whatever index it is given.
 */
package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DramaAnalyseDirector extends BaseDramaDirector {

    public DramaAnalyseDirector(ExpCoreConfig config, Bundle savedInstanceState) {
        super(config, savedInstanceState);
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, ExpCoreConfig expCoreConfig, int quizIndex) {
        // quizIndex is not used; all quizzes of the response are loaded in one go.
        return ExpResourceManager.getResponseAllQuizzes(context);
    }

    /**
     * Runs three steps in order: the user answers, then the question marks, then the
     * error-analysis paper set-up. Each Boolean from an earlier step is ignored. Problem type 16
     * starts at the quiz index of position 0, and every other type starts at 0.
     */
    private Observable<Integer> getUserAnswerAndMark(final ProblemContext context, final ExpCoreConfig expCoreConfig) {
        return ExpAnswerResponseManager.getUserAnswerInfoList(context, expCoreConfig)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                return ExpMarkManager.getUserQuestionMarkList(context, expCoreConfig);
            }
        }).map(new Func1<Boolean, Integer>() {
            @Override
            public Integer call(Boolean aBoolean) {
                ExpPaperManager.initErrorAnalysePaper(context);
                int index;
                if (context.getProblemType() == 16) {
                    index = context.getQuizIndexByPosition(0);
                } else {
                    index = 0;
                }
                return index;
            }
        });
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context, final ExpCoreConfig expCoreConfig) {
        // 没有Paper信息时重新获取试卷
        Observable<Integer> res;
        List<Paper.Part> parts = expCoreConfig.getPaperParts();
        if (parts != null && !parts.isEmpty()) {
            // 初始化题目ID和答题卡信息
            ExpPaperManager.initQuizIdAndAnswerCardInfo(context, parts);
            // Type 18 skips loading answers and marks and starts straight at 0.
            if (context.getProblemType() == 18) {
                res = Observable.just(0);
            } else {
                res = getUserAnswerAndMark(context, expCoreConfig);
            }
        } else {
            List<String> paperId = new ArrayList<>();
            // The request holds a single id, the paper id from the cache singleton.
            paperId.add(ExpCacheManager.getInstance().getPaperId());
            res = ExpDataLayerHelper.INSTANCE.getDataLayer()
                    .getResourceGatewayService()
                    .getPapers(paperId)
                    .doOnNext(new Action1<List<Paper>>() {
                        @Override
                        public void call(List<Paper> papers) {
                            // An empty or null result skips the set-up, but the flatMap below
                            // still runs, so start loading goes ahead without quiz ids.
                            if (papers != null && !papers.isEmpty() && papers.get(0) != null) {
                                // 初始化题目ID和答题卡信息
                                ExpPaperManager.initQuizIdAndAnswerCardInfo(context, papers.get(0).getParts());
                            }
                        }
                    }).flatMap(new Func1<List<Paper>, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(List<Paper> papers) {
                            Observable<Integer> observable;
                            // Takes the same type-18 branch as the first path, so both paths end
                            // the same way once the paper is known.
                            if (context.getProblemType() == 18) {
                                observable = Observable.just(0);
                            } else {
                                observable = getUserAnswerAndMark(context, expCoreConfig);
                            }
                            return observable;
                        }
                    });
        }
        return res;
    }
}
