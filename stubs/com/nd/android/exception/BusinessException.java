/* Stand-in for the maker's exception reporter SDK (not served): a report of one failure. */
package com.nd.android.exception;

import java.util.HashMap;
import java.util.Map;

/** One failure to report: component, error code, message, level, trace id, cause and extra values. */
public class BusinessException extends Exception {
    private final String mComponentName;
    private String mErrorCode;
    private ExcLevel mLevel = ExcLevel.ERROR;
    private String mTraceId;
    private Throwable mErrorStack;
    private Map<String, Object> mExtras = new HashMap<>();

    public BusinessException(String componentName, String errorCode, String message) {
        super(message);
        mComponentName = componentName;
        mErrorCode = errorCode;
    }

    public String getComponentName() { return mComponentName; }

    public String getErrorCode() { return mErrorCode; }

    public void setErrorCode(String errorCode) { mErrorCode = errorCode; }

    public ExcLevel getLevel() { return mLevel; }

    public void setLevel(ExcLevel level) { mLevel = level; }

    public String getTraceId() { return mTraceId; }

    public void setTraceId(String traceId) { mTraceId = traceId; }

    public Throwable getErrorStack() { return mErrorStack; }

    public void setErrorStack(Throwable errorStack) { mErrorStack = errorStack; }

    public Map<String, Object> getExtras() { return mExtras; }

    public void setExtras(Map<String, Object> extras) { mExtras = extras; }
}
