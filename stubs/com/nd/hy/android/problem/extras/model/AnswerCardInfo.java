/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): one section of an answer card, a
 * title and the indexes of its quizzes; the same as the exam player's own answer card section.
 */
package com.nd.hy.android.problem.extras.model;

public class AnswerCardInfo extends com.nd.ele.android.exp.core.extra.card.AnswerCardInfo {
}
