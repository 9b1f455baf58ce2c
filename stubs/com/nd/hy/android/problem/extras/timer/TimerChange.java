/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): hears each second of a countdown: the
 * seconds left and them as "mm:ss" (or "h:mm:ss").
 */
package com.nd.hy.android.problem.extras.timer;

public interface TimerChange {
    void timeout(long remainingSecond, String timeFormat);
}
