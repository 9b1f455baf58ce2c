/*
 * Stand-in for the maker's e-learning frame library (not served): turns a failed REST call into
 * a HermesException that says what failed (network, HTTP status, or reading the reply).
 */
package com.nd.hy.android.frame.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BasicErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        String message;
        if (cause.getKind() == RetrofitError.Kind.HTTP && cause.getResponse() != null) {
            message = "HTTP " + cause.getResponse().getStatus() + " " + cause.getResponse().getReason();
        } else {
            message = cause.getKind() + ": " + cause.getMessage();
        }
        return new HermesException(message, cause);
    }
}
