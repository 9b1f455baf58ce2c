/*
 * Stand-in for the maker's e-learning timer library (not served): a one-second timer that counts up
 * (direction 0) or down to zero (direction 1) from a base second and reports each second, with
 * the time as H:mm:ss (or mm:ss under an hour), on the main thread.
 */
package com.nd.sdp.android.ele.timer.core;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RxTimer {

    public interface OnChangeListener {
        void onChange(long second, String timeString);
    }

    private long mBaseSecond;
    private int mDirection;
    private boolean mInvokeChangeOnStart;
    private OnChangeListener mListener;
    private Subscription mSubscription;

    public static RxTimer create() {
        return new RxTimer();
    }

    public RxTimer setBaseSecond(long baseSecond) {
        mBaseSecond = baseSecond;
        return this;
    }

    public RxTimer setDirection(int direction) {
        mDirection = direction;
        return this;
    }

    public RxTimer setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
        return this;
    }

    public RxTimer setInvokeChangeOnStart(boolean invoke) {
        mInvokeChangeOnStart = invoke;
        return this;
    }

    public RxTimer start() {
        destroy();
        if (mInvokeChangeOnStart) {
            notifyChange(mBaseSecond);
        }
        if (mDirection == 1 && mBaseSecond <= 0) {
            return this;
        }
        mSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        long second = mDirection == 1 ? mBaseSecond - tick - 1 : mBaseSecond + tick + 1;
                        if (mDirection == 1 && second <= 0) {
                            destroy();
                            second = 0;
                        }
                        notifyChange(second);
                    }
                });
        return this;
    }

    public void destroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private void notifyChange(long second) {
        if (mListener != null) {
            mListener.onChange(second, format(second));
        }
    }

    static String format(long second) {
        long s = Math.max(second, 0);
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
