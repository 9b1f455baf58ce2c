/*
 * Another HermesException subtype that adds nothing: its four constructors forward a message, a
 * cause, both or neither directly to HermesException.
 */
package com.nd.ele.android.note.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

public class SysException extends HermesException {
    public SysException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SysException(String message) {
        super(message);
    }

    public SysException(String message, Throwable cause) {
        super(message, cause);
    }

    public SysException(Throwable cause) {
        super(cause);
    }
}
