/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): the rules of a kind of quiz: how
 * its user answer is made, when it is done and when it is right.
 */
package com.nd.hy.android.problem.core.model.quiz;

import com.nd.hy.android.problem.core.model.answer.Answer;

import java.io.Serializable;

public interface QuizType extends Serializable {

    QuizTypeKey getTypeKey();

    String getTypeName();

    Answer createUserAnswer(Quiz quiz);

    boolean isDone(Answer userAnswer);

    boolean isRight(Answer userAnswer, Answer rightAnswer);
}
