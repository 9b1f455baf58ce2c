package com.nd.smartcan.appfactory.script.react;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.soloader.SoLoader;
import com.facebook.yoga.YogaNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * React Native's Java side under Robolectric: its native libraries (bridge, JavaScript engine, Yoga layout) can't
 * load on the host, so the tests instrument those packages (their native calls then do nothing) and skip the
 * library loading. Use with {@code @Config(shadows = {ReactRuntime.NoNativeLibraries.class,
 * ReactRuntime.NativeYogaNode.class}, instrumentedPackages = ...)} (see ReactPagesTest).
 */
public final class ReactRuntime {

    private ReactRuntime() {
    }

    @Implements(SoLoader.class)
    public static class NoNativeLibraries {
        @Implementation
        protected static void init(Context context, boolean nativeExopackage) {
        }

        @Implementation
        protected static void loadLibrary(String name) {
        }
    }

    /** A Yoga node gets a non-zero handle, as the native library gives one. */
    @Implements(YogaNode.class)
    public static class NativeYogaNode {
        @Implementation
        protected long jni_YGNodeNew() {
            return 1L;
        }
    }

    /** Stops a React page's bridge threads (the page never destroys its instance, and the native one is not there). */
    public static void destroy(Object reactPage) {
        ReactInstanceManager manager = ReflectionHelpers.getField(reactPage, "mReactInstanceManager");
        if (manager.getCurrentReactContext() != null) {
            ReactQueueConfiguration queues = manager.getCurrentReactContext().getCatalystInstance().getReactQueueConfiguration();
            queues.getJSQueueThread().quitSynchronous();
            queues.getNativeModulesQueueThread().quitSynchronous();
        }
    }
}
