package com.nd.module_im.im.util;

import android.content.Context;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * Texts of errors for the user.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /** The server's message of a REST error, else the error's own message (empty when none). */
    public static String getDisplayMessage(Context context, Throwable throwable) {
        if (throwable instanceof ResourceException) {
            ResourceException exception = (ResourceException) throwable;
            if (exception.getExtraErrorInfo() != null && exception.getExtraErrorInfo().getMessage() != null) {
                return exception.getExtraErrorInfo().getMessage();
            }
        }
        return throwable == null || throwable.getMessage() == null ? "" : throwable.getMessage();
    }
}
