/*
 * Turns a DaoException into a message to show the user. When the exception has no extra error
 * info, its status code picks a localized string for connection failure, timeout, cancel by
 * interceptor or unknown error, and any other code keeps the default. When extra info is present,
 * its server error code names a string resource. If no such resource exists, the default message
 * is used with the code appended. The single exception is "APPLIST/OUT_OF_SERVICE", which shows
 * the server's own message.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 错误信息工具类，便于多个地方使用。一个地方存储错误信息的翻译
 *
 */
public class ErrorMessageUtils {
    public static int getStringResId(Context context, String name) {
        // A return of 0 means "no resource". It comes from a null context, an empty name, or
        // getIdentifier finding no string with that name in the app package.
        return context == null || TextUtils.isEmpty(name) ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static String getErrorMessage(Context context, DaoException e) {
        return getErrorMessage(context, e, R.string.appbox_default_err, true);
    }

    public static String getErrorMessage(Context context, DaoException e, int defaultResId, boolean showErrorCode) {
        // A null context yields "" rather than the default, because reading the default string
        // itself needs the context.
        return context == null ? "" : resolveErrorMessage(context, e, context.getString(defaultResId), showErrorCode);

    }

    private static String resolveErrorMessage(Context context, DaoException e, String defaultMsg, boolean showErrorCode) {
        if (context == null || e == null)
            return defaultMsg;
        ExtraErrorInfo extraInfo = e.getExtraErrorInfo();
        String errorMsg = null;
        if (extraInfo == null) {
            int status = e.getStatus().getCode();
            errorMsg = defaultMsg;
            if (status == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode())
                errorMsg = context.getString(R.string.waf_status_network_connection_failed);
            else if (status == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode())
                errorMsg = context.getString(R.string.waf_status_network_connection_timeout);
            else if (status == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode())
                errorMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
            else if (status == Status.CONNECTOR_ERROR_UNKNOWN.getCode())
                errorMsg = context.getString(R.string.waf_status_unknown_error);
        } else {
            String errorCode = extraInfo.getCode();
            errorMsg = defaultMsg;
            if (!TextUtils.isEmpty(errorCode)) {
                // Resource names cannot contain '/', so "APPLIST/OUT_OF_SERVICE" is looked up as
                // the string resource APPLIST_OUT_OF_SERVICE.
                int resId = getStringResId(context, errorCode.replace("/", "_"));
                if (resId == 0) {
                    // This branch runs only when no resource was found, so a defined string still
                    // wins over the server's message.
                    if (errorCode.equals("APPLIST/OUT_OF_SERVICE")) {
                        errorMsg = extraInfo.getMessage();
                    } else {
                        // With a default of "Load failed" and code "X/Y", the result is "Load
                        // failed : X/Y".
                        StringBuilder sb = new StringBuilder(errorMsg);
                        sb.append(" : ");
                        sb.append(errorCode);
                        errorMsg = sb.toString();
                    }
                } else {
                    errorMsg = context.getString(resId);
                }
            }
        }
        return errorMsg;
    }
}
