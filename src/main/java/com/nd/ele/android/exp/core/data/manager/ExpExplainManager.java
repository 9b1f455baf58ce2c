/*
 * Builds the explanation HTML shown for one quiz, one block per sub-question, and returns the
 * blocks as a JSON array of ExplainHtmlInfo entries. getExplainJson reads the quiz and the user's
 * answer from ProblemContext and converts the quiz to a QtiQuestion. From these it builds three
 * maps keyed by response ids of the form RESPONSE_n-1: reference answers from the responses'
 * correct values, user answers parsed from the answer's JSON content, and explanations from
 * "showAnswer" feedbacks. Each sub-question fills the objective template or the non-objective one,
 * chosen by CodeTableManager.isObject. Missing entries fall back to localized placeholder strings.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.data.model.ExplainHtmlInfo;
import com.nd.ele.android.exp.core.data.model.QtiQuestion;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiJudgeQuizType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 整套的试题解析配置
 */
public class ExpExplainManager {

    // 客观题解析HTML模板
    private static final String EXPLAIN_OBJECT_HTML = "<div class=\"answer\">\n    <div class=\"answer-check %1$s dwb\">\n        <div class=\"status yes flex1\">\n            <span class=\"label-name vm\">%2$s</span> <i class=\"vm\">%3$s</i>\n        </div>\n        <div class=\"status %4$s flex1\">\n            <span class=\"label-name\">%5$s</span> <i class=\"vm\">%6$s</i>\n        </div>\n        <div class=\"icon-box\">\n            <i class=\"status-icon\"></i>\n        </div>\n    </div>\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%7$s</div>\n        </div>\n        <div class=\"cont\">%8$s\n        </div>\n    </div>\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%9$s</div>\n        </div>\n        <div class=\"cont\">%10$s\n        </div>\n    </div>\n</div>";

    // 非客观题解析HTML模板
    private static final String EXPLAIN_NO_OBJECT_HTML = "<div class=\"answer\">\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%1$s</div>\n            <span class=\"txt %2$s\">%3$s</span>\n        </div>\n        <div class=\"cont\">%4$s\n        </div>\n    </div>\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%5$s</div>\n        </div>\n        <div class=\"cont\">%6$s\n        </div>\n    </div>\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%7$s</div>\n        </div>\n        <div class=\"cont\">%8$s\n        </div>\n    </div>\n</div>";

    public ExpExplainManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取问题下标ID
     * @param quizIndex 子题索引
     * @return 下标ID
     */
    private static String generateModeId(int quizIndex) {
        // Turns a zero-based sub-question index into a one-based response id: 0 gives
        // "RESPONSE_1-1" and 2 gives "RESPONSE_3-1". Map lookups only hit when the QTI response
        // identifiers and the user-answer JSON keys use this same form.
        return String.format("RESPONSE_%1$s-1", quizIndex + 1);
    }

    /**
     * Gives 0 when the answer or that sub-answer is missing. getObjectJsResult then renders that 0
     * as "undo".
     */
    private static int getAnswerResult(Answer answer, int quizModeIndex) {
        int answerResult = 0;
        if (answer != null) {
            Answer subAnswer = answer.getSubAnswer(quizModeIndex);
            if (subAnswer != null) {
                answerResult = subAnswer.getResult();
            }
        }
        return answerResult;
    }

