package com.nd.ele.android.exp.period.common.type;

/**
 * Where a periodic exam stands in its time window: before it opens, open, in its retake time, or
 * over.
 */
public enum ExamTimeZoneType {
    APPOINT, JOIN, CHALLENGE, FINISH
}
