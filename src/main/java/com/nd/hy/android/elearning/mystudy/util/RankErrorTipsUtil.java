package com.nd.hy.android.elearning.mystudy.util;

import com.nd.hy.android.elearning.mystudy.request.common.ErrorEntry;

import retrofit.RetrofitError;

/**
 * What a failed my-study request tells the user: the service's error body, or the failure's message.
 */
public class RankErrorTipsUtil {

    public static ErrorEntry GetBizError(Throwable e) {
        Throwable cause = e;
        while (cause != null && !(cause instanceof RetrofitError) && cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        if (cause instanceof RetrofitError && ((RetrofitError) cause).getResponse() != null) {
            try {
                ErrorEntry entry = (ErrorEntry) ((RetrofitError) cause).getBodyAs(ErrorEntry.class);
                if (entry != null) {
                    entry.setCode(((RetrofitError) cause).getResponse().getStatus());
                    return entry;
                }
            } catch (RuntimeException ignored) {
                // the body is no error entry: fall back to the failure's message
            }
        }
        ErrorEntry entry = new ErrorEntry();
        entry.setMessage(e.getMessage());
        return entry;
    }
}
