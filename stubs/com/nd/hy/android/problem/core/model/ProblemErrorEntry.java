/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): an error of the flow: what was
 * thrown, during which event and at which quiz position.
 */
package com.nd.hy.android.problem.core.model;

import java.io.Serializable;

public class ProblemErrorEntry implements Serializable {

    private final Throwable mThrowable;
    private final String mErrorEventName;
    private final int mErrorQuizPosition;

    public ProblemErrorEntry(Throwable throwable, String errorEventName, int errorQuizPosition) {
        mThrowable = throwable;
        mErrorEventName = errorEventName;
        mErrorQuizPosition = errorQuizPosition;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    public String getErrorEventName() {
        return mErrorEventName;
    }

    public int getErrorQuizPosition() {
        return mErrorQuizPosition;
    }
}
