package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.Paper;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The quiz ids of the e-learning paper being answered, in paper order, and its answer card: one section a part of
 * the paper.
 */
public class ExamPaperManager {

    private static final List<String> sQuizIds = new ArrayList<>();
    private static final List<AnswerCardInfo> sAnswerCardInfos = new ArrayList<>();

    public static synchronized List<String> getQuizIds() {
        return new ArrayList<>(sQuizIds);
    }

    public static synchronized void setQuizIds(List<String> quizIds) {
        sQuizIds.clear();
        sQuizIds.addAll(quizIds);
    }

    /** The id of the quiz at the index, null outside the paper. */
    public static synchronized String getQuizIdByIndex(int index) {
        return index >= 0 && index < sQuizIds.size() ? sQuizIds.get(index) : null;
    }

    public static synchronized List<AnswerCardInfo> getAnswerCardInfos() {
        return new ArrayList<>(sAnswerCardInfos);
    }

    /**
     * Takes the quiz ids and the answer card of the config's paper parts, and the paper's quiz count; a paper with
     * no question is an EleExamException.
     */
    public static synchronized void initQuizIdAndAnswerCardInfo(ProblemContext context, MeasureProblemConfig config)
            throws EleExamException {
        List<String> quizIds = new ArrayList<>();
        List<AnswerCardInfo> cardInfos = new ArrayList<>();
        if (config.getPaperParts() != null) {
            for (Paper.PaperPart part : config.getPaperParts()) {
                if (part.getQuestionIds() == null || part.getQuestionIds().isEmpty()) {
                    continue;
                }
                AnswerCardInfo cardInfo = new AnswerCardInfo();
                cardInfo.setTitle(part.getTitle());
                for (String questionId : part.getQuestionIds()) {
                    cardInfo.addQuizIndexes(quizIds.size());
                    quizIds.add(questionId);
                }
                cardInfos.add(cardInfo);
            }
        }
        if (quizIds.isEmpty()) {
            throw new EleExamException("the paper has no question");
        }
        setQuizIds(quizIds);
        sAnswerCardInfos.clear();
        sAnswerCardInfos.addAll(cardInfos);
        context.setTotalQuizCount(quizIds.size());
    }

    /** Fetches the content service session with which the paper's answer photos are uploaded (none: no uploads). */
    public static Observable<Boolean> getUploadInfo(MeasureProblemConfig config) {
        return ExamDataLayerHelper.INSTANCE.getProblemService().getUploadSession(config.getExamId(), config.getSessionId())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String session) {
                        ExamCacheManager.getInstance().setUploadSession(session);
                        return session != null;
                    }
                });
    }

    /** Submits the paper at the exam service. */
    public static Observable<UserExam> submitExam(ProblemContext context, MeasureProblemConfig config, boolean isAutoSubmit) {
        return ExamDataLayerHelper.INSTANCE.getProblemService().submitExam(config.getExamId(), config.getSessionId(), isAutoSubmit);
    }
}
