/*
 * Fetches the marking records for the current session page by page and writes each record's
 * result, score and sub-question remarks into the user answers held by ProblemContext.
 * getUserQuestionMarkList starts at offset 0. Each page is applied in doOnNext before flatMap
 * decides whether to ask for the next page, so the updates are in place when the chain ends with
 * true. updateUserQuestionMark finds the answer through ExpPaperManager.findQuizIndexById and
 * creates missing sub-answers so that every sub-result and remark has a place to go.
 * ExpExplainManager later reads those remarks back under "REMARK".
 */
package com.nd.ele.android.exp.core.data.manager;

import android.net.Uri;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.quiztype.QtiUnknownQuizType;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 批改相关
 */
public class ExpMarkManager {

    /**
     * The number of items asked for per request, also used to compute the next page's offset.
     */
    private static final int PAGE_SIZE = 100;

    public ExpMarkManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The filter has the form "session_id eq <session id>" and is URL-encoded before the call. The
     * offset and page number move together, so offset always equals pageNo times 100.
     */
    private static Observable<Boolean> getPageUserQuestionMarkList(final ProblemContext problemContext, final ExpCoreConfig expCoreConfig, final int offset, final int pageNo) {
        String filter = "session_id eq " + expCoreConfig.getSessionId();

        // 更新
        return ExpDataLayerHelper.INSTANCE.getMarkService().getUserQuestionMarkSearch(Uri.encode(filter), offset, PAGE_SIZE)
                .doOnNext(new Action1<PagerContainer<UserQuestionMark>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(PagerContainer<UserQuestionMark> userQuestionMarkPagerContainer) {
                        // A null container or an empty page updates nothing but still passes on to
                        // flatMap, which ends the chain unless the total says more pages remain.
                        if (userQuestionMarkPagerContainer != null) {
                            List<UserQuestionMark> userQuestionMarkList = userQuestionMarkPagerContainer.getItems();
                            if (userQuestionMarkList != null && !userQuestionMarkList.isEmpty()) {
                                for (UserQuestionMark userQuestionMark : userQuestionMarkList) {
                                    updateUserQuestionMark(problemContext, userQuestionMark);
                                }
                            }
                        }
                    }
                }).flatMap(new Func1<PagerContainer<UserQuestionMark>, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(PagerContainer<UserQuestionMark> userQuestionMarkPagerContainer) {
                        // For example, with a total of 250: page 0 gives newOffset 100, which is
                        // less than 250, so offset 100 is fetched; page 1 gives 200, so offset 200
                        // is fetched; page 2 gives 300, which is not greater than 250, so the
                        // chain emits true. With a total of exactly 200 it stops after page 1. The
                        // next request is built only when this page arrives.
                        int newOffset = (pageNo + 1) * PAGE_SIZE;
                        if (userQuestionMarkPagerContainer != null && userQuestionMarkPagerContainer.getTotal() > newOffset) {
                            return getPageUserQuestionMarkList(problemContext, expCoreConfig, newOffset, pageNo + 1);
                        }
                        return Observable.just(true);
                    }
                });
    }

    /**
     * Starts at offset 0 and page 0. The caller must subscribe for anything to be fetched or
     * updated.
     */
    public static Observable<Boolean> getUserQuestionMarkList(ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        // 从第一页开始获取
        return getPageUserQuestionMarkList(problemContext, expCoreConfig, 0, 0);
    }


    /**
     * 答案结果和得分更新
     *
     * @param problemContext    题库上下文
     * @param userQuestionMark  用户题目批改信息
     */
    public static void updateUserQuestionMark(ProblemContext problemContext, UserQuestionMark userQuestionMark) {
        // A null record is ignored. If no user answer exists at the quiz index found for the
        // question id, nothing is changed.
        if (userQuestionMark != null) {
            int quizIndex = ExpPaperManager.findQuizIndexById(userQuestionMark.getQuestionId());
            Answer answer = problemContext.getUserAnswer(quizIndex);
            if (answer != null) {
                // 得分
                answer.setResult(CodeTableManager.transformAnswerResult(userQuestionMark.getStatus()));
                answer.setScore(userQuestionMark.getScore());

                List<UserQuestionMark.Sub> subList = userQuestionMark.getSubs();
                if (subList != null) {
                    // Sub i is paired with sub-answer i and sub-question i, the same indexing
                    // ExpExplainManager uses for quizModeIndex. Null subs are skipped.
                    for (int i = 0; i < subList.size(); i++) {
                        UserQuestionMark.Sub sub = subList.get(i);
                        if (sub != null) {
                            Answer subAnswer = answer.getSubAnswer(i);
                            // A missing sub-answer is created with its sub-question's quiz type,
                            // or with QtiUnknownQuizType when the quiz or sub-question is missing.
                            // It is added at index i so later reads find it there.
                            if (subAnswer == null) {
                                Quiz quiz = problemContext.getQuiz(quizIndex);
                                if (quiz != null) {
                                    Quiz subQuiz = quiz.getSubQuestion(i);
                                    if (subQuiz != null) {
                                        subAnswer = new Answer(subQuiz.getQuizType());
                                    }
                                }
                                if (subAnswer == null) {
                                    subAnswer = new Answer(new QtiUnknownQuizType());
                                }
                                answer.addSubAnswer(i, subAnswer);
                            }
                            // Sets the sub-answer's result and score. The remark is then stored
                            // under "REMARK" even when it is null, and ExpExplainManager shows a
                            // remark only when the stored value is a String.
                            subAnswer.setResult(CodeTableManager.transformAnswerResult(sub.getStatus()));
                            subAnswer.setScore(sub.getScore());
                            //备注
                            subAnswer.putSerialExpand("REMARK", sub.getRemark());
                        }
                    }
                }
            }
        }
    }

}
