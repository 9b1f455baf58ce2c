/*
 * An unchecked exception that carries only a message and no cause.
 */
package com.nd.ele.android.exp.data.exception;

public class ExpBizException extends RuntimeException {

    public ExpBizException(String message) {
        super(message);
    }
}
