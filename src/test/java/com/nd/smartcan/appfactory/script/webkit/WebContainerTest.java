/*
 * Opens web addresses through the app factory from a settings activity, builds the
 * WebContainerActivity that was started, and drives its web view through Robolectric shadows.
 * Script calls are simulated by handing JSON messages to the chrome client's onJsPrompt with a
 * JsPromptResult whose receiver is a do-nothing proxy. promptLater waits on a latch for answers
 * that arrive after onJsPrompt returns. Modules are found by the name in the message, whether
 * built in or injected. A list provider reads users from a StandInServer.
 */
package com.nd.smartcan.appfactory.script.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.nd.setting.ui.activity.SettingsActivity;
import com.nd.smartcan.appfactory.AppFactory;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** A web address opened through the app factory loads in the web container, whose pages call native modules. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {
    /**
     * This address is passed to every prompt as the page's URL and is loaded by open() with no
     * argument. The first test checks that it loads with its query unchanged.
     */
    private static final String PAGE = "https://pages.example/news/today?from=app";

    private static WebContainerActivity open() {
        return open(PAGE);
    }

    /**
     * The settings activity is built only as something to start from. idle runs whatever goPage
     * posted before the started intent is read.
     */
    private static WebContainerActivity open(String page) {
        SettingsActivity from = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppFactory.instance().goPage(from, page);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WebContainerActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebContainerActivity.class, started).setup().get();
    }

    /**
     * Sends one prompt to the container's chrome client, asserts whether the client claimed it,
     * and returns the text the result was confirmed with.
     */
    private static String prompt(WebView view, String message, String defaultValue, boolean handled) {
        // JsPromptResult's constructor takes the hidden JsResult.ResultReceiver interface, so that
        // interface is loaded by name and met with a proxy whose every method returns null.
        Class<?> receiver = ReflectionHelpers.loadClass(JsPromptResult.class.getClassLoader(), "android.webkit.JsResult$ResultReceiver");
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class, ReflectionHelpers.ClassParameter.from(receiver,
                java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (proxy, method, args) -> null)));
        assertEquals(handled, shadowOf(view).getWebChromeClient().onJsPrompt(view, PAGE, message, defaultValue, result));
        // getStringResult stays null when the client leaves the result alone, as it does for a
        // prompt it does not claim.
        return ReflectionHelpers.callInstanceMethod(result, "getStringResult");
    }

    @Test
    public void aWebAddressLoadsInTheContainerAndItsBridgeCallsTheRegisteredModules() throws Exception {
        WebView view = findWebView(open());
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());

        // A message whose default value is JsBridge is a bridge call. Its module, method and
        // params select a registered module's method, and the answer is that method's JSON result.
        assertEquals("{\"result\":true}", prompt(view,
                "{\"module\":\"sdp.lrumemorycache\",\"method\":\"setValue\",\"params\":{\"key\":\"k\",\"value\":\"v\"}}", "JsBridge", true));
        assertEquals("{\"value\":\"v\"}", prompt(view,
                "{\"module\":\"sdp.lrumemorycache\",\"method\":\"getValue\",\"params\":{\"key\":\"k\"}}", "JsBridge", true));
        // An unknown module and a message that is not JSON are still claimed, but they are
        // answered with an empty string.
        assertEquals("", prompt(view, "{\"module\":\"no.such.module\",\"method\":\"getValue\"}", "JsBridge", true));
        assertEquals("", prompt(view, "not a call", "JsBridge", true));
        // A plain prompt with an empty default value is not claimed, so it returns false and
        // leaves no result.
        assertNull(prompt(view, "Your name?", "", false));

        // The client serves the bridge script itself for this exact localhost address. With a
        // query string added it returns null, and the web view loads the request normally.
        WebResourceResponse bridge = shadowOf(view).getWebViewClient().shouldInterceptRequest(view, "http://localhost/JsBridge.js");
        assertTrue(read(bridge.getData()).contains("window.Bridge"));
        assertNull(shadowOf(view).getWebViewClient().shouldInterceptRequest(view, "http://localhost/JsBridge.js?v=2"));
    }

    /**
     * The pages of a light app the configuration installs (local-h5) load from its folder; one whose files are not there opens
     * nothing; a local or online address of a component that is no light app loads as it is.
     */
    @Test
    public void aLightAppsLocalPagesLoadFromItsFolderAndOneWithoutItsFilesOpensNothing() throws Exception {
        for (String box : new String[]{"local://com.nd.social.appbox/index.html#!/home", "online://com.nd.social.appbox/index.html#!/home"}) {
            assertEquals(box, shadowOf(findWebView(open(box))).getLastLoadedUrl());
        }
        // The asset path holds the component name and a create-time folder under h5.
        String page = "h5/com.nd.sdp.component.h5-notice/1501723813874/index.html";
        org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(page).close(); // the stand-in is packaged
        // Each route after index.html is kept as the fragment of the asset file URL.
        for (String route : new String[]{"#!/feedBack", "#!/postNotice", "#!/receivedDetail", "#!/sendedDetail"}) {
            String loaded = shadowOf(findWebView(open("local://com.nd.sdp.component.h5-notice/index.html" + route))).getLastLoadedUrl();
            assertEquals("file:///android_asset/" + page + route, loaded);
        }
        SettingsActivity from = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppFactory.instance().goPage(from, "local://com.nd.sdp.component.model-app/index.html#!/list");
        // The check runs after idling, so a start that goPage posted would have been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    /** A page's module opening a page for its result, as the bridge hands it the container. */
    public static class PickModule implements IJsModule {
        /**
         * Holds the request code of the last result delivered through the callback. It is -1 until
         * a result arrives.
         */
        int mAnswered = -1;

        @Override
        public String getEntryName() {
            // The bridge matches this name against a message's module field.
            return "test.pick";
        }

        @JsMethod
        public void pick(INativeContext context, JSONObject params) {
            // Only a call with callback set to true registers a result callback before starting
            // the page.
            if (params.optBoolean("callback")) {
                context.getActivity().setActivityResultCallback((requestCode, resultCode, data) -> mAnswered = requestCode);
            }
            // optInt gives 0 when the params have no code.
            context.getActivity().startActivityForResult(new Intent(context.getContext(), SettingsActivity.class), params.optInt("code"));
        }
    }

    @Test
    public void aPageOpenedForAResultAnswersOnlyAModuleThatGaveACallback() {
        PickModule module = new PickModule();
        // The module is injected before the container opens, and the bridge then finds it by the
        // name test.pick.
        AppFactory.instance().injectJsModule(module);
        WebContainerActivity container = open();
        WebView view = findWebView(container);

        prompt(view, "{\"module\":\"test.pick\",\"method\":\"pick\",\"params\":{\"code\":3}}", "JsBridge", true);
        // Without a callback, the container records no started activity at all.
        assertNull(shadowOf(container).getNextStartedActivity());

        prompt(view, "{\"module\":\"test.pick\",\"method\":\"pick\",\"params\":{\"code\":7,\"callback\":true}}", "JsBridge", true);
        // receiveResult hands RESULT_OK back for the picker intent. It reaches the callback with
        // the request code 7 taken from params.
        Intent picker = shadowOf(container).getNextStartedActivityForResult().intent;
        shadowOf(container).receiveResult(picker, android.app.Activity.RESULT_OK, null);
        assertEquals(7, module.mAnswered);
    }

    @Test
    public void aPagesListProviderAnswersItsQueryOffTheMainThreadAndAnEmptyResultAsAFailure() throws Exception {
        StandInServer server = StandInServer.start();
        // The server answers the user path that the provider's query for uid 5 reads.
        server.put("/v0.93/users/5", StandInServer.JSON.readTree(
                "{\"nick_name\":\"Ann\",\"org_exinfo\":{\"node_name\":\"Sales\"}}"));
        // Registers the provider under the name sdp.uc, which the message's construct.providerName
        // selects.
        AppFactory.instance().getDataCenter().addListDataProvider(
                new com.nd.smartcan.appfactory.script.react.UcListDataProvider("sdp.uc", null));
        WebView view = findWebView(open());
        String ann = "{\"module\":\"sdp.listDataProvider\",\"construct\":{\"providerName\":\"sdp.uc\"},"
                + "\"method\":\"query\",\"params\":{\"where\":\"uid=5&realm=uc&force=true\"}}";
        // The answer is a JSON array of rows. node_name comes from the user's org_exinfo and
        // appears flattened into the row.
        JSONObject row = new org.json.JSONArray(promptLater(view, ann)).getJSONObject(0);
        assertEquals("Ann", row.getString("nick_name"));
        assertEquals("Sales", row.getString("node_name"));
        server.put("/v0.93/users/7", StandInServer.JSON.readTree("{\"nick_name\":\"Bob\"}"));
        // Changing only the uid to 7 reads the user added afterwards.
        assertEquals("Bob", new org.json.JSONArray(promptLater(view, ann.replace("uid=5", "uid=7"))).getJSONObject(0).getString("nick_name"));
        String nobody = ann.replace("uid=5", "uid=6");
        // No user 6 exists on the server, so the answer is an object with code -1 instead of an
        // array.
        assertEquals(-1, new JSONObject(promptLater(view, nobody)).getInt("code"));
        // getName is answered at once through the ordinary prompt and returns the provider's name.
        assertEquals("sdp.uc", prompt(view, ann.replace("\"query\"", "\"getName\""), "JsBridge", true));
    }

    @Test
    public void aListQueryWithAnEmptyWhereValueAnswersAFailure() throws Exception {
        AppFactory.instance().getDataCenter().addListDataProvider(
                new com.nd.smartcan.appfactory.script.react.UcListDataProvider("sdp.uc", null));
        String query = "{\"module\":\"sdp.listDataProvider\",\"construct\":{\"providerName\":\"sdp.uc\"},"
                + "\"method\":\"query\",\"params\":{\"where\":\"uid=\"}}";
        // A uid= with nothing after it gets the same code -1 answer as a missing user, and no
        // server is started in this test.
        assertEquals(-1, new JSONObject(promptLater(findWebView(open()), query)).getInt("code"));
    }

    /** A prompt answered once its call has run in the background. */
    private static String promptLater(WebView view, String message) throws Exception {
        Class<?> receiver = ReflectionHelpers.loadClass(JsPromptResult.class.getClassLoader(), "android.webkit.JsResult$ResultReceiver");
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // The proxy counts the latch down on any call to the receiver, as happens when the result
        // is confirmed or cancelled.
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class, ReflectionHelpers.ClassParameter.from(receiver,
                java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (proxy, method, args) -> {
                    done.countDown();
                    return null;
                })));
        // The client has to claim the prompt at once, even though its answer comes later.
        assertTrue(shadowOf(view).getWebChromeClient().onJsPrompt(view, PAGE, message, "JsBridge", result));
        // Waits up to 10 seconds and idles the main looper each round, so that answers posted back
        // to it can run. On timeout the result read below is null.
        long end = System.nanoTime() + java.util.concurrent.TimeUnit.SECONDS.toNanos(10);
        while (done.getCount() > 0 && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ReflectionHelpers.callInstanceMethod(result, "getStringResult");
    }

    private static WebView findWebView(WebContainerActivity activity) {
        // The web view is taken to be the first child of the activity's content frame.
        return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // A read into a non-empty buffer returns at least one byte, or -1 at the end, so the test
        // > 0 stops exactly at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // The bytes are decoded only once all of them are in, so multi-byte characters split
        // across reads stay whole.
        return out.toString("UTF-8");
    }
}
