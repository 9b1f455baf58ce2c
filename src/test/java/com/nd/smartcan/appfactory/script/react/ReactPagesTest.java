/*
 * Opens React pages the way the app does: goPage runs from a settings activity, and the
 * ReactContainActivity it started is then built with Robolectric. With the choreographer paused,
 * the main looper advances 20 ms at a time. react() polls a page's instance manager until its
 * context exists and records the context in RUNNING, so the @After hook can stop that context's
 * bridge threads. call() reaches the LRU cache module through NdReactModule and collects its two
 * callbacks. The tests cover bridge calls, reloading after a newer light app build is stored, a
 * reloaded tab fragment, page parameters taken from the URI, and intent extras with event
 * forwarding.
 */
package com.nd.smartcan.appfactory.script.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.nd.android.react.wrapper.core.shell.NdReactEventModule;
import com.nd.android.react.wrapper.core.shell.NdReactModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.LRUCacheModule;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.sdp.android.module.mutual.MutualComponent;
import com.nd.setting.ui.activity.SettingsActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** React pages open from the running app through react:// in the React container, whose bridge modules work. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReactRuntime.NoNativeLibraries.class, ReactRuntime.NativeYogaNode.class, ReactRuntime.NativeCatalystInstance.class}, instrumentedPackages = {
        "com.facebook.soloader", "com.facebook.react.bridge", "com.facebook.react.cxxbridge", "com.facebook.jni", "com.facebook.yoga"})
public class ReactPagesTest {
    // After the component path comes the page path rank/list, then '--' and the page parameter
    // range=week. The last test reads these back as page_name list and range week.
    private static final String PAGE = "react://com.nd.sdp.component.ele-rank/rank/list--range=week";
    // The list is static because react() is static. It holds every context a test reached, and it
    // is cleared after each test so that the next test starts empty.
    private static final List<ReactContext> RUNNING = new ArrayList<>();

    @After
    public void destroy() {
        for (ReactContext react : RUNNING) {
            // ReactRuntime.stop quits the JS and native-module queue threads of each context,
            // which otherwise stay alive after the test.
            ReactRuntime.stop(react);
        }
        RUNNING.clear();
    }

