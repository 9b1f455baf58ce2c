package com.nd.hy.android.e.exam.center.main.common.type;

/**
 * How an exam page answers: practising, passing a barrier level, or analysing every answer.
 */
public enum MeasureResponseType {
    BRUSH,
    PASS_BARRIER,
    ALL_ANALYSE
}
