/*
 * Maps quiz type codes and names to QTI quiz type objects and player kinds, classifies quiz types,
 * and converts stored answer result codes. Every method is static and shares no state, so they can
 * be called in any order. The int and String converters build a fresh QtiBaseQuizType subclass on
 * each call and fall back to QtiUnknownQuizType for any value not listed. transferQuizPlayerType
 * falls back to QuizPlayerType.UNKNOWN in the same way.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.quiztype.QtiBaseQuizType;
import com.nd.ele.android.exp.core.data.quiztype.QtiGroupQuizType;
import com.nd.ele.android.exp.core.data.quiztype.QtiOptionalQuizType;
import com.nd.ele.android.exp.core.data.quiztype.QtiUnknownQuizType;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiJudgeQuizType;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiMultiQuizType;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiSingleQuizType;
import com.nd.ele.android.exp.core.data.quiztype.subject.QtiBlankQuizType;
import com.nd.ele.android.exp.core.data.quiztype.subject.QtiBriefQuizType;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 数据代码表管理者
 *
 */
public class CodeTableManager {

    /**
     * 判断是否为客观题
     */
    public static boolean isObject(QuizType quizType) {
        // Starts false, so a null quiz type or a null type key counts as not objective. SINGLE,
        // JUDGE, MULTI and INDETERMINATE are the only keys that count.
        boolean isObject = false;
        if (quizType != null) {
            QuizTypeKey type = quizType.getTypeKey();
            if (type != null && (type == QuizTypeKey.SINGLE
                            || type == QuizTypeKey.JUDGE
                            || type == QuizTypeKey.MULTI
                            || type == QuizTypeKey.INDETERMINATE)) {
                isObject = true;
            }
        }
        return isObject;
    }

    /**
     * 是否为单选题
     * 选择题和判断题
     */
    public static boolean isSingleChoice(Quiz quiz) {
        // Only SINGLE and JUDGE count, so MULTI and INDETERMINATE return false. A null quiz, quiz
        // type or type key also returns false.
        boolean isSingle = false;
        if (quiz != null){
            QuizType quizType = quiz.getQuizType();
            if (quizType != null){
                QuizTypeKey type = quizType.getTypeKey();
                if (type != null && (type == QuizTypeKey.SINGLE || type == QuizTypeKey.JUDGE)){
                    isSingle = true;
                }
            }
        }
        
        return isSingle;
    }
    
    /**
     * Qti QuizType 转换
     */
    public static QuizType transferQtiQuizType(int type) {
        QtiBaseQuizType quizType;
        switch (type) {
            case 201:
                quizType = new QtiSingleQuizType();
                break;
            case 202:
                quizType = new QtiMultiQuizType();
                break;
            case 203:
                quizType = new QtiJudgeQuizType();
                break;
            case 208:
                quizType = new QtiGroupQuizType();
                break;
            // Codes 216 and 209 both map to the blank type. Any code not listed here gives
            // QtiUnknownQuizType, including 206, which transferQuizPlayerType does accept as QTI.
            case 216:
            case 209:
                quizType = new QtiBlankQuizType();
                break;
            case 232:
                quizType = new QtiBriefQuizType();
                break;
            case 237:
                quizType = new QtiOptionalQuizType();
                break;
            default:
                quizType = new QtiUnknownQuizType();
                break;
        }
        return quizType;
    }

    /**
     * Qti QuizType 转换
     */
    public static QuizType transferQtiQuizType(String type, int total) {
        QtiBaseQuizType quizType;
        // type must not be null, since a Java switch on a null String throws NullPointerException.
        // Matching is exact and case-sensitive, so "optionalChoice" needs its capital C while the
        // other names are all lowercase.
        switch (type) {
            case "choice":
                quizType = new QtiSingleQuizType();
                break;
            case "multiplechoice":
                quizType = new QtiMultiQuizType();
                break;
            case "judge":
                quizType = new QtiJudgeQuizType();
                break;
            case "textentry":
            case "textentrymultiple":
                quizType = new QtiBlankQuizType();
                break;
            case "data":
                // The count decides the type: with total 3 a data item becomes a group quiz, and
                // with total 1 or 0 it becomes a blank quiz.
                quizType = total > 1 ? new QtiGroupQuizType() : new QtiBlankQuizType();
                break;
            case "extendedtext":
                quizType = new QtiBriefQuizType();
                break;
            case "optionalChoice":
                quizType = new QtiOptionalQuizType();
                break;
            default:
                quizType = new QtiUnknownQuizType();
                break;
        }
        return quizType;
    }


    /**
     * 将0904题目类型转换成qti播放器类型
     */
    public static QuizPlayerType transferQuizPlayerType(int type) {
        QuizPlayerType quizType;
        // The QTI codes here are the int converter's codes plus 206. The second group maps to the
        // basic platform player, and every other code, negatives included, gives UNKNOWN.
        switch (type) {
            case 201:
            case 202:
            case 203:
            case 206:
            case 208:
            case 209:
            case 216:
            case 237:
            case 232:
                quizType = QuizPlayerType.QTI;
                break;
            case 10:
            case 15:
            case 18:
            case 20:
            case 25:
            case 30:
            case 40:
            case 50:
                quizType = QuizPlayerType.BASIC_PLATFORM;
                break;
            default:
                quizType = QuizPlayerType.UNKNOWN;
                break;
        }
        return quizType;
    }

    /**
     * 数据结果转换
     * @param result
     *              1代表对（非数据库存储结果）
     *              2代表错
     *              3代表半对
     *              4代表完全错
     *@return 1.代表对
     *         2.代表错
     *         16.代表未做答
     */
    public static int transformAnswerResult(int result) {
        int ret;
        // Traced through the cases: 2 becomes 1, 1 becomes 16, both 3 and 4 become 2, and any
        // other value, such as 0 or 5, becomes 0.
        switch (result) {
            case 1:
                ret = 16;
                break;
            case 2:
                ret = 1;
                break;
            case 3:
            case 4:
                ret = 2;
                break;
            default:
                ret = 0;
                break;
        }
        return ret;
    }
}
