/*
 * Loads a user's answer records and paper-answer state from the remote answer service and writes
 * them into the ProblemContext and ExpCacheManager. getUserAnswerInfoList pages through the
 * session's answer records. For each record it rebuilds an Answer from the sub-answer JSON via
 * ExpAnswerRestoreManager and grades the parts in updateUserAnswerResult. getUserPaperAnswer and
 * startPaper store the paper answer and a StartAnswerInfo in the cache. Quiz positions come from
 * ExpPaperManager.findQuizIndexById on each record's question id, and getFirstResponsePosition
 * picks where the player resumes.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.quiztype.QtiUnknownQuizType;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 答案的远程接口返回管理器
 * 
 */
public class ExpAnswerResponseManager {

    /** 单页条数 */
    private static final int PAGE_SIZE = 100;

    /**
     * 获取用户第一个没有做的题目
     */
    public static int getFirstResponsePosition(ProblemContext context) {
        // Returns the first index whose answer is missing or not done. If every answer is done,
        // the loop leaves the last index, so with 5 quizzes all done the result is 4.
        int position = 0;
        for (int i = 0; i < context.getQuizTotalCount(); i++) {
            Answer userAnswer = context.getUserAnswer(i);
            if (userAnswer == null){
                position = i;
                break;
            }
            if (!userAnswer.isDone()){
                position = i;
                break;
            }
            position = i;
        }
        // This only fires when the quiz count is 0: the loop never runs, position stays 0, and the
        // result becomes -1.
        if (position >= context.getQuizTotalCount()) {
            position = context.getQuizTotalCount() - 1;
        }
        return position;
    }

