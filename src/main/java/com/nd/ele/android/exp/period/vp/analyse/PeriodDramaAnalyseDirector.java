/*
 * Loads everything a post-exam analysis view needs for one session before it opens, using RxJava
 * chains over the period gateway service. onStart first fetches the session answer key, which
 * seeds the paper's quiz ids, answer card and error-analysis paper through ExpPaperManager and
 * stores the answers that response already carries. It then pages through the remaining quiz ids
 * 20 at a time, storing each question, user answer and mark on the ProblemContext through the
 * resource, answer and mark managers. Each page request starts only after the previous page has
 * been stored, and the chain ends when no quiz ids come back; the view then opens at the quiz at
 * position 0.
 */
package com.nd.ele.android.exp.period.vp.analyse;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.period.UserExamSessionAnswerKey;
import com.nd.ele.android.exp.data.model.period.UserQuestionAnswerKeyItem;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.inject.component.AppComponent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PeriodDramaAnalyseDirector extends BaseDramaDirector {

    /**
     * Number of quiz ids sent in each answer-key item request, and also the step between page
     * positions.
     */
    public static final int QUIZ_PAGE_SIZE = 20;

    /**
     * Filled by the inject call in the constructor; every gateway request made from onStart goes
     * through it.
     */
    @Inject
    DataLayer mDataLayer;

    public PeriodDramaAnalyseDirector(ExpCoreConfig mExpCoreConfig, Bundle savedInstanceState) {
        super(mExpCoreConfig, savedInstanceState);
        // Injection runs only after the super constructor returns, so mDataLayer is still null
        // while the superclass constructor executes.
        AppComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts paging at the given position with page number 0 and QUIZ_PAGE_SIZE ids per page.
     */
    private static Observable<Boolean> getUserExamSessionAnswerKeyItems(DataLayer dataLayer, final ProblemContext context, final String sessionId, int position) {
        return getUserExamSessionAnswerKeyItems(dataLayer, context, sessionId, position, 0, QUIZ_PAGE_SIZE);
    }

    private static Observable<Boolean> getUserExamSessionAnswerKeyItems(final DataLayer dataLayer, final ProblemContext context, final String sessionId,
                                                                        final int position, final int pageNo, final int pageSize) {
        // Which ids come back for a position and size is decided by ExpPaperManager, from the quiz
        // ids seeded earlier by initQuizIdAndAnswerCardInfo.
        List<String> quizIds = ExpPaperManager.getQuizIds(position, pageSize);
        // A null or empty id list is the stop condition of the recursion: emitting true here
        // completes the whole nested chain, and that true is what the outer chain finally yields.
        if (quizIds == null || quizIds.isEmpty()) {
            return Observable.just(true);
        }
        return dataLayer.getPeriodGatewayService().getUserExamSessionAnswerKeyItems(sessionId, quizIds)
                .doOnNext(new Action1<List<UserQuestionAnswerKeyItem>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<UserQuestionAnswerKeyItem> userQuestionAnswerKeyItems) {
                        // A null page is not stored, but the flatMap below still requests the next
                        // page.
                        if (userQuestionAnswerKeyItems != null) {
                            updateUserQuestionAnswerKeyItem(context, userQuestionAnswerKeyItems);
                        }
                    }
                })
                .flatMap(new Func1<List<UserQuestionAnswerKeyItem>, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(List<UserQuestionAnswerKeyItem> userQuestionAnswerKeyItems) {
                        // Later pages are positioned by page number, not by the starting position:
                        // after page 0 the next position is 20 with page 1, then 40 with page 2,
                        // and so on.
                        int pos = (pageNo + 1) * pageSize;
                        // Recursing inside flatMap keeps the requests strictly sequential, with
                        // each page stored in doOnNext before the next request is made.
                        return getUserExamSessionAnswerKeyItems(dataLayer, context, sessionId, pos, pageNo + 1, pageSize);
                    }
                });
    }

    private static Observable<Boolean> getUserExamSessionAnswerKeys(final DataLayer dataLayer, final ProblemContext context, final ExpCoreConfig expCoreConfig) {
        // The storing in doOnNext runs before the flatMap below starts the follow-up paging.
        return dataLayer.getPeriodGatewayService()
                .getUserExamSessionAnswerKeys(expCoreConfig.getSessionId())
                .doOnNext(new Action1<UserExamSessionAnswerKey>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(UserExamSessionAnswerKey userExamSessionAnswerKey) {
                        if (userExamSessionAnswerKey != null) {
                            Paper paper = userExamSessionAnswerKey.getPaper();
                            if (paper != null) {
                                // Order here: quiz ids and answer card come from the paper's parts
                                // first, then the answers carried in this response are stored,
                                // then the error-analysis paper is built; with a null key or null
                                // paper none of these three run.
                                ExpPaperManager.initQuizIdAndAnswerCardInfo(context, paper.getParts());
                                updateUserQuestionAnswerKeyItem(context, userExamSessionAnswerKey.getUserQuestionAnswerKeys());
                                ExpPaperManager.initErrorAnalysePaper(context);
                            }
                        }
                    }
                })
                .flatMap(new Func1<UserExamSessionAnswerKey, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(UserExamSessionAnswerKey userExamSessionAnswerKey) {
                        // Paging resumes after the answer keys already included in this response:
                        // for example, 3 included keys give a start position of 3, while a null
                        // key or null list gives 0.
                        int size = 0;
                        if (userExamSessionAnswerKey != null) {
                            List<UserQuestionAnswerKeyItem> userAnalyseSessions = userExamSessionAnswerKey.getUserQuestionAnswerKeys();
                            if (userAnalyseSessions != null) {
                                size = userAnalyseSessions.size();
                            }
                        }
                        return getUserExamSessionAnswerKeyItems(dataLayer, context, expCoreConfig.getSessionId(), size);
                    }
                });


    }

    /**
     * Stores each item's question, user answer and mark in that order; an item whose question is
     * null is skipped entirely, so its answer and mark are not stored either, and a null or empty
     * list does nothing.
     */
    private static void updateUserQuestionAnswerKeyItem(ProblemContext context, List<UserQuestionAnswerKeyItem> userQuestionAnswerKeyItems) {
        if (userQuestionAnswerKeyItems != null && !userQuestionAnswerKeyItems.isEmpty()) {
            for (UserQuestionAnswerKeyItem userQuestionAnswerKeyItem : userQuestionAnswerKeyItems) {
                Question question = userQuestionAnswerKeyItem.getQuestion();
                if (question != null) {
                    ExpResourceManager.updateQuestion(context, question);
                    ExpAnswerResponseManager.updateUserAnswer(context, userQuestionAnswerKeyItem.getUserQuestionAnswer());
                    ExpMarkManager.updateUserQuestionMark(context, userQuestionAnswerKeyItem.getUserQuestionMark());
                }
            }
        }
    }

    /**
     * No per-quiz loading is done here; every page is fetched up front in onStart.
     */
    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, ExpCoreConfig exerciseConfig, int quizIndex) {
        return Observable.just(true);
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context, ExpCoreConfig expCoreConfig) {
        // The Boolean from the loading chain is ignored; only its arrival matters, and the start
        // index for position 0 is looked up after all pages have been stored.
        return getUserExamSessionAnswerKeys(mDataLayer, context, expCoreConfig).map(new Func1<Boolean, Integer>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Integer call(Boolean aBoolean) {
                return context.getQuizIndexByPosition(0);
            }
        });
    }
}
