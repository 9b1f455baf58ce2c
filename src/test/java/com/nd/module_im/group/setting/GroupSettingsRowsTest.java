package com.nd.module_im.group.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.module_im.R;
import com.nd.module_im.group.setting.activity.GroupDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.contact.friend.model.FriendRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The group settings rows of the group's owner: each opens its page, and the page does its work on
 * the group server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsRowsTest {
    private static final String GROUPS = "https://im-group.platform.example/v0.2/groups";

    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    /** A group the signed-in user 1001 owns, with every permission of the owner's role. */
    private static long ownGroup() throws Exception {
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Team").put("owner_uri", "1001")
                .put("gno", "778").put("request_policy", 1).put("invite_policy", 0);
        final long gid = ImTestSupport.request("POST", GROUPS, body).path("gid").asLong();
        ObjectNode owner = StandInServer.JSON.createObjectNode().put("role_id", 1).put("role_name", "owner");
        owner.putArray("perm_list").add("EDIT_INFO").add("SET_REQUEST_POLICY").add("INVITE").add("MANAGE_INVITATION");
        ImTestSupport.request("POST", GROUPS + "/" + gid + "/roles", owner);
        ImTestSupport.signIn("1001");
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null;
            }
        });
        return gid;
    }

    private static List<String> titles(Activity page) {
        List<String> texts = new ArrayList<>();
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.llSettingItems);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.tvTitle);
            texts.add(title == null ? "" : title.getText().toString());
        }
        return texts;
    }

    /** Opens the group's settings page and taps the row with that title. */
    private static GroupDetailActivity tapRow(long gid, final String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra(GroupDetailActivity.KEY_GID, gid);
        final GroupDetailActivity page = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titles(page).contains(title);
            }
        });
        ((ViewGroup) page.findViewById(R.id.llSettingItems)).getChildAt(titles(page).indexOf(title)).performClick();
        return page;
    }

    /** The page the activity started, once it has started one. */
    private static Intent nextPage(final Activity activity) throws Exception {
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ViewGroup content(Activity page) {
        return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void ownerAddsAFriendToTheGroup() throws Exception {
        final StandInServer server = ImTestSupport.startServer();
        final long gid = ownGroup();
        server.put("/v0.1/users/2002/friend_policy", StandInServer.JSON.createObjectNode().put("policy", 0));
        FriendRequest request = new FriendRequest();
        request.target = "2002";
        _IMManager.instance.getMyFriends().addFriend(request);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getMyFriends().isMyFriend("2002");
            }
        });

        Intent picker = nextPage(tapRow(gid, "Add members"));
        final Activity select = Robolectric.buildActivity(
                com.nd.module_im.group.activity.SelectMemberActivity.class, picker).setup().get();
        ListView friends = (ListView) content(select).getChildAt(0);
        assertEquals(1, friends.getCount());
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        ((Button) content(select).getChildAt(1)).performClick();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return select.isFinishing();
            }
        });
        assertNotNull(server.get("/v0.2/groups/" + gid + "/members/2002"));
    }
}
