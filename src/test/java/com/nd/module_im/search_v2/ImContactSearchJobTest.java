/*
 * Drives the search widget's page for one IM search provider at a time against a local test
 * server. search() starts the page from a bare activity with the provider name and keyword, then
 * polls until its result fragment has a view with at least one row holding the wanted view id.
 * rows() measures and lays out the result list at a fixed size so its rows exist as children, and
 * texts() reads their labels. One test seeds the user's organization and its nodes and expects
 * just the nodes whose names hold the keyword; the other makes two friends and expects one match
 * whose click starts the chat page for that friend.
 */
package com.nd.module_im.search_v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The IM's organization and contact search as the IM component registers them with the search
 * widget: the nodes of the user's organization whose name holds the typed text are found; the
 * user's friends whose name holds it are found and open their chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ImContactSearchJobTest {
    @After
    public void tearDown() {
        // Signing out after each test keeps one test's session from carrying into the next.
        ImTestSupport.signOut();
    }

    /** The views with that id of the result list's rows, laid out. */
    private static List<View> rows(Fragment results, int viewId) {
        RecyclerView list = (RecyclerView) results.getView().findViewById(
                com.nd.sdp.android.common.search_widget.R.id.search_widget_rv_result);
        // A RecyclerView only creates row views when laid out, so the list is measured and laid
        // out exactly at 480 by 4000 before its children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(viewId);
            // Children without a view of that id are skipped, so the result holds only rows that
            // have it.
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    private static List<String> texts(Fragment results, int textId) {
        List<String> texts = new ArrayList<>();
        for (View text : rows(results, textId)) {
            texts.add(((TextView) text).getText().toString());
        }
        return texts;
    }

    /** Opens the search page of one provider with the keyword and waits for rows with that view. */
    private static Fragment search(String provider, String keyword, final int textId) throws Exception {
        // A bare activity is the caller so its shadow records the intent the search manager
        // starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SearchManager.INSTANCE.innerStartSearchActivity(caller, new ArrayList<>(Arrays.asList(provider)), keyword);
        final SearchActivity page = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // A one-element array lets the anonymous callable hand the found fragment back to this
        // method.
        final Fragment[] results = new Fragment[1];
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The fragment is looked up on every poll; a missing fragment, a missing view or
                // no matching rows all keep the wait going.
                results[0] = page.getSupportFragmentManager().findFragmentByTag("TAG_MORE_FRAGMENT");
                return results[0] != null && results[0].getView() != null && !rows(results[0], textId).isEmpty();
            }
        });
        return results[0];
    }

    @Test
    public void theNodesOfTheUsersOrganizationAreFoundByName() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        // The user's record names organization 7, under which three nodes are seeded, two of them
        // holding the keyword.
        server.put("/v0.93/users/5102", StandInServer.JSON.readTree("{\"org_exinfo\":{\"org_id\":7,\"org_name\":\"Acme\"}}"));
        for (String name : new String[]{"Sales East", "Finance", "Sales West"}) {
            server.add("/v0.93/organizations/7/orgnodes", StandInServer.JSON.createObjectNode().put("org_id", 7).put("node_name", name));
        }
        ImTestSupport.signIn("5102");
        Fragment results = search("im_org_node", "Sales", R.id.tv_search_org_name);
        // The match keeps the seeding order and drops the node without the keyword.
        assertEquals(Arrays.asList("Sales East", "Sales West"), texts(results, R.id.tv_search_org_name));
    }
    @Test
    public void theUsersFriendsAreFoundByNameAndOpenTheirChat() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        server.put("/v0.93/users/5202", StandInServer.JSON.createObjectNode().put("nick_name", "Bob Stone"));
        server.put("/v0.93/users/5203", StandInServer.JSON.createObjectNode().put("nick_name", "Carol"));
        ImTestSupport.signIn("5201");
        for (final String uid : new String[]{"5202", "5203"}) {
            // Each target's friend_policy is set before the request, and each friendship is
            // awaited before the next is added.
            server.put("/v0.1/users/" + uid + "/friend_policy", StandInServer.JSON.createObjectNode().put("policy", 0));
            FriendRequest request = new FriendRequest();
            request.target = uid;
            _IMManager.instance.getMyFriends().addFriend(request);
            ImTestSupport.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return _IMManager.instance.getMyFriends().isMyFriend(uid);
                }
            });
        }
        // The lowercase keyword still finds the one friend whose nick name holds it in another
        // case, and not the other friend.
        final Fragment results = search("im_contact", "bob", R.id.fl_search_item_userinfo);
        List<View> rows = rows(results, R.id.fl_search_item_userinfo);
        assertEquals(1, rows.size());
        rows.get(0).performClick();
        final Activity page = results.getActivity();
        // The click's chat start is awaited with peek, which leaves the intent in place for
        // getNextStartedActivity below.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(page).peekNextStartedActivity() != null;
            }
        });
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals("com.nd.module_im.im.activity.ChatActivity", chat.getComponent().getClassName());
        // The chat must open for the matched friend's uri, not the other friend's.
        assertEquals("5202", chat.getStringExtra("chatter_uri"));
    }
}
