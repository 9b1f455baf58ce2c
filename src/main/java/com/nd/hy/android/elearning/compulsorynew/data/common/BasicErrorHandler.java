/*
 * Turns each failed Retrofit call into the Throwable the caller sees, based on the error kind.
 * Network and conversion failures become a BizException with a localized message. HTTP failures
 * become an InternalServerException when a 500 body parses as an ErrorEntry, and a SysException
 * otherwise. Any other kind returns the parsed ErrorEntry itself, or a BizException when no entry
 * can be read.
 */
package com.nd.hy.android.elearning.compulsorynew.data.common;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.excption.BizException;
import com.nd.hy.android.elearning.compulsorynew.data.excption.ErrorEntry;
import com.nd.hy.android.elearning.compulsorynew.data.excption.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 基础错误处理器
 */
public class BasicErrorHandler implements ErrorHandler {
    {
        // Runs on every new instance. A printing handler is registered unless a handler is
        // already registered, so building several handlers keeps the first one.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        } catch (IllegalStateException ignored) {
            // 已有处理器
        }
    }

    @Override
    public Throwable handleError(RetrofitError e) {
        // Every branch assigns ret before its break, so the method never returns null, and the
        // value returned takes the place of the RetrofitError for the caller.
        Throwable ret;
        switch (e.getKind()) {
            case NETWORK:
                ret = new BizException(RetrofitError.Kind.NETWORK,
                        AppContextUtil.getContext().getResources().getString(R.string.ele_fnew_no_connection));
                break;

            case CONVERSION:
                ret = new BizException(RetrofitError.Kind.CONVERSION,
                        AppContextUtil.getContext().getResources().getString(R.string.ele_fnew_no_connection));
                break;

            case HTTP:
                try {
                    // 内部服务器要转换成业务异常
                    if (e.getResponse().getStatus() == 500) {
                        // Parsing may throw, and so may getStatus() when the response is null; the
                        // catch below absorbs either and the code falls through to SysException.
                        // Example: a 500 with a readable ErrorEntry body yields an
                        // InternalServerException carrying the entry's message, while a 404 skips
                        // this block.
                        ErrorEntry errorEntry = (ErrorEntry) e.getBodyAs(ErrorEntry.class);
                        if (errorEntry != null) {
                            ret = new InternalServerException(errorEntry.getMessage(), errorEntry, e);
                            // This break leaves the whole switch, so the SysException fallback
                            // below is skipped.
                            break;
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // 服务端异常
                if (e.getResponse() != null) {
                    // The HTTP status is kept in SysException.state so callers can test it, e.g.
                    // against FORBIDDEN_CODE for a 403.
                    ret = new SysException(e.getMessage(), e.getResponse().getStatus());
                } else {
                    ret = new SysException(e.getMessage());
                }
                break;

            default:
                ErrorEntry ee = null;
                try {
                    // Kinds not named above, such as UNEXPECTED, still try the body as an
                    // ErrorEntry; a parse failure leaves ee null.
                    ee = (ErrorEntry) e.getBodyAs(ErrorEntry.class);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (ee != null) {
                    // ErrorEntry is itself a Throwable here and is returned as is.
                    ret = ee;
                } else {
                    ret = new BizException(e.getMessage());
                }
                break;
        }

        return ret;
    }
}
