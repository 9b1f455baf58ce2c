/*
 * Stand-in for the maker's e-learning exam data library (not served): an error answer of the exam service,
 * with its code (such as "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT") and message.
 */
package com.nd.hy.android.ele.exam.data.exception;

public class InternalServerException extends RuntimeException {

    private final String mCode;

    public InternalServerException(String code, String message) {
        super(message);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
