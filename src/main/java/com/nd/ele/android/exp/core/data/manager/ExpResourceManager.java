/*
 * Loads question details from the resource service with RxJava and turns each one into a player
 * Quiz stored in the ProblemContext. Question ids come from ExpPaperManager, so its index map must
 * be filled first. getResponseAllQuizzes walks the whole paper in pages of QUIZ_PAGE_SIZE and
 * chains one request after another. getResponseUnreadyQuizzes fetches only the not-ready quizzes
 * around a position. Each returned Question passes through updateQuestion, which serializes its
 * content, rebuilds typed sub-quizzes and places the result at the index found by its id.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.QtiQuestion;
import com.nd.ele.android.exp.core.data.quiztype.QtiGroupQuizType;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 试题服务管理类
 */
public class ExpResourceManager {

    /**
     * 日志标志
     */
    public static final String TAG = "ExpResourceManager";

    /**
     * 每次获取的条数
     */
    public static final int QUIZ_PAGE_SIZE = 20;


    /**
     * 获取题资源列表（问题类型3、17、16、18取作答列表，其余取题干列表）
     */
    private static Observable<List<Question>> getQuestionList(ProblemContext problemContext, List<String> resIds) {
        // Problem types 3, 16, 17 and 18 fetch the action list and every other type fetches the
        // stem list; both receive the same id list.
        if(problemContext.getProblemType()== 3 || problemContext.getProblemType() == 17
                || problemContext.getProblemType()== 16|| problemContext.getProblemType()== 18){
            return ExpDataLayerHelper.INSTANCE.getResourceService().getQuestionActionList(resIds);
        }
        return ExpDataLayerHelper.INSTANCE.getResourceService().getQuestionStemList(resIds);
    }

    /**
     * 请求资源库得到发布站点信息
     */
    public static Observable<Boolean> getRefPath() {
        // Stores the publish path in the cache as a side effect; a null result is not stored but
        // still maps to true.
        return ExpDataLayerHelper.INSTANCE.getResourceService().getRefPath()
                .doOnNext(new Action1<QtiRefPath>() {
                    @Override
                    public void call(QtiRefPath qtiRefPath) {
                        if (qtiRefPath != null) {
                            ExpCacheManager.getInstance().setRefPath(String.valueOf(qtiRefPath.getRefPath()));
                        }
                    }
                }).map(new Func1<QtiRefPath, Boolean>() {
                    @Override
                    public Boolean call(QtiRefPath qtiRefPath) {
                        return true;
                    }
                });
    }

    /**
     * 分页获取全部题的信息
     */
    public static Observable<Boolean> getResponseAllQuizzes(final ProblemContext context) {
        // Starts at index 0 on page 0 with recursion enabled.
        return getResponseQuizzes(context,0,0,QUIZ_PAGE_SIZE,true);
    }

