/*
 * Restores the user's mark flags for the current session from the local answer database into the
 * ProblemContext. The returned Observable emits true once the context has been updated. Only
 * entries whose mark is set are applied; unmarked entries leave the context untouched.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.quiztype.QtiUnknownQuizType;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 答案的本地存储器
 * 
 */
public class ExpAnswerDbManager {

    /**
     * 更新用户答案的状态
     */
    public static Observable<Boolean> updateAnswerMarkInfo(final ProblemContext context, ExpCoreConfig expCoreConfig) {
        // Nothing runs until the returned Observable is subscribed. The session id from the config
        // selects which stored marks are read.
        return ExpDataLayerHelper.INSTANCE.getAnswerDbService().getUserMarkList(expCoreConfig.getSessionId())
                // 更新数值
                .doOnNext(new Action1<List<AnswerMarkInfo>>() {
                    @Override
                    public void call(List<AnswerMarkInfo> quizMarkInfoList) {
                        if (quizMarkInfoList != null && !quizMarkInfoList.isEmpty()) {
                            for (AnswerMarkInfo quizMarkInfo : quizMarkInfoList) {
                                // 更新每一项的值
                                if (quizMarkInfo.getMark()) {
                                    int position = ExpPaperManager.findQuizIndexById(quizMarkInfo.getQuestionId());
                                    Answer userAnswer = context.getUserAnswer(position);
                                    // When there is no answer at that index yet, a placeholder of
                                    // unknown quiz type is created so the mark can still be
                                    // stored.
                                    if (userAnswer == null){
                                        userAnswer = new Answer(new QtiUnknownQuizType());
                                    }
                                    // Clearing submitted makes an answer that has content eligible
                                    // again for ExpAnswerRestoreManager's submit pass, which skips
                                    // only submitted or content-less answers.
                                    userAnswer.setSaveLocal(false);
                                    userAnswer.setSubmitted(false);
                                    userAnswer.setMark(quizMarkInfo.getMark());
                                    context.updateAnswerByIndex(position, userAnswer);
                                }
                            }
                        }
                    }
                })
                .map(new Func1<List<AnswerMarkInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<AnswerMarkInfo> answerMarkInfoList) {
                        // Emits true whatever the list held, including an empty or null list.
                        return true;
                    }
                });
    }
}
