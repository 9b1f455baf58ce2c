/*
 * Checks the JS bridge. Modules are injected into a JsInterfaceWrapper by name, and
 * getInjectedProperties describes their methods as JSON. invoke calls a module method with JSON
 * arguments, and results go to the NativeContext's fail and success callbacks. A module method
 * that throws is reported through the fail callback. An unknown module instead throws
 * ReactWrapperRuntimeException out of invoke.
 */
package com.nd.android.react.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.nd.android.react.wrapper.core.ndbridge.JsInterfaceWrapper;
import com.nd.android.react.wrapper.core.ndmodule.ProgressDialogModule;
import com.nd.android.react.wrapper.core.ndmodule.ToastModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReactBridgeTest {

    @Test
    public void aJsCallReachesTheInjectedModule() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JsInterfaceWrapper bridge = new JsInterfaceWrapper();
        bridge.inject("Toast", new ToastModule());
        // The injected properties list Toast's show method with type "sync".
        assertEquals("sync", new JSONObject(bridge.getInjectedProperties())
                .getJSONObject("Toast").getJSONObject("show").getString("type"));

        // This context has no callbacks; only the shown toast is checked.
        NativeContext nativeContext = new NativeContext(context, null, new HashMap<String, Object>());
        // The JSON arguments are decoded for ToastModule.show, and its message, "saved", becomes
        // the latest toast's text.
        bridge.invoke(nativeContext, "Toast", "show", "{\"message\":\"saved\",\"during\":1}");

        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultsGoToTheCallbacksInTheirOrderAndAThrowingOrUnknownCallFails() {
        final List<String> failures = new ArrayList<>();
        final List<String> successes = new ArrayList<>();
        NativeContext nativeContext = new NativeContext(RuntimeEnvironment.getApplication(), null,
                new HashMap<String, Object>(), args -> failures.add((String) args[0]), args -> successes.add((String) args[0]));

        // Each result reaches only its own callback, in call order.
        nativeContext.success("{\"ok\":1}");
        nativeContext.fail("{\"ok\":0}");
        assertEquals(List.of("{\"ok\":1}"), successes);
        assertEquals(List.of("{\"ok\":0}"), failures);

        JsInterfaceWrapper bridge = new JsInterfaceWrapper();
        bridge.inject("ProgressDialog", new ProgressDialogModule(RuntimeEnvironment.getApplication()));
        bridge.invoke(nativeContext, "ProgressDialog", "dismiss", null); // throws: no dialog made yet
        assertEquals(List.of("{\"ok\":1}"), successes);
        // The exception does not leave invoke. It is reported to the fail callback as
        // {'message':'method_error'}, and nothing is added to successes.
        assertEquals(List.of("{\"ok\":0}", "{'message':'method_error'}"), failures);

        try {
            // An unknown module name throws instead of calling a callback, and the message names
            // the module.
            new JsInterfaceWrapper().invoke(nativeContext, "Nobody", "call", "{}");
            fail("no error");
        } catch (ReactWrapperRuntimeException e) {
            assertTrue(e.getMessage().contains("Nobody"));
        }
    }
}
