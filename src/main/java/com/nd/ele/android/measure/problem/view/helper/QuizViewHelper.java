/*
 * Static helpers for quiz screens: a pixel height for half of the usable screen, whether answers
 * are marked remotely, a display name for a quiz type, and a formatted standard-score label. Each
 * method stands alone and keeps no state, so they can be called in any order.
 */
package com.nd.ele.android.measure.problem.view.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public class QuizViewHelper {
    /**
     * Subtracts the status bar and twice 44 dp from the screen height, then halves the result with
     * integer division; e.g. a 1920 px screen, a 72 px status bar and density 3 (44 dp = 132 px,
     * doubled 264) give (1920 - 72 - 264) / 2 = 792.
     */
    public static int getHalfScreenHeight(Context context) {
        int screenHeight = AndroidUtil.getScreenDimention(context)[1];
        int statusBarHeight = AndroidUtil.getStatusBarHeight(context);
        int navigateBarHeight = ResourceUtils.dpToPx(context, 44.0F) * 2;
        return (screenHeight - statusBarHeight - navigateBarHeight) / 2;
    }

    public static boolean isRemoteMarkAnswer(ProblemContext problemContext) {
        return !problemContext.isSingleAnalyseType();
    }

    /**
     * Prefers the name carried by the type itself; only when that name is null or empty does it
     * map the type key to a localized string, and it returns null for a null type or a null key.
     */
    public static String getQuizTypeName(Context context, QuizType quizType) {
        String typeName = null;
        if (quizType == null) {
            return typeName;
        }

        typeName = quizType.getTypeName();
        if (!TextUtils.isEmpty(typeName)) {
            return typeName;
        }

        QuizTypeKey quizTypeKey = quizType.getTypeKey();
        if (quizTypeKey == null) {
            return null;
        }

        int resId = 0;
        switch (quizTypeKey) {
            case SINGLE:
                resId = R.string.hyee_quiz_type_single;
                break;
            case JUDGE:
                resId = R.string.hyee_quiz_type_judge;
                break;
            case MULTI:
                resId = R.string.hyee_quiz_type_multi;
                break;
            case INDETERMINATE:
                resId = R.string.hyee_quiz_type_indeterminate;
                break;
            case BLANK:
                resId = R.string.hyee_quiz_type_blank;
                break;
            case BRIEF:
                resId = R.string.hyee_quiz_type_brief;
                break;
            case GROUP:
                resId = R.string.hyee_quiz_type_group;
                break;
            default:
                break;
        }

        if (resId > 0) {
            return context.getString(resId);
        }

        // Reached only when the key matches none of the cases, so the name read from the type is
        // returned unchanged.
        return typeName;
    }

    public static String getQuizStandardScore(Context context, Quiz quiz) {
        String strStandardScore = null;
        // Null is returned unless the quiz's expanded field holds a score above zero, so callers
        // must handle a missing label.
        Float standardScore = (Float) quiz.getSerialExpand("QUIZ_STANDARD_SCORE_VALUE");
        if (standardScore != null && standardScore > 0) {
            strStandardScore = context.getString(R.string.hyee_standard_score, NumberUtil.decimalFormatScore(standardScore, 2));
        }
        return strStandardScore;
    }
}
