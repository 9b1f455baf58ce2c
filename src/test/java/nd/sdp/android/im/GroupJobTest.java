/*
 * Checks the group flow against StandInServer. A group created for 1001 on the server reaches the
 * client as a notice after receive. Renaming it, inviting a member and removing that member then
 * change both the local database and the server, and member changes are reported to observers. The
 * second test signs 1005 in so the full load keeps a group revision, creates another group while
 * signed out, and signs in again to check that both groups are listed.
 */
package nd.sdp.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Groups: a group created for the user arrives through its system message; the user changes its
 * name and adds and removes a member, and the group system messages update the local state and
 * reach the observers.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    @Test
    public void createdGroupArrivesAndItsInfoAndMembersChange() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        // every group whose creation is told, by gid: an earlier test's notice may still come (the observers are the app's)
        final Map<Long, Group> created = new HashMap<>();
        final List<String> removed = new ArrayList<>();
        final List<GroupMember> added = new ArrayList<>();
        _IMManager.instance.getMyGroups().addGroupChangedObserver(new GroupChangeObserverAdapter() {
            @Override
            public void onCreateGroup(Group group) {
                created.put(group.getGid(), group);
            }
        });
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(new GroupMemberChangedObserverAdapter() {
            @Override
            public void onAddGroupMember(long gid, List<GroupMember> members) {
                added.addAll(members);
            }

            @Override
            public void onRemoveGroupMember(long gid, List<String> uris) {
                removed.addAll(uris);
            }
        });

        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Team").put("owner_uri", "1001");
        // The POST response carries the new gid, which the wait and every later lookup use.
        final long gid = ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups", body).path("gid").asLong();
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return created.containsKey(gid);
            }
        });
        // The group object handed to the observer is the one the test changes, so the rename goes
        // through the client.
        Group group = created.get(gid);
        assertEquals("Team", group.getGroupName());
        // A group conversation id is "group:" plus the gid; gid 7, for example, gives group:7.
        assertEquals("group:" + gid, group.getConvid());
        assertNotNull(MyGroups.getInstance().getGroupByConversationId("group:" + gid));

        // The rename is checked in two places: the local row, read through the operator, and the
        // group record on the server.
        group.modifyGroupDetail(Collections.<String, Object>singletonMap("gname", "Team 2"));
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), "1001");
        assertEquals("Team 2", operator.dbGetGroup(gid).getGroupName());
        assertEquals("Team 2", server.get("/v0.2/groups/" + gid).path("gname").asText());

        // The invite result groups uids by outcome. 2002 under GroupJoinAccepted means it joined
        // at once, yet its member notice still comes by message, so receive is called again.
        Map<GroupJoinResultType, List<String>> invited = group.inviteMembers("2002");
        assertEquals(Collections.singletonList("2002"), invited.get(GroupJoinResultType.GroupJoinAccepted));
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !added.isEmpty();
            }
        });
        assertEquals("2002", added.get(0).getUri());
        assertNotNull(operator.dbGetGroupMemberByUri(gid, "2002"));

        // The test waits for the removal notice before checking that the local member row is gone.
        assertTrue(group.removeMember("2002"));
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return removed.contains("2002");
            }
        });
        assertNull(operator.dbGetGroupMemberByUri(gid, "2002"));
    }

    @Test
    public void aLaterSignInTakesTheGroupChangesAfterTheRevisionKeptAtTheFirst() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Crew").put("owner_uri", "1005");
        // Crew exists on the server before 1005's first sign-in.
        ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups", body);
        ImTestSupport.signIn("1005");
        // the first sign-in's full load keeps the user's group revision that the group server holds
        final List<JsonNode> log = server.items("/v0.2/users/1005/group_syn_log");
        // Waits until the stored group revision equals the rev of the last entry in the user's
        // group sync log on the server.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupConfig.getInstance().getGroupSynRev() == log.get(log.size() - 1).path("rev").asLong();
            }
        });
        ImTestSupport.signOut();
        // Crew 2 is created while 1005 is signed out, so the client has no notice of it before the
        // next sign-in.
        ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups", body.deepCopy().put("gname", "Crew 2"));
        ImTestSupport.signIn("1005");
        List<String> names = new ArrayList<>();
        for (Group group : MyGroups.getInstance().getGroupList()) {
            names.add(group.getGroupName());
        }
        // Sorting makes the check independent of the order of the group list.
        Collections.sort(names);
        assertEquals(Arrays.asList("Crew", "Crew 2"), names);
    }
}
