/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): the kinds of quiz.
 */
package com.nd.hy.android.problem.core.model.quiz;

public enum QuizTypeKey {
    SINGLE, MULTI, JUDGE, INDETERMINATE, BLANK, BRIEF, GROUP, CHOICE, UNKNOWN
}
