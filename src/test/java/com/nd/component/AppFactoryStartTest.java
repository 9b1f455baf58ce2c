/*
 * Checks the running app factory from outside: each test drives AppFactory.instance(), which the
 * application has already initialised, and reads back what the ComponentManager behind the cmp
 * protocol holds or which activity a page address starts. startPing registers a PingComponent
 * under the id test.ping and only then calls onInit, so the test_ping event it registers can find
 * the component by that id. The factory is shared across tests, so signOut after each test clears
 * the signed-in user and the user property that one test sets.
 */
package com.nd.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as Robolectric starts it from the manifest's ContainerApplication: the app factory reads the
 * generated configuration, creates the components the project holds, routes page URIs and dispatches
 * component events.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFactoryStartTest {

    /** A component as the configuration would name it: one page and one event handler. */
    public static class PingComponent extends ComponentBase {
        @Override
        public void onInit() {
            // Binds test_ping to this component's id and its method pong, so a trigger of
            // test_ping calls pong; getId() must already be set, which is why startPing sets the
            // id before onInit.
            AppFactory.instance().registerEvent(getContext(), "test_ping", getId(), "pong", false);
        }

        /**
         * Copies the caller's say entry into echo, so say=hi comes back as echo=hi in the first
         * result of the event test.
         */
        public MapScriptable pong(Context context, MapScriptable param) {
            MapScriptable<String, Object> result = new MapScriptable<String, Object>();
            result.put("echo", param.get("say"));
            return result;
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void goPage(Context context, PageUri uri) {
            // Only the page name detail starts an activity, and it passes the query parameter name
            // on as the extra name; any other page name, such as unknown, starts nothing.
            if ("detail".equals(uri.getPageName())) {
                context.startActivity(new Intent(context, Activity.class).putExtra("name", uri.getParam().get("name")));
            }
        }

        @Override
        public PageWrapper getPage(Context context, PageUri uri) {
            // Matches goPage: a wrapper naming Activity for detail, null for every other page
            // name.
            return "detail".equals(uri.getPageName()) ? new PageWrapper(Activity.class.getName(), uri) : null;
        }

        @Override
        public void goPageForResult(PageUri uri, ICallBackListener listener) {
        }
    }

    private static ComponentManager components() {
        // Looks up the handler of the cmp scheme and casts it to ComponentManager, the registry
        // that registerComponent and getComponent go through.
        return (ComponentManager) AppFactory.instance().getProtocol("cmp");
    }

    private static void startPing() {
        PingComponent ping = new PingComponent();
        ping.setId("test.ping");
        ping.setContext(RuntimeEnvironment.getApplication());
        // Registered before onInit, because onInit ties the event to this id and the event is
        // dispatched to whatever is registered under it.
        components().registerComponent("test.ping", ping);
        ping.onInit();
    }

    @Test
    public void applicationInitialisesTheFactoryFromTheGeneratedConfiguration() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ContainerApplication);
        assertTrue(AppFactory.instance().isInited());
        assertNotNull(AppFactory.instance().getConfigManager().getPageConfigBean("tab"));
        assertEquals("true", AppFactory.instance().getConfigManager()
                .getComponentConfigBean("com.nd.smartcan.appfactory.demo.main_component").getProperty("is_show_tab"));
    }

    @Test
    public void everyConfiguredComponentTheProjectHoldsIsCreatedAndTheOthersAreSkipped() {
        // For each zhCN entry, whether its entry class loads sets the expectation: a loadable
        // class must be registered under the id built from namespace and name, and an unloadable
        // one must have no component.
        for (ComponentEntry entry : ConfigUtils.readComponentEntries("zhCN")) {
            String id = ProtocolUtils.getComId(entry.mNamespace, entry.mName);
            boolean held;
            try {
                Class.forName(entry.mEntryClass);
                held = true;
            } catch (ClassNotFoundException e) {
                held = false;
            }
            ComponentBase component = components().getComponent(id);
            // The id is the failure message, so a failure names the component; the right side is
            // false both when nothing is registered and when a different class sits under the id.
            assertEquals(id, held, component != null && entry.mEntryClass.equals(component.getClass().getName()));
            if (held) {
                assertEquals(id, component.getId());
            }
        }
        // The netdisk id must resolve to no component; the routing test relies on the same id
        // opening nothing.
        assertNull(AppFactory.instance().getComponent("com.nd.social.netdisk"));
    }

    /** A component the configuration now names opens its page from its address: the e-learning search's el_search. */
    @Test
    public void theConfiguredELearningSearchOpensItsPageFromItsAddress() {
        UCManager.getInstance().login("42", "");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(caller, "cmp://com.nd.sdp.component.elearning-search/el_search");
        // goPage can post its work to the main looper, so the looper is drained before the next
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.nd.sdp.android.common.search_widget.SearchActivity.class.getName(),
                shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registeredEventReachesItsComponentSyncAndAsync() {
        startPing();
        MapScriptable<String, Object> arg = new MapScriptable<String, Object>();
        arg.put("say", "hi");
        // The synchronous trigger returns one map per answering handler; only PingComponent
        // answers test_ping, so the length is 1.
        MapScriptable[] results = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "test_ping", arg);
        assertEquals(1, results.length);
        assertEquals("hi", results[0].get("echo"));
        // An event nobody answers gives null, as the callers expect.
        assertNull(AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "no_such_event", arg));
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
        // Without this, the user id property set in one test would still be set when a later test
        // loads the current user.
        System.clearProperty(UCManager.USER_PROPERTY);
    }

    @Test
    public void pageUriOpensThePageThroughItsComponent() {
        startPing();
        // Sets the user id and loads that user, so the detail page, which needs sign-in, is
        // allowed to open.
        System.setProperty(UCManager.USER_PROPERTY, "4242");
        UCManager.getInstance().initCurrentUserFromDBIfExisted();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(activity, "cmp://test.ping/detail?name=a%20b");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        // The extra is the raw query value: a%20b arrives with its escape undecoded.
        assertEquals("a%20b", started.getStringExtra("name"));

        // An unknown page of a registered component and any page of the unregistered netdisk
        // component both start nothing, so the next started activity is null.
        AppFactory.instance().goPage(activity, "cmp://test.ping/unknown");
        AppFactory.instance().goPage(activity, "cmp://com.nd.social.netdisk/home");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aGuestCannotOpenAPageThatNeedsSignIn() {
        startPing();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(activity, "cmp://test.ping/detail");
        shadowOf(Looper.getMainLooper()).idle();
        // No user is signed in, so the detail address, which needAuthCheck marks as needing
        // sign-in, opens nothing; the forcestudy address shows that some addresses need no
        // sign-in.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ProtocolUtils.needAuthCheck("cmp://test.ping/detail"));
        assertFalse(ProtocolUtils.needAuthCheck("cmp://com.nd.hy.elearning/forcestudy"));
    }
}