    /**
     * 获取答题列表的分析HTML，整个结构生成一个HTML
     *
     * @param problemContext 题库上下文
     * @param quizIndex      问题索引
     * @return 答题列表的分析后的HTML列表(JavaScript数组)
     */
    public static String getExplainJson(ProblemContext problemContext, int quizIndex) {
        // Null here means no quiz at the index, and so does a failed serialization at the end, so
        // callers must handle null.
        Quiz quiz = problemContext.getQuiz(quizIndex);
        if (quiz == null) {
            return null;
        }
        // May be null when the user has not answered. Each later use checks for it.
        Answer userAnswer = problemContext.getUserAnswer(quizIndex);

        // qti问题
        final QtiQuestion qtiQuestion = ExpResourceManager.transferQtiQuestion(quiz);
        // 标准答案
        Map<String, String> refAnswerMap = getRefAnswerMap(qtiQuestion);
        // 用户答案
        Map<String, String> userAnswerMap = getUserAnswerMap(userAnswer);
        // 解析
        Map<String, String> explainMap = getExplainMap(qtiQuestion);

        List<ExplainHtmlInfo> explainHtmlInfoList = new ArrayList<>();
        // The loop index is used three ways: as the sub-question index, as the sub-answer index,
        // and, through generateModeId, as the map key. So the n-th sub-question is paired with the
        // n-th response id.
        for (int quizModeIndex = 0; quizModeIndex < quiz.getSubQuestionCount(); quizModeIndex++) {
            Quiz subQuiz = quiz.getSubQuestion(quizModeIndex);
            // subQuiz为空的情况不应该出现
            if (subQuiz == null) {
                // A skipped sub-question adds no entry, but the index still advances, so later ids
                // stay aligned with their sub-questions.
                continue;
            }
            String modeId = generateModeId(quizModeIndex);

            // H5框标题
            String analysisTitle = AppContextUtil.getString(R.string.ele_exp_core_standard_answer);
            // 标准答案
            String refAnswer = refAnswerMap == null ? null : refAnswerMap.get(modeId);
            // A missing or empty reference answer is shown as the localized "none" text.
            if (TextUtils.isEmpty(refAnswer)) {
                refAnswer = AppContextUtil.getString(R.string.ele_exp_core_user_answer_none);
            }
            // 用户答案标题
            String userAnswerLabel = "";
            // 用户答案
            String userAnswerHtml = "";
            // For problem type 18, both the user answer and its label stay empty. Otherwise a
            // missing answer shows the "undone" text with no label, and only a present answer gets
            // the user-answer label.
            if (problemContext.getProblemType() != 18) {
                userAnswerHtml = userAnswerMap == null ? null : userAnswerMap.get(modeId);
                if (TextUtils.isEmpty(userAnswerHtml)) {
                    userAnswerHtml = AppContextUtil.getString(R.string.ele_exp_core_user_answer_undone);
                } else {
                    userAnswerLabel = AppContextUtil.getString(R.string.ele_exp_core_user_answer);
                }
            }
            // H5框标题
            String remarkTitle = "";
            // 备注
            String remarkHtml = "";
            if (userAnswer != null) {
                Answer answer = userAnswer.getSubAnswer(quizModeIndex);
                if (answer != null) {
                    // Reads the remark that ExpMarkManager.updateUserQuestionMark stores under the
                    // same "REMARK" key. Only a String value is used, so the remark title appears
                    // only when a remark exists.
                    Object obj = answer.getSerialExpand("REMARK");
                    if(obj != null && obj instanceof String) {
                        remarkTitle = AppContextUtil.getString(R.string.ele_exp_core_remark_title);
                        remarkHtml = (String)obj;
                    }

                }
            }
            // 解析标题
            String explainTitle = AppContextUtil.getString(R.string.ele_exp_core_explain_title);
            // 解析
            String explainHtml = explainMap == null ? null : explainMap.get(modeId);
            // A missing or empty explanation falls back to the localized "none" text.
            if (TextUtils.isEmpty(explainHtml)) {
                explainHtml = AppContextUtil.getString(R.string.ele_exp_core_explain_none);
            }

            int answerResult = getAnswerResult(userAnswer, quizModeIndex);

            String resultHtml;
            QuizType quizType = subQuiz.getQuizType();
            // The objective template takes ten arguments in this order: result class, answer
            // title, reference answer, result status, user-answer label, user answer, remark
            // title, remark, explanation title, explanation.
            if (CodeTableManager.isObject(quizType)) {
                // The CSS class is "refer" for problem type 18, "success" only for result 1, and
                // "error" for any other code. An unanswered item (result 0) therefore gets class
                // "error", while its status text from getObjectJsResult is "undo".
                String resultClassName = problemContext.getProblemType() == 18 ? "refer" : (answerResult == 1 ? "success" : "error");
                // 答案结果解析
                String answerResultStr = getObjectJsResult(answerResult);

                // 判断题的答案需要转换为显示文字
                if (quizType instanceof QtiJudgeQuizType) {
                    // Only the exact strings "YES" and "NO" are translated. Fallback placeholder
                    // texts set above pass through unchanged.
                    refAnswer = transferJudgeAnswer(refAnswer);
                    userAnswerHtml = transferJudgeAnswer(userAnswerHtml);
                }

                // 客观题答案结果
                resultHtml = String.format(EXPLAIN_OBJECT_HTML,
                        resultClassName,
                        analysisTitle,
                        refAnswer,
                        answerResultStr,
                        userAnswerLabel,
                        userAnswerHtml,
                        remarkTitle,
                        remarkHtml,
                        explainTitle,
                        explainHtml);
            } else {
                // 非客观题答案结果解析
                String answerResultStr = answerResult == 16 ? "error" : "success";
                // The non-objective template takes eight arguments: answer title, status class
                // ("error" only for result 16, otherwise "success"), score text, reference answer,
                // remark title, remark, explanation title, explanation. It has no user-answer
                // slot. For problem type 3 the score text stays empty.
                String userScoreStr = "";
                if (problemContext.getProblemType() != 3) {
                    userScoreStr = getUserScore(userAnswer, answerResult, quizModeIndex);
                }
                // 非客观题答案结果
                resultHtml = String.format(EXPLAIN_NO_OBJECT_HTML,
                        analysisTitle,
                        answerResultStr,
                        userScoreStr,
                        refAnswer,
                        remarkTitle,
                        remarkHtml,
                        explainTitle,
                        explainHtml);
            }
            // Adds one entry per non-null sub-question, keyed by its response id.
            explainHtmlInfoList.add(new ExplainHtmlInfo(modeId, resultHtml));
        }

        String jsonExplain = null;
        try {
            // If serializing throws IOException, the stack trace is printed and null is returned.
            jsonExplain = ObjectMapperUtils.getMapperInstance().writeValueAsString(explainHtmlInfoList);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonExplain;
    }

    /**
     * 获取解析HTML静态列表
     *
     * @param qtiQuestion qti问题对象
     * @return 解析HTML静态列表
     */
    private static Map<String, String> getExplainMap(QtiQuestion qtiQuestion) {
        // Returns null when the question or its feedback list is null. The counter advances only
        // on "showAnswer" feedbacks, so the k-th of them maps to RESPONSE_k-1 and other feedbacks
        // use no index. For example, [showAnswer, other, showAnswer] gives RESPONSE_1-1 and
        // RESPONSE_2-1.
        Map<String, String> explainMap = null;
        if (qtiQuestion != null) {
            List<QtiQuestion.Feedbacks> feedbacksList = qtiQuestion.getFeedbacks();
            if (feedbacksList != null) {
                explainMap = new HashMap<>();
                int i = 0;
                for (QtiQuestion.Feedbacks feedbacks : feedbacksList) {
                    if ("showAnswer".equals(feedbacks.getIdentifier())) {
                        explainMap.put(generateModeId(i), feedbacks.getContent());
                        i++;
                    }
                }
            }
        }
        return explainMap;
    }

    /**
     * 0 maps to "undo" and 1 to "success". Every other code, including 16 or a negative value,
     * maps to "error".
     */
    private static String getObjectJsResult(int answerResult) {
        String objectJsResult;
        switch (answerResult) {
            case 0:
                objectJsResult = "undo";
                break;
            case 1:
                objectJsResult = "success";
                break;
            default:
                objectJsResult = "error";
                break;
        }
        return objectJsResult;
    }

    /**
     * 获取标准答案HTML静态列表
     *
     * @param qtiQuestion qti问题对象
     * @return 标准答案HTML静态列表
     */
    private static Map<String, String> getRefAnswerMap(QtiQuestion qtiQuestion) {
        // Keyed directly by each response's own identifier. Correct values are joined with no
        // separator, so ["A","C"] becomes "AC". Responses with a null correct list are skipped,
        // and a repeated identifier overwrites the earlier entry.
        Map<String, String> refMap;
        if (qtiQuestion == null) {
            refMap = null;
        } else {
            List<QtiQuestion.ResponsesItem> responsesItemList = qtiQuestion.getResponses();
            if (responsesItemList == null) {
                refMap = null;
            } else {
                refMap = new HashMap<>();
                for (QtiQuestion.ResponsesItem responsesItem : responsesItemList) {
                    List<String> correctList = responsesItem.getCorrects();
                    if (correctList == null) {
                        continue;
                    }
                    String correctStr = "";
                    for (String correct : correctList) {
                        correctStr += correct;
                    }
                    refMap.put(responsesItem.getIdentifier(), correctStr);
                }
            }
        }
        return refMap;
    }

    /**
     * 获取用户答案HTML静态列表
     *
     * @param answer 用户答案对象
     * @return 用户答案HTML静态列表
     */
    private static Map<String, String> getUserAnswerMap(Answer answer) {
        // Expects JSON content mapping each response id to an object that has a "value" list. For
        // example, {"RESPONSE_1-1":{"value":["A","B"]}} gives "AB". A parse error is printed and
        // yields null, as do empty content and an empty object. Keys whose value is not an object
        // are left out, an object with no "value" list gives "", and non-string items are skipped.
        Map<String, String> userAnswerMap;
        if (answer == null) {
            userAnswerMap = null;
        } else {
            // 用户答案解析
            String content = answer.getContentStr();
            if (TextUtils.isEmpty(content)) {
                userAnswerMap = null;
            } else {
                Map answerMap = null;
                try {
                    answerMap = ObjectMapperUtils.getMapperInstance().readValue(content, Map.class);
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
                if (answerMap == null || answerMap.isEmpty()) {
                    userAnswerMap = null;
                } else {
                    userAnswerMap = new HashMap<>();
                    for (Object key : answerMap.keySet()) {
                        Object answerValue = answerMap.get(key);
                        String valueStr = "";
                        if (answerValue != null && (answerValue instanceof Map)) {
                            Object answerObject = ((Map) answerValue).get("value");
                            if (answerObject != null && (answerObject instanceof ArrayList)) {
                                for (Object userAnswerObject : (ArrayList) answerObject) {
                                    if (userAnswerObject != null && (userAnswerObject instanceof String)) {
                                        valueStr += (String) userAnswerObject;
                                    }
                                }
                            }
                            userAnswerMap.put((String) key, valueStr);
                        }
                    }
                }
            }
        }
        return userAnswerMap;
    }

    /**
     * 获取非客观题目的最终得分
     *
     * @param answer        用户答案
     * @param answerResult  答案结果
     * @param quizModeIndex 问题索引
     * @return 最终得分
     */
    private static String getUserScore(Answer answer, int answerResult, int quizModeIndex) {
        // Result 16 shows the "not corrected" text, and a null answer shows a score of 0.
        // Otherwise the sub-answer's score, or 0 when that sub-answer is missing, is formatted by
        // NumberUtil with argument 2, and any non-zero score is prefixed with "+". For example,
        // 2.5 gives "+" followed by the formatted text.
        String userScoreStr;
        if (answerResult == 16) {
            userScoreStr = AppContextUtil.getString(R.string.ele_exp_core_not_correct);
        } else {
            if (answer == null) {
                userScoreStr = AppContextUtil.getString(R.string.ele_exp_core_user_score, 0);
            } else {
                Answer subAnswer = answer.getSubAnswer(quizModeIndex);
                float answerScore = subAnswer == null ? 0.0f : subAnswer.getScore();
                if (answerScore != 0.0f) {
                    userScoreStr = "+";
                } else {
                    userScoreStr = "";
                }
                userScoreStr += AppContextUtil.getString(R.string.ele_exp_core_user_score,
                        NumberUtil.decimalFormatScore(answerScore, 2));
            }
        }
        return userScoreStr;
    }

    /**
     * Matching is exact and case-sensitive. Null, empty or any other text is returned unchanged.
     */
    private static String transferJudgeAnswer(String content) {

        String result = content;
        if (!TextUtils.isEmpty(content)) {
            switch (content) {
                case "YES":
                    result = AppContextUtil.getString(R.string.ele_exp_core_yes);
                    break;
                case "NO":
                    result = AppContextUtil.getString(R.string.ele_exp_core_no);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

}
