/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): an error of the problem's flow with a
 * message for the user.
 */
package com.nd.hy.android.problem.core.exception;

public class ProblemException extends RuntimeException {

    public ProblemException(String message) {
        super(message);
    }
}
