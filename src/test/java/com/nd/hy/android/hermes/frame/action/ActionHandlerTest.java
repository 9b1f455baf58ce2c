/*
 * Posts Action instances through ActionHandler, backed by a new RequestManager, and checks what
 * reaches the listener. The test names say an action is rebuilt from its fields before it runs, so
 * the tests cover primitive, String, enum, List and Object fields. A result arrives as a Bundle
 * under SimpleOperation.BUNDLE_RESULT. An exception arrives as a HermesException unless the
 * converter set on SimpleOperation claims it, in which case the bundle is empty. The converter is
 * static, so tests that depend on it set or clear it themselves.
 */
package com.nd.hy.android.hermes.frame.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.hy.android.hermes.frame.service.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActionHandlerTest {

    /**
     * Used to check that an enum field keeps its constant.
     */
    public enum Unit { CM, M }

    /** Its fields travel through the request and come back in a new instance. */
    public static class Scale implements Action<String> {
        int count;
        String label;
        Unit unit;
        boolean loud;

        @Override
        public String execute() {
            // With count 3, unit M, label "width" and loud true: 3 * 100 = 300, so the text is
            // "width:300" and the upper-cased result is "WIDTH:300".
            String text = label + ":" + (count * (unit == Unit.M ? 100 : 1));
            return loud ? text.toUpperCase() : text;
        }
    }

    /** Its fields are declared as a list interface and as Object. */
    public static class Join implements Action<String> {
        java.util.List<String> names;
        Object tag;

        @Override
        public String execute() {
            // With tag 7 and names [a, b], List.toString gives "7:[a, b]".
            return tag + ":" + names;
        }
    }

    public static class Fails implements Action<String> {
        @Override
        public String execute() throws Exception {
            throw new IllegalStateException("broken");
        }
    }

    /**
     * Holds the last callback; the polling loop in post reads these fields to know when the
     * request is done.
     */
    private static class Listener implements RequestManager.RequestListener {
        Bundle result;
        Exception error;

        @Override
        public void onRequestFinished(Request request, Bundle resultData) {
            result = resultData;
        }

        @Override
        public void onRequestError(Request request, Exception e) {
            error = e;
        }
    }

    private Listener post(Action<String> action) throws InterruptedException {
        // Initializes the handler with a new RequestManager on each post, so no test relies on
        // another test's manager.
        ActionHandler.INSTANCE.init(new RequestManager(RuntimeEnvironment.getApplication()));
        Listener listener = new Listener();
        ActionHandler.INSTANCE.postAction(action, listener, false);
        // Stops at the first callback or after 200 rounds of 10 ms sleep plus 10 ms of looper
        // time; if neither arrives, both fields stay null and the caller's asserts fail.
        for (int i = 0; i < 200 && listener.result == null && listener.error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        return listener;
    }

    @Test
    public void postedActionRunsRebuiltFromItsFieldsAndReturnsItsResult() throws Exception {
        Scale scale = new Scale();
        scale.count = 3;
        scale.label = "width";
        scale.unit = Unit.M;
        scale.loud = true;
        Listener listener = post(scale);
        assertNull(listener.error);
        assertEquals("WIDTH:300", listener.result.getSerializable(SimpleOperation.BUNDLE_RESULT));
    }

    @Test
    public void fieldsDeclaredAsAListOrObjectComeBackInTheRebuiltAction() throws Exception {
        Join join = new Join();
        join.names = new java.util.ArrayList<>(java.util.Arrays.asList("a", "b"));
        join.tag = 7;
        Listener listener = post(join);
        assertNull(listener.error);
        assertEquals("7:[a, b]", listener.result.getSerializable(SimpleOperation.BUNDLE_RESULT));
    }

    @Test
    public void failingActionReachesTheListenerAsHermesException() throws Exception {
        // Clears any static converter so the exception reaches the listener as an error.
        SimpleOperation.setConverter(null);
        Listener listener = post(new Fails());
        assertTrue(listener.error instanceof HermesException);
        assertEquals("broken", listener.error.getCause().getMessage());
    }

    @Test
    public void converterThatHandlesTheErrorLeavesAnEmptyResult() throws Exception {
        SimpleOperation.setConverter(new ExceptionConverter() {
            @Override
            public boolean convert(Exception e) {
                // Returns true for the IllegalStateException that Fails throws, so the request
                // finishes with an empty bundle and no error.
                return e instanceof IllegalStateException;
            }
        });
        try {
            Listener listener = post(new Fails());
            assertNull(listener.error);
            assertTrue(listener.result.isEmpty());
        } finally {
            // Resets the static converter even if an assert fails, so later tests see the error
            // path.
            SimpleOperation.setConverter(null);
        }
    }
}
