package com.nd.ele.android.measure.problem.common.type;

/**
 * How the paper is shown: answered (from the start, continued, quiz by quiz with its analysis, or barrier by
 * barrier) or analysed (all quizzes, or only the wrong ones). Normal, ReplyQuiz and ModifyQuiz answer a paper that
 * starts where the user's answers left it.
 */
public enum MeasureResponseType {
    NORMAL_RESPONSE,
    CONTINUE_RESPONSE,
    BRUSH,
    PASS_BARRIER,
    ALL_ANALYSE,
    ERROR_ANALYSE,
    Normal,
    ReplyQuiz,
    ModifyQuiz
}
