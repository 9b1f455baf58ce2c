/*
 * An unchecked exception that carries only a message and no cause.
 */
package com.nd.ele.android.exp.data.exception;

public class NetworkException extends RuntimeException {

    public NetworkException(String message) {
        super(message);
    }
}