    /**
     * 获取题集合信息
     */
    private static Observable<Boolean> getResponseQuizzes(final ProblemContext context,final int index ,
                                                          final int pagNo, final int pageSize,final boolean allQuiz){

        // Page pagNo covers the ids from index to index + pageSize, trimmed at the end of the
        // paper.
        List<String> resIds = ExpPaperManager.getQuizIds(index , pageSize);
        // Null or empty ids mean the paper is used up, which ends the recursion with a single
        // true.
        if(resIds != null && !resIds.isEmpty()) {
            return getQuestionList(context, resIds)
                    .doOnNext(new Action1<List<Question>>() {
                        @Override
                        public void call(List<Question> questionList) {
                            if (questionList != null) {
                                for (Question question : questionList) {
                                    updateQuestion(context, question);
                                }
                            }
                        }
                    }).flatMap(new Func1<List<Question>, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(List<Question> questionList) {
                            // The next page is requested only after this page has been applied,
                            // because flatMap subscribes once this one emits. Example with 45
                            // quizzes: pages start at 0, 20 and 40, then the call at 60 gets null
                            // ids and emits true.
                            if (allQuiz) {
                                return getResponseQuizzes(context, (pagNo + 1) * pageSize, pagNo + 1, pageSize, allQuiz);
                            } else {
                                // Single-page mode reports whether the service returned any
                                // questions.
                                return Observable.just(questionList != null && !questionList.isEmpty());
                            }
                        }
                    });
        }else{
            return Observable.just(true);
        }
    }

    /**
     * 异步获取某点位置的前后范围的的题作为未准备好的题
     */
    public static Observable<Boolean> getResponseUnreadyQuizzes(final ProblemContext context,final int index){
        // Uses the three-argument overload directly with index - 2, clamped to 0 there. It always
        // fetches the list that matches the problem type, as full loading does.
        List<String> resIds = ExpPaperManager.getIdsByUnreadyQuiz(context, index - 2, ExpResourceManager.QUIZ_PAGE_SIZE);
        if(resIds != null && !resIds.isEmpty()) {
            return getQuestionList(context, resIds)
                    .doOnNext(new Action1<List<Question>>() {
                        @Override
                        public void call(List<Question> questionList) {
                            // Each question is written into the context before the map step emits.
                            if (questionList != null) {
                                for (Question question : questionList) {
                                    updateQuestion(context, question);
                                }
                            }
                        }
                    }).map(new Func1<List<Question>, Boolean>() {
                        @Override
                        public Boolean call(List<Question> questionList) {
                            // Emits true whatever the list holds, including null or empty.
                            return true;
                        }
                    });
        }else{
            return Observable.just(true);
        }

    }

    /**
     * 转换QtiQuestion
     * @param quiz 题
     * @return QtiQuestion
     */
    public static QtiQuestion transferQtiQuestion(Quiz quiz) {
        // Parses the quiz's JSON content back into a QtiQuestion; a null quiz or an IOException
        // from parsing gives null.
        QtiQuestion question= null;
        if(quiz!=null){
            String content=quiz.getContent();
            try {
                question= ObjectMapperUtils.getMapperInstance().readValue(content, QtiQuestion.class);
            } catch (IOException e) {
                e.printStackTrace();
                question=null;
            }
        }
        return question;
    }

    /**
     * 从服务器请求的题的详细信息创建成Quiz对象，便于播放器播放
     * @param proc theartre
     * @param question 数据层的题对象
     */
    public static void updateQuestion(ProblemContext proc, Question question) {

        if (question != null) {
            String content = null;
            try {
                // If serialization fails, content stays null, the stack trace is printed and the
                // method carries on.
                content = ObjectMapperUtils.getMapperInstance().writeValueAsString(question.getContent());
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

            // The question type is mapped both to the quiz type and to a player type kept under
            // the QUIZ_PLAYER_TYPE key.
            Quiz quiz = new Quiz(CodeTableManager.transferQtiQuizType(question.getType()));
            quiz.setContent(content);
            quiz.putSerialExpand("QUIZ_PLAYER_TYPE",CodeTableManager.transferQuizPlayerType(question.getType()));

            // Parses the serialized content back into a QtiQuestion to read its items; when this
            // yields null, no quiz is stored for the question.
            QtiQuestion qtiQuestion = transferQtiQuestion(quiz);
            if (qtiQuestion != null) {
                List<QtiQuestion.Item> items = qtiQuestion.getItems();
                if(items != null) {
                    for (QtiQuestion.Item item : items) {
                        // Item types are mapped together with the item count; items that map to
                        // the group type add no sub-quiz, so there can be fewer sub-quizzes than
                        // items.
                        QuizType quizType = CodeTableManager.transferQtiQuizType(item.getType() , items.size());
                        if (!(quizType instanceof QtiGroupQuizType)) {
                            quiz.addSubQuiz(new Quiz(quizType));
                        }
                    }
                }
                // The id is looked up in the cache's index map, so a question absent from it gives
                // -1.
                int quizIndex = ExpPaperManager.findQuizIndexById(question.getId());
                // Only for problem type 3, results are shown once the user's answer at that index
                // is done.
                if(proc.getProblemType() == 3) {
                    Answer answer = proc.getUserAnswer(quizIndex);
                    quiz.setShowResult(answer != null && answer.isDone());
                }
                proc.updateQuizByIndex(quizIndex, quiz);
            }
        }
    }
}
