/*
 * Drives the IM search providers end to end under Robolectric. Each test starts the server through
 * ImTestSupport, signs in user 1001 and builds data on the server. It then launches the search
 * widget's SearchActivity from a plain host activity through SearchManager. ImTestSupport.await
 * polls until the results fragment tagged TAG_MORE_FRAGMENT shows the expected row. The row
 * helpers force a layout of the result RecyclerView so its children exist before they are scanned
 * by text. A tap on a row is checked through the Intent that Robolectric records as the next
 * started activity, and tearDown signs out after every test so the next sign-in starts from no
 * session.
 */
package com.nd.module_im.search_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.module_im.R;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchWidgetComponent;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The IM's search providers as the IM component registers them with the search widget: the groups
 * of the user whose name holds the typed text are found, and a found group opens its chat; the
 * user's messages holding the text are found and open their chat; the search widget's component
 * opens a portal's search page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSearchJobTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    /**
     * Creates a group owned by user 1001 by POSTing gname and owner_uri to the groups service via
     * ImTestSupport.request, and returns the reply's gid as a long. A reply without gid gives 0,
     * through Jackson's path and asLong defaults.
     */
    private static long group(String name) throws Exception {
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", name).put("owner_uri", "1001");
        return ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups", body).path("gid").asLong();
    }

    /** The row of the result list whose title is the text, laid out. */
    private static View row(Fragment results, String title) {
        return row(results, R.id.tv_search_item_title, title);
    }

    /**
     * A RecyclerView only creates child views during layout, so the list is first measured at
     * exactly 480 by 4000 and laid out. Only rows that fit in that height are then searched. The
     * method returns the first child whose textId view shows exactly title, or null if none does.
     */
    private static View row(Fragment results, int textId, String title) {
        RecyclerView list = (RecyclerView) results.getView().findViewById(
                com.nd.sdp.android.common.search_widget.R.id.search_widget_rv_result);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(textId);
            // Children without a view of that id give null from findViewById and are skipped.
            if (text != null && title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theUsersGroupsAreFoundAndOpenTheirChat() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        // Two groups are made, and only one name holds the keyword used below: Team Alpha holds
        // team, Lunch does not.
        final long team = group("Team Alpha");
        final long lunch = group("Lunch");
        // After the client takes in what the server pushed, the await polls until both gids are in
        // the local group cache, so the search runs only once the client knows both groups.
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getMyGroups().getLocalGroupByGid(team) != null
                        && _IMManager.instance.getMyGroups().getLocalGroupByGid(lunch) != null;
            }
        });

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller activity only records the Intent, which is then used to build the
        // SearchActivity for the im_group provider and the keyword team.
        SearchManager.INSTANCE.innerStartSearchActivity(caller, new ArrayList<>(Arrays.asList("im_group")), "team");
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment results = search.getSupportFragmentManager().findFragmentByTag("TAG_MORE_FRAGMENT");
                // The fragment and its view are both checked before row runs, since the fragment
                // can exist before its view is created.
                return results != null && results.getView() != null && row(results, "Team Alpha") != null;
            }
        });
        Fragment results = search.getSupportFragmentManager().findFragmentByTag("TAG_MORE_FRAGMENT");
        // This runs after Team Alpha appeared, so the results are in; Lunch must have no row. The
        // lower-case keyword team matching Team Alpha shows that the match the test expects
        // ignores case.
        assertEquals(null, row(results, "Lunch"));

        row(results, "Team Alpha").findViewById(R.id.ll_search_item_content).performClick();
        // The chat can be started after the click returns, so the next started activity is polled
        // for instead of read at once.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(search).peekNextStartedActivity() != null;
            }
        });
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals("com.nd.module_im.im.activity.ChatActivity", chat.getComponent().getClassName());
        // The group id travels as a string in chatter_uri. The default false for is_group makes a
        // missing extra fail the check.
        assertEquals(String.valueOf(team), chat.getStringExtra("chatter_uri"));
        assertTrue(chat.getBooleanExtra("is_group", false));
    }

    @Test
    public void theUsersMessagesAreFoundAndOpenTheirChatAtTheMessage() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        // A P2P conversation with user 2002; of the two messages, only the first holds the keyword
        // budget.
        IConversation conversation = _IMManager.instance.getConversation("2002", EntityGroupType.P2P);
        ImTestSupport.send(conversation, new SDPMessageImpl("text/plain", "the budget meeting moved"));
        ImTestSupport.send(conversation, new SDPMessageImpl("text/plain", "see you"));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SearchManager.INSTANCE.innerStartSearchActivity(caller, new ArrayList<>(Arrays.asList("im_chat")), "budget");
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // A one-element array lets the anonymous Callable hand the found row out, since captured
        // locals must be effectively final.
        final View[] found = new View[1];
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment results = search.getSupportFragmentManager().findFragmentByTag("TAG_MORE_FRAGMENT");
                found[0] = results == null || results.getView() == null ? null : row(results, R.id.tv_content, "the budget meeting moved");
                // A row takes a tap once its message is read; a row drawn again (the page searches
                // the keyword again when the search box is filled) shows its old text until then.
                return found[0] != null && found[0].hasOnClickListeners();
            }
        });
        // The click goes to the row view itself, whose listener the wait above proved is set.
        found[0].performClick();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(search).peekNextStartedActivity() != null;
            }
        });
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals("com.nd.module_im.im.activity.ChatActivity", chat.getComponent().getClassName());
        // The chat opens on the conversation the messages were sent in, identified by its
        // conversation id.
        assertEquals(conversation.getConversationId(), chat.getStringExtra("conversation_id"));
    }

    @Test
    public void theSearchComponentOpensAPortalsSearchPage() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Checks that the component id resolves to a SearchWidgetComponent before goPage routes a
        // cmp URI to it.
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.aggregationsearchcomponent")
                instanceof SearchWidgetComponent);
        // Registers portal im_portal with im_group as its default provider, so the page opened
        // with portal=im_portal can carry that list.
        SearchManager.INSTANCE.registerSearchPortal("im_portal", new ArrayList<>(Arrays.asList("im_group")));
        AppFactory.instance().goPage(caller, "cmp://com.nd.sdp.component.aggregationsearchcomponent/search?portal=im_portal");
        // Idling the main looper runs any start that goPage posted, so the Intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(caller).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        // The portal code and its default provider codes both travel as Intent extras of the
        // opened SearchActivity.
        assertEquals("im_portal", opened.getStringExtra("PARAM_SEARCH_PORTAL_CODE"));
        assertEquals(Arrays.asList("im_group"), opened.getStringArrayListExtra("PARAM_DEFAULT_PROVIDER_CODES"));
    }
}
