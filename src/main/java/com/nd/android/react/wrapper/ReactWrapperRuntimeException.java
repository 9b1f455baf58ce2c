/*
 * Unchecked exception the bridge throws for unknown entries or methods, malformed JSON parameters
 * and non-module instances.
 */
package com.nd.android.react.wrapper;

import com.nd.sdp.imapp.fix.Hack;

public class ReactWrapperRuntimeException extends RuntimeException {

    public ReactWrapperRuntimeException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
