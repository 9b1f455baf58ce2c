/*
 * Wraps one reflected method so the bridge can call it either on the caller's thread or on an
 * AsyncTask, reporting the outcome through the NativeContext. invoke picks the path from mIsSync,
 * and both paths go through invokeInner. invokeInner calls the method with the context and first
 * argument, falls back to the context alone, and packs the return value's string or an error
 * marker into a ResultWrapper. Reflection failures are reported with context.fail inside
 * invokeInner, so the callers only decide whether to call success.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.react.wrapper.NativeContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class JsProxyMethod {

    static final String JSONOBJECT_NULL = "{}";
    static final String JSONOBJECT_METHOD_ERROR = "{'message':'method_error'}";

    /**
     * Carries either the invoked method's result as a string or the error JSON; both fields stay
     * null when the method returned null.
     */
    class ResultWrapper {

        String resultString;
        String exception;

        ResultWrapper() {
        }

        ResultWrapper(String resultString) {
            this.resultString = resultString;
        }

        ResultWrapper(String resultString, String exception) {
            this(resultString);
            this.exception = exception;
        }
    }

    private Object mInstance;
    private Method mMethod;
    private boolean mIsSync = true;
    private boolean mPromise = true;

    JsProxyMethod(Object instance, Method method, boolean isSync, boolean promise) {
        mInstance = instance;
        mMethod = method;
        mIsSync = isSync;
        mPromise = promise;
    }

    /**
     * The varargs array is handed to AsyncTask.execute, so doInBackground receives the same
     * arguments. onPostExecute calls success only for a non-empty result, so an empty or null
     * return reports nothing on this path.
     */
    private void asyncInvoke(final NativeContext context, Object... args) {
        new AsyncTask<Object, Void, ResultWrapper>() {

            @Override
            protected ResultWrapper doInBackground(Object... args) {
                return invokeInner(context, args);
            }

            protected void onPostExecute(ResultWrapper mapResult) {
                if (mapResult != null && !TextUtils.isEmpty(mapResult.resultString)) {
                    context.success(mapResult.resultString);
                }
            }
        }.execute(args);
    }

    private ResultWrapper invokeInner(NativeContext context, Object... args) {
        ResultWrapper result = null;
        try {
            Object returnObj = null;
            try {
                // First tries the two-parameter form (context, first argument); args must hold at
                // least one element for this call.
                returnObj = mMethod.invoke(mInstance, new Object[]{context, args[0]});
                result = returnObj != null ? new ResultWrapper(returnObj.toString()) : new ResultWrapper();
            } catch (IllegalArgumentException ex) {
                // the target method may take only the context
                returnObj = mMethod.invoke(mInstance, new Object[]{context});
                result = returnObj != null ? new ResultWrapper(returnObj.toString()) : new ResultWrapper();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            context.fail(JSONOBJECT_METHOD_ERROR);
            result = new ResultWrapper(null, JSONOBJECT_METHOD_ERROR);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            context.fail(JSONOBJECT_METHOD_ERROR);
            result = new ResultWrapper(null, JSONOBJECT_METHOD_ERROR);
        }
        return result;
    }

    /**
     * A non-empty result is returned to the caller instead of being sent through success. An empty
     * result with no exception is acknowledged with success, carrying that null or empty string.
     */
    private String syncInvoke(NativeContext context, Object... args) {
        String resultString = null;
        ResultWrapper mapResult = invokeInner(context, args);

        if (mapResult != null && !TextUtils.isEmpty(mapResult.resultString)) {
            resultString = mapResult.resultString;

        } else if (TextUtils.isEmpty(mapResult.exception)) {
            context.success(mapResult.resultString);
        }
        return resultString;
    }

    /**
     * Returns null on the async path, and also on the sync path whenever the result is empty.
     */
    String invoke(NativeContext context, Object... args) {
        String resultString = null;
        if (mIsSync) {
            resultString = syncInvoke(context, args);
        } else {
            asyncInvoke(context, args);
        }
        return resultString;
    }

    boolean isPromise() {
        return mPromise;
    }

    boolean isSync() {
        return mIsSync;
    }
}
