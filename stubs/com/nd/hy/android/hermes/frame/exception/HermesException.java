/*
 * Stand-in for the maker's e-learning "hermes" frame library (not served): the frame's checked exception.
 */
package com.nd.hy.android.hermes.frame.exception;

public class HermesException extends Exception {

    public HermesException() {
        super();
    }

    public HermesException(String message) {
        super(message);
    }

    public HermesException(String message, Throwable cause) {
        super(message, cause);
    }

    public HermesException(Throwable cause) {
        super(cause);
    }
}
