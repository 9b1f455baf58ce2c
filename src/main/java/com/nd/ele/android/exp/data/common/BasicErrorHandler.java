/*
 * Turns Retrofit failures into this module's exception types, so callers see network,
 * server-business, business or system exceptions instead of a raw RetrofitError. Each exception
 * built from a fixed text gets a localized message from the app context's string resources.
 * Constructing a handler also tries to install a process-wide RxJava error handler that only
 * prints stack traces. Any handler already registered is kept.
 */
package com.nd.ele.android.exp.data.common;

import com.nd.ele.android.exp.data.R;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.exception.NetworkException;
import com.nd.ele.android.exp.data.exception.ServerBizException;
import com.nd.ele.android.exp.data.exception.SysException;
import com.nd.ele.collection.service.common.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 基础的错误处理,并在未注册时注册一个打印堆栈的{@link RxJavaErrorHandler}
 */
public class BasicErrorHandler implements ErrorHandler {

    {
        // This instance initializer runs on every construction. A handler that was already
        // registered stays in place: registering another throws IllegalStateException.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    // Errors reaching this RxJava handler are printed and then dropped, not
                    // rethrown.
                    e.printStackTrace();
                }
            });
        } catch (IllegalStateException ignored) {
            // 已有处理器
        }
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        // The kind and message are logged before mapping, because the returned exception no longer
        // carries the original RetrofitError kind.
        ExpLog.w("BasicErrorHandler#handleError()", "kind=" + cause.getKind() + "; msg=" + cause.getMessage());
        Throwable rs = null;
        // Retrofit's CONVERSION kind has no case here, so it falls to default and becomes a
        // SysException with the unknown-error text.
        switch (cause.getKind()) {
            case NETWORK:
                rs = new NetworkException(AppContextUtil.getString(R.string.ele_exp_data_network_error));
                break;
            case HTTP:
                // With no response there is no body to parse, so the code skips straight to the
                // ExpBizException fallback below.
                if (cause.getResponse() != null) {
                    ErrorEntry error = null;
                    try {
                        // getBodyAs runs the configured converter and can throw when the body is
                        // not an ErrorEntry; catching it keeps this handler from failing while it
                        // handles a failure.
                        error = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException e) {
                        ExpLog.w("BasicErrorHandler#handleError()", "body is not an ErrorEntry: " + e.getMessage());
                    }
                    if (error != null) {
                        rs = new ServerBizException(error);
                        // This break leaves the whole switch, so a parsed ErrorEntry skips the
                        // ExpBizException fallback; a null parse result falls through to it.
                        break;
                    }
                }
                rs = new ExpBizException(cause.getMessage());
                break;
            case UNEXPECTED:
                rs = new SysException(AppContextUtil.getString(R.string.ele_exp_data_error));
                break;
            default:
                rs = new SysException(AppContextUtil.getString(R.string.ele_exp_data_unknown_error));
                break;
        }
        // Retrofit raises this result in place of the RetrofitError, so callers must catch these
        // module exceptions.
        return rs;
    }
}
