/* Stand-in for the photo picker library's picture scaling error (not served). */
package com.nd.android.sdp.common.photopicker.utils;

public class ScaleException extends Exception {
    public ScaleException(String message) {
        super(message);
    }
}
