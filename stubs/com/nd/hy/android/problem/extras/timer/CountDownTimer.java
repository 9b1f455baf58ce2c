/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): a countdown on the main thread that
 * tells its listener the seconds left once a second, down to the end (0 included), then stops.
 */
package com.nd.hy.android.problem.extras.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class CountDownTimer {

    private final TimerChange mTimerChange;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mRemainingSecond;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTimerChange.timeout(mRemainingSecond, format(mRemainingSecond));
            if (mRemainingSecond > 0) {
                mRemainingSecond--;
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownTimer(TimerChange timerChange) {
        mTimerChange = timerChange;
    }

    static String format(long seconds) {
        long hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Counts from totalSecond down, after delayMillis. */
    public void start(long totalSecond, long delayMillis) {
        stop();
        mRemainingSecond = totalSecond;
        mHandler.postDelayed(mTick, delayMillis);
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
    }
}
