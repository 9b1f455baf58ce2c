/*
 * A HermesException subtype with no state or behaviour of its own: each of its four constructors
 * hands the message, the cause, both or neither to the matching HermesException constructor.
 */
package com.nd.ele.android.note.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

public class NoteBizException extends HermesException{
    public NoteBizException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoteBizException(String message) {
        super(message);
    }

    public NoteBizException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoteBizException(Throwable cause) {
        super(cause);
    }
}
