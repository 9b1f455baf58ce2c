package com.nd.ele.android.measure.problem.exception;

/**
 * The answers kept on the device differ from those saved on the exam service; the user picks which to keep.
 */
public class AnswerConflictException extends RuntimeException {

    public AnswerConflictException(String message) {
        super(message);
    }
}
