/*
 * Stand-in for the maker's e-learning timer library (not served): the server's clock. Once a query
 * (or init with a known time) has set it, the server time runs on with the device's monotonic
 * clock, so changing the device's time does not move it.
 */
package com.nd.sdp.android.ele.timer.core;

import android.content.Context;
import android.os.SystemClock;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ServerTimeUtils {

    private static GetTimeable sGetTimeable;
    private static boolean sHasInit;
    private static boolean sTimerReady;
    private static long sServerTimeAtSync;
    private static long sElapsedAtSync;

    public static synchronized void init(Context context, GetTimeable getTimeable) {
        sGetTimeable = getTimeable;
        sHasInit = true;
    }

    /** Starts with a server time that the caller already has. */
    public static synchronized void init(Context context, long serverTimeMillis, GetTimeable getTimeable) {
        init(context, getTimeable);
        setServerTime(serverTimeMillis);
    }

    public static synchronized boolean isHasInit() {
        return sHasInit;
    }

    public static synchronized boolean isTimerReady() {
        return sTimerReady;
    }

    /** The server's time now; the device's when no server time has been set. */
    public static synchronized long getServerTimeMillis() {
        return sTimerReady ? sServerTimeAtSync + SystemClock.elapsedRealtime() - sElapsedAtSync
                : System.currentTimeMillis();
    }

    static synchronized void setServerTime(long serverTimeMillis) {
        if (serverTimeMillis > 0) {
            sServerTimeAtSync = serverTimeMillis;
            sElapsedAtSync = SystemClock.elapsedRealtime();
            sTimerReady = true;
        }
    }

    public static void updateTime(QueryTimeTask.QueryTimeCallback callback) {
        new QueryTimeTask(callback).execute();
    }

    public static synchronized void onDestroy() {
        sGetTimeable = null;
        sHasInit = false;
        sTimerReady = false;
    }

    /** Queries the server time off the main thread and reports it on the main thread. */
    public static class QueryTimeTask {

        public interface QueryTimeCallback {
            void onDoSuccess(Long serverTimeMillis);

            void onDoFail(Throwable throwable);
        }

        private final QueryTimeCallback mCallback;

        public QueryTimeTask(QueryTimeCallback callback) {
            mCallback = callback;
        }

        public void execute() {
            final GetTimeable getTimeable;
            synchronized (ServerTimeUtils.class) {
                getTimeable = sGetTimeable;
            }
            Observable.defer(new Func0<Observable<Long>>() {
                @Override
                public Observable<Long> call() {
                    if (getTimeable == null) {
                        return Observable.error(new IllegalStateException("ServerTimeUtils.init was not called"));
                    }
                    try {
                        long time = getTimeable.queryTime();
                        setServerTime(time);
                        return Observable.just(time);
                    } catch (Exception e) {
                        return Observable.error(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long time) {
                            mCallback.onDoSuccess(time);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mCallback.onDoFail(throwable);
                        }
                    });
        }
    }
}
