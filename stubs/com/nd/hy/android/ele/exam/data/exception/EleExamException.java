/*
 * Stand-in for the maker's e-learning exam data library (not served): an exam that cannot be played as it is, such
 * as a paper with no questions.
 */
package com.nd.hy.android.ele.exam.data.exception;

public class EleExamException extends Exception {

    public EleExamException(String message) {
        super(message);
    }
}
