package com.nd.hy.android.search.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.store.EleTagServiceManager;
import com.nd.hy.android.search.tag.store.SearchTagStore;
import com.nd.hy.android.search.tag.view.TestActivity;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;
import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The search tag library as the e-learning search hosts it: its page opens from the app's page URI, the tag tree
 * of a resource type comes from the tag service (stand-in server), is kept on the device and fills the tag view.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTagTest {

    /**
     * A new server for each test, set in startLibrary.
     */
    private StandInServer mServer;

    @Before
    public void startLibrary() {
        mServer = StandInServer.start();
        mServer.clear();
        UCManager.getInstance().login("42", "");
        Application app = RuntimeEnvironment.getApplication();
        // The search helper is initialised before the tag component's onInit.
        EleSearchAppHelper.onComponentInit(app, ProtocolConstant.ENV_TYPE.FORMAL, "search");
        EleSearchTagComponent component = EleSearchTagComponent.getInstance();
        component.setCtx(app);
        component.onInit();
    }

    /**
     * Builds a tag node with only id and title; children are added by the caller as a "children"
     * array.
     */
    private static ObjectNode tag(String id, String title) {
        ObjectNode tag = StandInServer.JSON.createObjectNode();
        tag.put("id", id);
        tag.put("title", title);
        return tag;
    }

    @Test
    public void tagTreeFillsTheTagViewAndIsKeptOnTheDevice() throws Exception {
        ObjectNode root = tag("root", "Courses");
        ArrayNode groups = root.putArray("children");
        ObjectNode language = tag("lang", "Language");
        language.putArray("children").add(tag("en", "English")).add(tag("fr", "French"));
        groups.add(language);
        // The tree is served at the path for custom type auxo-train, which the page requests and
        // under which the store keeps it.
        mServer.put("/v1/custom_types/auxo-train/tag_tree", root);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.eltag/main");
        Intent started = shadowOf(from).getNextStartedActivity();
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, started).setup().get();
        SearchTagView view = activity.findViewById(R.id.test_stv);
        // Polls up to 50 times with 100 ms sleeps, about five seconds, running main-looper tasks
        // so the loaded tree can reach the view.
        for (int i = 0; i < 50 && view.getDataList().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The root itself is not shown: its single child group Language becomes the one entry.
        assertEquals(1, view.getDataList().size());
        // The view puts an "All Language" entry before the group's own children, so English moves
        // to index 1.
        assertEquals("All Language", view.getDataList().get(0).getChildren().get(0).getTitle());
        assertEquals("English", view.getDataList().get(0).getChildren().get(1).getTitle());
        assertTrue(view.getGridView().getAdapter().getCount() > 0);

        // Reads back the tree kept on the device for auxo-train, whose root title is Courses.
        SearchTag kept = SearchTagStore.get("auxo-train").query().toBlocking().first();
        assertEquals("Courses", kept.getTitle());
    }

    /**
     * Returns the message of the RuntimeException thrown by the blocking call; the AssertionError
     * for a call that succeeds is an Error, so the catch does not swallow it.
     */
    private String failureOf(String customType) {
        try {
            EleTagServiceManager.INSTANCE.getSearchTags(customType).toBlocking().first();
            throw new AssertionError("the tag service's error must reach the caller");
        } catch (RuntimeException e) {
            return e.getMessage();
        }
    }

    @Test
    public void tagServiceErrorsKeepShortMessagesAndHideLongInternalOnes() {
        // The regex group picks the answer: "short" gets a brief message, "long" a
        // stack-trace-like one, both with status 500.
        mServer.route("GET", ".*/custom_types/(short|long)/tag_tree", call -> "short".equals(call.match.group(1))
                ? StandInServer.error(500, "WAF/INTERNAL_SERVER_ERROR", "Tag store down")
                : StandInServer.error(500, "WAF/INTERNAL_SERVER_ERROR", "java.lang.NullPointerException at TagTreeService.load"));

        assertEquals("Tag store down", failureOf("short"));
        // The long internal message is replaced by the app's generic service-error string, while
        // the short one is passed on as it is.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hyest_service_error), failureOf("long"));
    }
}
