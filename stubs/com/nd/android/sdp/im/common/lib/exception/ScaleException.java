/* Stand-in for the IM common library's picture scaling error (not served). */
package com.nd.android.sdp.im.common.lib.exception;

public class ScaleException extends Exception {
    public ScaleException(String message) {
        super(message);
    }
}
