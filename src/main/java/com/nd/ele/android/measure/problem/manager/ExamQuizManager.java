/*
 * Loads the player's quizzes on demand, one page of up to ten positions from the requested one,
 * skipping positions already ready. For each missing index, the question id comes from
 * ExamPaperManager by index. Then either the plain question (answering) or the analysis detail
 * (analysing) is fetched and turned into a Quiz by toQuiz. All fetches are zipped, so the context
 * receives the page's quizzes only after every request has succeeded.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.model.quiz.SimpleQuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

/**
 * The quizzes of the e-learning paper: its questions fetched from the exam service a page at a time (from the
 * position asked for), as the player's quizzes; in an analysis, with each question's mark.
 */
public class ExamQuizManager {

    /**
     * Expand key under which the service's Question is put on each quiz built by toQuiz.
     */
    public static final String QUESTION = "EXAM_QUESTION";
    /**
     * Most positions fetched per call; the page is also cut off at the context's quiz count.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Matches the service's type string to a QuizTypeKey name, ignoring case. A null or unmatched
     * string yields UNKNOWN instead of failing.
     */
    private static QuizTypeKey typeKey(String type) {
        if (type != null) {
            for (QuizTypeKey key : QuizTypeKey.values()) {
                if (key.name().equalsIgnoreCase(type)) {
                    return key;
                }
            }
        }
        return QuizTypeKey.UNKNOWN;
    }

    /** The question as a quiz: its type, text, options (expand "QUIZ_OPTIONS") and standard answer. */
    static Quiz toQuiz(Question question) {
        // The same type object backs both the quiz and its standard answer.
        SimpleQuizType quizType = new SimpleQuizType(typeKey(question.getType()), null);
        Quiz quiz = new Quiz(quizType);
        quiz.setContent(question.getContent());
        quiz.putSerialExpand(QUESTION, question);
        if (question.getOptions() != null) {
            quiz.putSerialExpand("QUIZ_OPTIONS", new ArrayList<>(question.getOptions()));
        }
        Answer standard = new Answer(quizType);
        standard.setContent(question.getAnswer());
        quiz.setStandardAnswer(standard);
        return quiz;
    }

    /** The indexes of the page from the position on whose quizzes are not loaded yet. */
    private static List<Integer> missing(ProblemContext context, int quizPosition) {
        List<Integer> indexes = new ArrayList<>();
        // Negative positions are clamped to 0. With 30 quizzes, position 25 checks 25..29 and
        // position 5 checks 5..14.
        int first = Math.max(0, quizPosition);
        for (int position = first; position < Math.min(first + PAGE_SIZE, context.getCurrentQuizCount()); position++) {
            if (!context.isQuizReady(position)) {
                // Positions are turned into indexes because quiz ids and context updates are keyed
                // by index.
                indexes.add(context.getQuizIndexByPosition(position));
            }
        }
        return indexes;
    }

    private static Observable<Boolean> load(final ProblemContext context, final MeasureProblemConfig config,
                                            int quizPosition, final boolean withMark) {
        final List<Integer> indexes = missing(context, quizPosition);
        // When every quiz on the page is ready, no request is made and true is emitted at once.
        if (indexes.isEmpty()) {
            return Observable.just(true);
        }
        List<Observable<Quiz>> quizzes = new ArrayList<>();
        for (final int index : indexes) {
            String questionId = ExamPaperManager.getQuizIdByIndex(index);
            if (withMark) {
                quizzes.add(ExamDataLayerHelper.INSTANCE.getProblemService()
                        .getAnalyseDetail(config.getExamId(), config.getSessionId(), questionId)
                        .map(new Func1<AnalyseDetail, Quiz>() {
                            @Override
                            public Quiz call(AnalyseDetail detail) {
                                Quiz quiz = toQuiz(detail.getQuestion());
                                // An answer already in the context, such as one restored earlier,
                                // is kept and only gets its result overwritten. Only a missing
                                // answer is built from the service's saved content.
                                Answer answer = context.getUserAnswerByIndex(index);
                                if (answer == null) {
                                    answer = quiz.getQuizType().createUserAnswer(quiz);
                                    answer.setContent(detail.getUserAnswer());
                                    context.updateAnswerByIndex(index, answer);
                                }
                                // Marks outside 1..3 become 0 through ExamCodeTable.
                                answer.setResult(ExamCodeTable.transformAnswerResult(detail.getQuestionAnswerStatus()));
                                return quiz;
                            }
                        }));
            } else {
                quizzes.add(ExamDataLayerHelper.INSTANCE.getProblemService()
                        .getQuestion(config.getExamId(), config.getSessionId(), questionId)
                        .map(new Func1<Question, Quiz>() {
                            @Override
                            public Quiz call(Question question) {
                                return toQuiz(question);
                            }
                        }));
            }
        }
        // zip emits once, after every fetch has emitted, and keeps the order of the list, so
        // loaded[i] pairs with indexes.get(i). A failing fetch fails the whole page and no quiz of
        // it is stored.
        return Observable.zip(quizzes, new FuncN<Boolean>() {
            @Override
            public Boolean call(Object... loaded) {
                for (int i = 0; i < loaded.length; i++) {
                    context.updateQuizByIndex(indexes.get(i), (Quiz) loaded[i]);
                }
                return true;
            }
        });
    }

    public static Observable<Boolean> getResponseQuizzes(ProblemContext context, MeasureProblemConfig config, int quizPosition) {
        return load(context, config, quizPosition, false);
    }

    public static Observable<Boolean> getAnalyseQuizzes(ProblemContext context, MeasureProblemConfig config, int quizPosition) {
        return load(context, config, quizPosition, true);
    }

    /** The mark of the question at the position, from its answer saved at the exam service. */
    public static Observable<AnalyseDetail> getSingleQuestionAndAnswers(MeasureProblemConfig config, int quizPosition) {
        // quizPosition is used directly as the paper index here, without the context's
        // position-to-index mapping that load applies.
        return ExamDataLayerHelper.INSTANCE.getProblemService().getAnalyseDetail(config.getExamId(),
                config.getSessionId(), ExamPaperManager.getQuizIdByIndex(quizPosition));
    }
}
