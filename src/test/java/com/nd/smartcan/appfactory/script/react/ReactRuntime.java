package com.nd.smartcan.appfactory.script.react;

import android.content.Context;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.soloader.SoLoader;
import com.facebook.yoga.YogaNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * React Native's Java side under Robolectric: its native libraries (bridge, JavaScript engine, Yoga layout) can't
 * load on the host, so the tests instrument those packages (their native calls then do nothing) and skip the
 * library loading. Use with {@code @Config(shadows = {ReactRuntime.NoNativeLibraries.class,
 * ReactRuntime.NativeYogaNode.class, ReactRuntime.NativeCatalystInstance.class}, instrumentedPackages = ...)} (see ReactPagesTest).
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

    /** The bridge gets a native handle, as the native library gives one, so a page can destroy its instance. */
    @Implements(className = "com.facebook.react.cxxbridge.CatalystInstanceImpl")
    public static class NativeCatalystInstance {
        @Implementation
        protected static HybridData initHybrid() {
            return new HybridData();
        }
    }

    /** Stops the bridge threads of a React page the test leaves open (the native bridge that would end them is not there). */
    public static void stop(ReactContext react) {
        ReactQueueConfiguration queues = react.getCatalystInstance().getReactQueueConfiguration();
        queues.getJSQueueThread().quitSynchronous();
        queues.getNativeModulesQueueThread().quitSynchronous();
    }
}
