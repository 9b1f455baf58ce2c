/*
 * Static helpers to test for and reach Android's main thread. A lazily made singleton holds one
 * Handler bound to the main Looper. post and postDelay queue work on it, and runOnUiThread runs
 * the Runnable at once on the main thread and queues it otherwise.
 */
package com.nd.ent;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 将Runnable对象，加入到主线程消息队列中执行的工具类
 */
public class EntMainThreadUtil {
    private static EntMainThreadUtil sInstance;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * constructor
     */
    private EntMainThreadUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 如果方法的调用必须保证在主线程，则在方法开始位置调用该方法，如果不在主线程，则抛异常
     */
    public static void assertMainThread() {
        if(!isMainThread()){
            throw new IllegalStateException("must be called on the main thread !!! ");
        }
    }

    /**
     * @return 该类对象的实例
     */
    private static EntMainThreadUtil instance() {
        // The singleton is built on the first post, not when the class loads.
        if (null == sInstance) {
            synchronized (EntMainThreadUtil.class) {
                if (null == sInstance) {
                    sInstance = new EntMainThreadUtil();
                }
            }
        }
        return sInstance;
    }

    public static boolean isMainThread() {
        // A thread with no Looper gets null here and so counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable r) {
        instance().mMainHandler.post(r);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        instance().mMainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThread(Runnable r) {
        if (isMainThread()) {
            // On the main thread this runs before returning; from any other thread it runs later,
            // in queue order.
            r.run();
        } else {
            post(r);
        }
    }
}
