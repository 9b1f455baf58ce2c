/*
 * An unchecked exception that carries only a message and no cause.
 */
package com.nd.ele.android.exp.data.exception;

public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }
}
