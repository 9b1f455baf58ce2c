package com.nd.module_im.group.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * The text shown when a group operation fails: the IM server's message when it gave one, else the
 * page's own text for that operation.
 */
public final class GroupErrorMessages {
    private GroupErrorMessages() {
    }

    public static String getErrorMessage(Throwable throwable, int defaultMessage) {
        if (throwable instanceof ResourceException) {
            ResourceException exception = (ResourceException) throwable;
            if (exception.getExtraErrorInfo() != null
                    && !TextUtils.isEmpty(exception.getExtraErrorInfo().getMessage())) {
                return exception.getExtraErrorInfo().getMessage();
            }
        }
        Context context = IMGlobalVariable.getContext();
        return context.getString(defaultMessage);
    }

    /** As getErrorMessage, with the cause that the server or the device gave after it. */
    public static String buildMessage(Throwable throwable, int defaultMessage) {
        String message = getErrorMessage(throwable, defaultMessage);
        if (!(throwable instanceof ResourceException) && !TextUtils.isEmpty(throwable.getMessage())) {
            return message + ": " + throwable.getMessage();
        }
        return message;
    }
}