    /** Runs what is due and one frame: with frames paused, a pending layout pass holds back the main thread's messages. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    // Keeps each opened page's controller so that a test can drive the page's lifecycle later, as
    // the reload test pauses and resumes the first one.
    private final List<ActivityController<ReactContainActivity>> controllers = new ArrayList<>();

    private ReactContainActivity open(String uri) {
        // a release build: a debuggable one loads its script from the developer's packager on the emulator's host
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        // goPage needs a running activity to start from. The intent it started is then read off
        // that activity's shadow instead of being launched.
        SettingsActivity from = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppFactory.instance().goPage(from, uri);
        // Lets any work that goPage posted to the main looper run before the started activity is
        // looked for.
        frame();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ReactContainActivity.class.getName(), started.getComponent().getClassName());
        ShadowChoreographer.setPaused(true); // React's frame callbacks post the next frame at once
        // setup takes the container through create, start and resume in one call.
        ActivityController<ReactContainActivity> controller = Robolectric.buildActivity(ReactContainActivity.class, started).setup();
        controllers.add(controller);
        ReactContainActivity page = controller.get();
        // One more frame lets the work posted during setup run before the page is returned.
        frame();
        return page;
    }

    // Takes Object so that both the container activity and the tab fragment can be passed. The
    // manager is read from their mReactInstanceManager field by reflection.
    private static ReactContext react(Object page) throws InterruptedException {
        ReactInstanceManager manager = ReflectionHelpers.getField(page, "mReactInstanceManager");
        // The context may appear only later. The loop polls up to 50 times, 100 ms apart (about
        // five seconds), and runs a frame each round so that main-thread steps can proceed.
        for (int i = 0; i < 50 && manager.getCurrentReactContext() == null; i++) {
            Thread.sleep(100);
            frame();
        }
        assertNotNull(manager.getCurrentReactContext());
        // Each context is recorded once, however often react() is called for the same page.
        if (!RUNNING.contains(manager.getCurrentReactContext())) {
            RUNNING.add(manager.getCurrentReactContext());
        }
        return manager.getCurrentReactContext();
    }

    private static String call(ReactContainActivity page, String method, String params) throws InterruptedException {
        final List<Object> failed = new ArrayList<>();
        final List<Object> done = new ArrayList<>();
        // The module name's dots are replaced by underscores, as NdReactModule expects. The first
        // callback collects failures and the second collects results.
        react(page).getNativeModule(NdReactModule.class).invokeMethod(LRUCacheModule.MODULE_NAME.replace(".", "_"), method, params,
                args -> failed.add(args[0]), args -> done.add(args[0]));
        // Comparing against an empty list puts any failure's argument in the assertion message.
        // done.get(0) throws if no result callback has run by then.
        assertEquals(List.of(), failed);
        return String.valueOf(done.get(0));
    }

    @Test
    public void aJsCallThroughTheBridgeReachesTheAppsModuleWithThePagesComponent() throws Exception {
        ReactContainActivity rank = open(PAGE);
        // setValue and then getValue on the same page and key returns the stored value, 3rd.
        assertEquals("{\"result\":true}", call(rank, "setValue", "{\"key\":\"week\",\"value\":\"3rd\"}"));
        assertEquals("{\"value\":\"3rd\"}", call(rank, "getValue", "{\"key\":\"week\"}"));
        // the cache keeps each component's values apart
        ReactContainActivity other = open("react://com.nd.sdp.component.ele-channel/index");
        // Another component reading the same key gets an empty value, not 3rd.
        assertEquals("{\"value\":\"\"}", call(other, "getValue", "{\"key\":\"week\"}"));
    }

    @Test
    public void anOpenPageTakesANewerBuildOfItsLightAppWhenItComesBackToTheFront() throws Exception {
        ReactContainActivity page = open(PAGE);
        String shipped = page.getCurrentLightUrl();
        // At open, the page shows the build it wants, which is the shipped one. before keeps its
        // context to compare against after the reload.
        assertEquals(shipped, page.getWantLoadLightUrl());
        Object before = react(page);

        // Raising the stored record's create time by 1000 and marking it UPDATE makes the database
        // hold a newer build than the one loaded.
        LightComponent newer = LightComponentDao.getInstance().getItemFromDB("com.nd.sdp.component.ele-rank", LightComponent.TYPE_REACT);
        newer.setCreateTime(newer.getCreateTime() + 1000);
        newer.setLocation(LightComponent.Location.UPDATE);
        LightComponentDao.getInstance().update(newer);
        // Pausing and resuming the page, as when it comes back to the front, is what makes it load
        // the newer build.
        controllers.get(0).pause().resume();
        frame();

        // The path is the files dir, then react, the component, the create time and
        // rank/main.bundle. The create time 1501723814874 is the shipped 1501723813874 plus the
        // 1000 added above.
        assertEquals(page.getFilesDir() + "/react/com.nd.sdp.component.ele-rank/1501723814874/rank/main.bundle", page.getCurrentLightUrl());
        // Reference inequality shows that the reload built a new React context instead of keeping
        // the old one.
        assertTrue(react(page) != before);
        // the new build's manager is resumed with its page, so the back button and the page's activity reach it
        assertEquals(LifecycleState.RESUMED, ((ReactInstanceManager) ReflectionHelpers.getField(page, "mReactInstanceManager")).getLifecycleState());
    }

    @Test
    public void aReactTabReloadedWhileShownResumesItsNewBuild() throws Exception {
        // Uses the same release-build flag and paused frames as open(). Here the page is a
        // fragment added to a plain FragmentActivity, which is how a tab hosts it.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        ShadowChoreographer.setPaused(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReactContainerFragment tab = (ReactContainerFragment) ReactContainerFragment.getReactFragment(host, PAGE);
        // commitNow attaches the fragment at once, so the following frame can start its React
        // instance.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        frame();
        Object before = react(tab);

        // Reloading with the URL the tab already shows still replaces the React context, as the
        // check below shows.
        tab.reload(tab.getCurrentLightUrl());
        frame();

        assertTrue(react(tab) != before);
        // The fragment stayed shown during the reload, so the new manager has to be RESUMED.
        assertEquals(LifecycleState.RESUMED, ((ReactInstanceManager) ReflectionHelpers.getField(tab, "mReactInstanceManager")).getLifecycleState());
    }

    @Test
    public void pageParametersOfTheUriWinAndAUriWithoutAPageOpensNothing() {
        SettingsActivity from = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // getPage builds the page without starting it. The query parameter range=day overrides the
        // range=week given after '--' in the path.
        PageWrapper page = AppFactory.instance().getPage(from, new PageUri(PAGE + "?range=day"));
        assertEquals("day", page.getIntent().getStringExtra("range"));
        // The key list names range only once, although range is given both after '--' and in the
        // query.
        assertEquals(List.of("range"), page.getIntent().getStringArrayListExtra("param_key_list"));
        // A URI that names only the component, with no page path, yields no page.
        assertNull(AppFactory.instance().getPage(from, new PageUri("react://com.nd.sdp.component.ele-rank")));
        // A trailing slash with an empty page name also starts nothing once the looper has run.
        AppFactory.instance().goPage(from, "react://com.nd.sdp.component.ele-rank/rank/");
        frame();
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void aReactPageOpensWithItsBundleAndItsEventsReachTheAppsComponents() throws Exception {
        ReactContainActivity page = open(PAGE);
        Intent intent = page.getIntent();
        // bundle_name points into the assets under the shipped create time, since no newer build
        // was written. page_name is the path segment after rank/ and before '--'.
        assertEquals("assets://react/com.nd.sdp.component.ele-rank/1501723813874/rank/main.bundle", intent.getStringExtra("bundle_name"));
        assertEquals("list", intent.getStringExtra("page_name"));
        assertEquals("week", intent.getStringExtra("range"));
        // With true as the default, this passes only if the extra is present and false.
        assertFalse(intent.getBooleanExtra("is_debug", true));
        // The container's first child is the React root view, and the container sits directly in
        // the activity's content frame.
        ViewGroup container = (ViewGroup) page.getContainerView();
        assertTrue(container.getChildAt(0) instanceof ReactRootView);
        assertEquals(android.R.id.content, ((ViewGroup) container.getParent()).getId());

        // JS calls the event module's methods on the bridge's module thread; here they are called as that thread would
        NdReactEventModule events = react(page).getNativeModule(NdReactEventModule.class);
        final List<Object> keys = new ArrayList<>();
        // The receiver collects the data of each event posted under the name it is registered for.
        EventReceiver<Object> receiver = (name, data) -> keys.add(data);
        EventBus.registerReceiver(receiver, "ele_mf_app_key_change");
        try {
            // The trigger carries a JSON object. Only its appKey value, 9:3:k2, is expected to
            // reach the bus.
            events.trigger(MutualComponent.NOTIFY_APP_KEY_CHANGE, "{\"appKey\":\"9:3:k2\"}");
            for (int i = 0; i < 50 && keys.isEmpty(); i++) { // the app factory hands it on off the main thread
                Thread.sleep(100);
                frame();
            }
            assertEquals(List.of("9:3:k2"), keys);
        } finally {
            // The bus is reached through static calls. The receiver is removed and sticky events
            // for this name are cleared even when the assertion fails, so later tests are not
            // affected.
            EventBus.unregisterReceiver(receiver);
            EventBus.clearStickyEvents("ele_mf_app_key_change");
        }
    }
}
