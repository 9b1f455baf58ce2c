package com.nd.ele.android.exp.core.player.quiz.adapter.base;

/**
 * Which player shows a quiz: the QTI web player or the basic platform's own views.
 */
public enum QuizPlayerType {
    QTI, QTI_SHORTANSWER, QTI_ESSAY, BASIC_PLATFORM, UNKNOWN
}
