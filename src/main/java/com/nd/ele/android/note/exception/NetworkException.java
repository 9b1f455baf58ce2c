/*
 * An unchecked exception type with no state of its own; its four constructors pass a message, a
 * cause, both or neither straight to RuntimeException.
 */
package com.nd.ele.android.note.exception;

import com.nd.sdp.imapp.fix.Hack;

public class NetworkException extends RuntimeException {

    public NetworkException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }
}
