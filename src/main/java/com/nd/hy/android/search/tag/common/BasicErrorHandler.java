/*
 * Maps Retrofit failures to this module's exception types. handleError picks a replacement
 * throwable by error kind and returns it in place of the RetrofitError, usually with a localized
 * message. The constructor also installs a process-wide RxJava error handler that prints stack
 * traces.
 */
package com.nd.hy.android.search.tag.common;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.exception.EleSearchTagBizException;
import com.nd.hy.android.search.tag.exception.InternalServerException;
import com.nd.hy.android.search.tag.exception.NetworkException;
import com.nd.hy.android.search.tag.service.api.ErrorEntry;
import com.nd.smartcan.frame.exception.SysException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {

    /**
     * Registers a process-wide RxJava handler that prints stack traces, but only when
     * none is registered yet, so creating a second instance does not register again.
     */
    public BasicErrorHandler() {
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        } catch (IllegalStateException alreadyRegistered) {
            // a handler is already registered; keep it
        }
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        // The raw Retrofit message is logged here because most returned exceptions carry only a
        // localized string.
        Log.e("BasicErrorHandler", "handleError:" + cause.getMessage());
        Throwable newT;
        switch (cause.getKind()) {
            case NETWORK:
                newT = new NetworkException(AppContextUtil.getString(R.string.hyest_network_error));
                break;
            case CONVERSION:
                newT = new SysException(AppContextUtil.getString(R.string.hyest_data_error));
                break;
            case HTTP:
                // With no response there is no body to read, so the Retrofit message is wrapped in
                // a biz exception instead.
                if (cause.getResponse() != null) {
                    ErrorEntry errorEntry = null;
                    try {
                        // Conversion can throw if the body is not an ErrorEntry. The catch leaves
                        // errorEntry null, which falls through to the biz exception.
                        errorEntry = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException unreadable) {
                        // body is not an ErrorEntry; use the fallback below
                    }
                    if (errorEntry != null) {
                        // overly long internal server messages are replaced by a generic one
                        if ("WAF/INTERNAL_SERVER_ERROR".equals(errorEntry.getCode())) {
                            String message = errorEntry.getMessage();
                            // Example: an entry with code WAF/INTERNAL_SERVER_ERROR and a
                            // 45-character message gets the localized service-error text. A
                            // 30-character message is kept, because the test is strictly greater
                            // than 30.
                            if (message != null && message.length() > 30) {
                                errorEntry.setMessage(AppContextUtil.getString(R.string.hyest_service_error));
                            }
                        }
                        newT = new InternalServerException(errorEntry);
                    } else {
                        newT = new EleSearchTagBizException(cause.getMessage());
                    }
                } else {
                    newT = new EleSearchTagBizException(cause.getMessage());
                }
                break;
            case UNEXPECTED:
            // UNEXPECTED and any kind not listed share the low-network message.
            default:
                newT = new SysException(AppContextUtil.getString(R.string.hyest_network_low));
                break;

        }

        return newT;
    }
}
