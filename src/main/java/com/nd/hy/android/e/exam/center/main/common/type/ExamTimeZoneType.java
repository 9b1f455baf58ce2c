package com.nd.hy.android.e.exam.center.main.common.type;

/**
 * Where an exam stands in its time window: before it opens, open, in its retake time, or over.
 */
public enum ExamTimeZoneType {
    APPOINT, JOIN, CHALLENGE, FINISH
}
