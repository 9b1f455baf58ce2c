/*
 * Installs an RxSchedulerHook into RxJava's global plugins so that Rx's io, computation and
 * new-thread schedulers come from SchedulerCompat.
 */
package com.velsavan.android.executor.pool;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.rx.RxSchedulerHook;

import rx.plugins.RxJavaPlugins;

/**
 * RxJava Hoop
 *
 * 
 */
class RxJavaHoop {

    private final static String TAG = "RxJavaHoop";

    RxJavaHoop() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void registerHook() {
        registerHook(new RxSchedulerHook());
    }

    public static void registerHook(RxSchedulerHook hook) {
        try {
            RxJavaPlugins.getInstance().registerSchedulersHook(hook);
        } catch (IllegalStateException e) {
            Log.e(TAG, "registerHook Fail.");
        }
    }
}
