/*
 * Drives GroupMemberChooseActivity under Robolectric against a server from
 * ImTestSupport.startServer, polling each asynchronous step with ImTestSupport.await. The first
 * test creates a group as user 1001 and invites 2002 and 3003. It then opens the page with the
 * group's gid and checks the listing, a search with no hits, a narrowed search and the uri
 * returned for the picked member. The second test opens the page for a gid that was never created
 * and expects a toast, the progress view gone and an empty list.
 */
package com.nd.module_im.group.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.module_im.R;

import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Choosing a group member (to mention one in a chat): the page lists the other members by their
 * names, searches them by name (a search that finds none says so), and gives back the uri of the
 * member picked; a group the group service does not know ends the loading with its error.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberChoosePageTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    @Test
    public void otherMembersAreListedSearchedAndPicked() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        // Nick names are put on the server before sign-in so the rows can show 2002 as Bob and
        // 3003 as Carol.
        server.put("/v0.93/users/2002", StandInServer.JSON.createObjectNode().put("nick_name", "Bob"));
        server.put("/v0.93/users/3003", StandInServer.JSON.createObjectNode().put("nick_name", "Carol"));
        ImTestSupport.signIn("1001");
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Team").put("owner_uri", "1001");
        // The gid is read from the create response; path().asLong() yields 0 when the field is
        // absent, which would open the page for a group nobody created.
        long gid = ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups", body).path("gid").asLong();
        ObjectNode invite = StandInServer.JSON.createObjectNode();
        invite.putArray("uids").add("2002").add("3003");
        ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups/" + gid + "/members", invite);
        // Called after the invite so the signed-in client can pick up what the create and invite
        // produced before the page is built.
        ImTestSupport.receive();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberChooseActivity.class)
                .putExtra(GroupMemberBaseActivity.KEY_GID, gid);
        ActivityController<GroupMemberChooseActivity> controller =
                Robolectric.buildActivity(GroupMemberChooseActivity.class, intent).setup();
        final GroupMemberChooseActivity page = controller.get();
        final ListView list = (ListView) page.findViewById(R.id.group_member_base_list);
        // Exactly two rows are expected: the signed-in owner 1001 is not listed, only 2002 and
        // 3003. The list is measured and laid out before row 0 is built, and that row must read
        // Bob, so the cached nick name has arrived and not just the row.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (list.getAdapter() == null || list.getAdapter().getCount() != 2) {
                    return false;
                }
                list.measure(0, 0);
                list.layout(0, 0, 480, 800);
                TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvName);
                return "Bob".contentEquals(first.getText());
            }
        });

        // zed matches neither Bob nor Carol, so the page must show tvEmpty.
        page.search("zed");
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.tvEmpty).getVisibility() == android.view.View.VISIBLE;
            }
        });
        // The search is repeated inside the poll; once it matches, the list is visible again and
        // holds only Carol.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // names come from the user cache, which may still be loading Carol's
                page.search("car");
                return list.getVisibility() == android.view.View.VISIBLE && list.getAdapter().getCount() == 1;
            }
        });
        // Row 0 is Carol, so the result must be RESULT_OK with her uri 3003 under RESULT_KEY_URI.
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("3003", shadowOf(page).getResultIntent().getStringExtra(GroupMemberChooseActivity.RESULT_KEY_URI));
        // The activity goes through the rest of its lifecycle before tearDown signs out.
        controller.pause().stop().destroy();
    }

    @Test
    public void groupTheServiceDoesNotKnowShowsTheError() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberChooseActivity.class)
                .putExtra(GroupMemberBaseActivity.KEY_GID, 987654L);
        ActivityController<GroupMemberChooseActivity> controller =
                Robolectric.buildActivity(GroupMemberChooseActivity.class, intent).setup();
        final GroupMemberChooseActivity page = controller.get();
        // The toast is the only signal that loading ended; after it the progress bar pb must be
        // GONE and the list adapter must hold no rows.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > 0;
            }
        });
        assertEquals(android.view.View.GONE, page.findViewById(R.id.pb).getVisibility());
        ListView list = (ListView) page.findViewById(R.id.group_member_base_list);
        assertEquals(0, list.getAdapter().getCount());
        controller.pause().stop().destroy();
    }
}