    /**
     * 获取用户作答信息（分页接口获取）
     */
    private static Observable<Boolean> getPageUserAnswerInfoList(
            final ProblemContext context,
            final ExpCoreConfig expCoreConfig,
            final int offset,
            final int pageNo) {
        // The filter restricts records to the current session and is URL-encoded before being sent
        // as a query value.
        final String subSessionFilter = "session_id eq " + expCoreConfig.getSessionId();
        String encodeFilter = Uri.encode(subSessionFilter);
        // Each call fetches one page of PAGE_SIZE records starting at offset. It copies every
        // record into the context before deciding whether to fetch more.
        return ExpDataLayerHelper.INSTANCE.getAnswerService().getUserAnswerInfoList(encodeFilter, offset, PAGE_SIZE)
                // 更新答题记录
                .doOnNext(new Action1<PagerContainer<UserAnswerInfo>>() {
                    @Override
                    public void call(PagerContainer<UserAnswerInfo> userAnswerInfoPagerContainer) {
                        if (userAnswerInfoPagerContainer != null) {
                            // 更新数据
                            List<UserAnswerInfo> userAnswerInfoList = userAnswerInfoPagerContainer.getItems();
                            if (userAnswerInfoList != null && !userAnswerInfoList.isEmpty()) {
                                for (UserAnswerInfo answerInfo : userAnswerInfoList) {
                                    updateUserAnswer(context, answerInfo);
                                }
                            }
                        }
                    }
                })
                .flatMap(new Func1<PagerContainer<UserAnswerInfo>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(PagerContainer<UserAnswerInfo> answerInfoPagerContainer) {
                        // Pages chain recursively. With total 250, page 0 (offset 0) gives next
                        // 100, page 1 (offset 100) gives next 200, and page 2 (offset 200) gives
                        // next 300. Since 250 is not above 300, the chain ends with true.
                        int next = (pageNo + 1) * PAGE_SIZE;
                        if (answerInfoPagerContainer != null) {
                            int total = answerInfoPagerContainer.getTotal();
                            if (total > next) {
                                return getPageUserAnswerInfoList(
                                        context,
                                        expCoreConfig,
                                        next,
                                        pageNo + 1);
                            } else {
                                return Observable.just(true);
                            }
                        }

                        // A null page also ends the chain with true, so a missing response is not
                        // treated as an error.
                        return Observable.just(true);
                    }
                });
    }

    /**
     * 获取用户作答信息
     */
    public static Observable<Boolean> getUserAnswerInfoList(
            final ProblemContext context,
            final ExpCoreConfig expCoreConfig) {
        // Starts at page 0, offset 0. A single true is emitted after the last page has been
        // applied.
        return getPageUserAnswerInfoList(context, expCoreConfig, 0, 0);
    }

    public static Observable<Boolean> getUserPaperAnswer(final ExpCoreConfig expCoreConfig) {
        return ExpDataLayerHelper.INSTANCE.getAnswerService().getUserPaperAnswer(expCoreConfig.getSessionId())
                .map(new Func1<UserPaperAnswer, Boolean>() {
                    @Override
                    public Boolean call(UserPaperAnswer userPaperAnswer) {
                        // The paper answer is cached with quiz position 0, whereas startPaper
                        // passes the caller's position.
                        updateUserPaperAnswer(userPaperAnswer, 0);
                        return true;
                    }
                });
    }

    /**
     * 开始作答
     * 
     * @param expCoreConfig
     *            播放器参数
     * @param quizPosition
     *            开始作答位置
     */
    public static Observable<Boolean> startPaper(
            final ExpCoreConfig expCoreConfig,
            final int quizPosition) {

        // 未开始且需要远程逻辑
        Observable<Boolean> updateStartAnswerInfo;
        // The remote start call runs only when the cache reports the paper as not started and the
        // config asks for a remote timer. Otherwise only the resume position is recorded in the
        // cache, and true is emitted at once.
        if (ExpCacheManager.getInstance().isUnStart() && expCoreConfig.isStartRemoteTimer()) {

            updateStartAnswerInfo = ExpDataLayerHelper.INSTANCE.getAnswerService()
                    .startPaper(ExpCacheManager.getInstance().getUserPaperAnswerId())
                    .map(new Func1<UserPaperAnswer, Boolean>() {
                        @Override
                        public Boolean call(UserPaperAnswer userPaperAnswer) {
                            updateUserPaperAnswer(userPaperAnswer, quizPosition);
                            return true;
                        }
                    });
        } else {
            ExpCacheManager.getInstance().setStartAnswerInfoQuizPosition(quizPosition);
            updateStartAnswerInfo = Observable.just(true);
        }

        return updateStartAnswerInfo;
    }


    /**
     * 转换结果
     *
     * @see CodeTableManager#transformAnswerResult(int)
     *
     * @param quizType
     * @param result
     * @return 未作判断的结果（16）转换为对（填空题、简答题）或错（其它题型）
     */
    private static int transferSingleAnalyseAnswerResult(QuizType quizType, int result) {
        // A null or UNKNOWN quiz type passes the result through unchanged, as does any result
        // other than 16. A 16 becomes 1 for BLANK and BRIEF quizzes and 2 for every other known
        // type.
        int ret;

        if (quizType == null) {
            ret = result;
        } else {
            QuizTypeKey quizTypeKey = quizType.getTypeKey();
            if (quizTypeKey == QuizTypeKey.UNKNOWN) {
                // 未知题型
                ret = result;
            } else {
                if (result != 16) {
                    ret = result;
                } else {
                    if (quizTypeKey == QuizTypeKey.BLANK || quizTypeKey == QuizTypeKey.BRIEF) {
                        // 简答题和填空题不支持半对(兼容专项练习)
                        ret = 1;
                    } else {
                        ret = 2;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Grades a group answer from its parsed content map and writes a result onto each sub-answer
     * and onto the answer itself. Nothing is set when map is null or empty or answer is null.
     */
    public static void updateUserAnswerResult(ProblemContext problemContext, Answer answer, Map map, int position) {
        int allRight = 1;
        if (map != null && !map.isEmpty() && answer != null) {

            int doneCount = 0;
            int rightCount = 0;
            int index = 0;
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                Object key = it.next();
                Object value = map.get(key);
                // Only Map values count as sub-answers and advance index, so sub-answer positions
                // follow the iteration order of those entries.
                if (value != null && value instanceof Map) {
                    Map<String, String> valueMap = (Map<String, String>) value;
                    Answer userSubAnswer = answer.getSubAnswer(index);
                    // A missing sub-answer is created from the matching sub-question's type when
                    // one exists, otherwise with an unknown type. It is attached so later reads
                    // find it.
                    if (userSubAnswer == null) {
                        Ln.d("subUserAnswer is null.");
                        Quiz quiz = problemContext.getQuiz(position);
                        if (quiz != null) {
                            Quiz quiz1 = quiz.getSubQuestion(index);
                            if (quiz1 != null){
                                userSubAnswer = new Answer(quiz1.getQuizType());
                            }
                        }
                        if (userSubAnswer == null) {
                            userSubAnswer = new Answer(new QtiUnknownQuizType());
                        }
                        answer.addSubAnswer(index, userSubAnswer);
                    }

                    int result = 0;
                    Object val;
                    // 0904旧客户端处理
                    Object stateObj = valueMap.get("state");
                    // A PASSED state counts as both done and right, with result 1. Otherwise the
                    // first non-empty string in the value list marks the part as done with result
                    // 16. Under problem type 3 that 16 is converted, and only a resulting 1 counts
                    // as right.
                    if (stateObj != null && stateObj instanceof String && "PASSED".equals(stateObj)) {
                        // 作对了
                        doneCount++;
                        rightCount++;
                        result = 1;
                    } else if ((val = valueMap.get("value")) != null && val instanceof ArrayList) {
                        for (Object valObj : (ArrayList)val){
                            if (valObj != null && valObj instanceof String){
                                if (((String)valObj).length()>0){
                                    doneCount++;
                                    result = 16;
                                    if (problemContext.getProblemType() == 3){
                                        result = transferSingleAnalyseAnswerResult(userSubAnswer.getQuizType(), result);
                                        if (result == 1){
                                            rightCount++;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    userSubAnswer.setResult(result);
                    index++;
                }
            }

            // 非全对时：有作答为16，全未作答为0
            if (rightCount != map.size()) {
                // The check above compares against map.size(), which counts every entry,
                // Map-valued or not. Example: 3 parts with 2 PASSED and 1 empty give rightCount 2
                // and doneCount 2, so the result is 16. With no part answered it is 0.
                if (doneCount > 0) {
                    allRight = 16;
                } else {
                    allRight = 0;
                }
            }

            // Under problem type 3 the combined 16 is converted using the answer's own quiz type,
            // for example to 1 for a BLANK answer.
            if (problemContext.getProblemType() == 3){
                allRight = transferSingleAnalyseAnswerResult(answer.getQuizType(), allRight);
            }

            // 合并题合并数据
            answer.setResult(allRight);
        }
    }

    /**
     * 更新UserAnswer
     */
    public static void updateUserAnswer(ProblemContext problemContext,UserAnswerInfo userAnswerInfo) {
        if (userAnswerInfo != null) {
            // A fresh Answer is built from the quiz's type instead of reusing the one already at
            // this position. A null quiz gives an unknown type.
            int position = ExpPaperManager.findQuizIndexById(userAnswerInfo.getQuestionId());
            Answer userAnswer = null;
            Quiz quiz = problemContext.getQuiz(position);
            if (quiz != null){
                userAnswer = new Answer(quiz.getQuizType());
            }
            if (userAnswer == null) {
                userAnswer = new Answer(new QtiUnknownQuizType());
            }

            // The content is the sub-answers joined into one JSON object. If it cannot be parsed,
            // the error is only printed and no results are set. The answer is still stored as
            // submitted, with its cost time.
            String answerContent = ExpAnswerRestoreManager.restoreUserAnswerJson(userAnswerInfo.getSubs());
            //只注入答案
            userAnswer.setContent(answerContent);
            if (!TextUtils.isEmpty(answerContent)){

                try {
                    Map map = ObjectMapperUtils.getMapperInstance().readValue(answerContent, Map.class);
                    updateUserAnswerResult(problemContext, userAnswer, map, position);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // 设置用户已提交标记
            userAnswer.setSubmitted(true);
            // 耗时
            userAnswer.setCostSecond(userAnswerInfo.getCostSeconds());
            problemContext.updateAnswerByIndex(position, userAnswer);
        }
    }

    /**
     * updateUserPaperAnswer
     */
    private static void updateUserPaperAnswer(UserPaperAnswer userPaperAnswer, int quizPosition) {
        // A null paper answer leaves the cache untouched.
        if (userPaperAnswer != null) {
            // 结束时间
            long endTime = TimeUtils.formatLong(userPaperAnswer.getEndTime());
            // 已用时间
            int answerTime = userPaperAnswer.getAnswerTime();
            // The service's answer time is converted from seconds to milliseconds when positive,
            // so 90 becomes 90000. Zero or negative values are kept as they are.
            answerTime = answerTime > 0 ? answerTime * 1000 : answerTime;
            // 开始作答信息
            StartAnswerInfo startAnswerInfo = new StartAnswerInfo(endTime, answerTime, quizPosition);

            // 新缓存答案信息
            ExpCacheManager.getInstance().setUserPaperAnswer(userPaperAnswer);
            ExpCacheManager.getInstance().setStartAnswerInfo(startAnswerInfo);
        }
    }

}
