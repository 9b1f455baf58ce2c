/*
 * Converts Retrofit failures into the module's own exception types with user-facing text from
 * string resources. The constructor also installs a global RxJava error handler once per process.
 * Retrofit calls handleError with each RetrofitError and surfaces the returned Throwable in place
 * of it. The error kind picks the exception: network failures, HTTP errors with a parsable body,
 * other HTTP errors, conversion failures, and everything else.
 */
package com.nd.ele.collection.service.common;

import android.util.Log;

import com.nd.ele.collection.R;
import com.nd.ele.collection.service.exception.BizException;
import com.nd.ele.collection.service.exception.InternalServerException;
import com.nd.ele.collection.service.exception.NetworkException;
import com.nd.ele.collection.service.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {

    public BasicErrorHandler() {
        // RxJavaPlugins accepts only one error handler and throws IllegalStateException on a
        // second registration. Catching that exception lets this class be constructed more than once.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    // Errors reaching this global handler are only printed. Nothing is rethrown or
                    // reported further.
                    e.printStackTrace();
                }
            });
        } catch (IllegalStateException ignored) {
            // an error handler is already registered
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError e) {
        // The message can be null, which simply logs "handleError:null".
        Log.d("BasicErrorHandler", "handleError:" + e.getMessage());
        switch (e.getKind()) {
            case NETWORK:
                return new NetworkException(AppContextUtil.getString(R.string.ele_collect_network_error));
            case HTTP:
                // Without a response there is no body to parse, so control drops to the
                // BizException fallback.
                if (e.getResponse() != null) {
                    ErrorEntry body = (ErrorEntry) e.getBodyAs(ErrorEntry.class);
                    if (body != null) {
                        // The constant goes first so that a null code does not throw.
                        if ("WAF/INTERNAL_SERVER_ERROR".equals(body.getCode())) {
                            // long server messages are replaced by a generic one
                            String msg = body.getMessage();
                            // With a limit of 30, a 31-character message is replaced while a
                            // 30-character one is kept as sent.
                            if (msg != null && msg.length() > 30) {
                                body.setMessage(AppContextUtil.getString(R.string.ele_collect_get_data_error));
                            }
                        }
                        return new InternalServerException(body);
                    }
                }
                // Reached for HTTP errors with no response or with a body that gave no ErrorEntry,
                // and carries Retrofit's own message.
                return new BizException(e.getMessage());
            case CONVERSION:
                return new SysException(AppContextUtil.getString(R.string.ele_collect_data_error));
            default:
                // Covers any remaining kind, such as Retrofit's UNEXPECTED.
                return new SysException(AppContextUtil.getString(R.string.ele_collect_network_low));
        }

    }

}
