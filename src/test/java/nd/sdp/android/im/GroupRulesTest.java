/*
 * Exercises group levels, roles and policies for signed-in users against StandInServer. Helpers
 * queue system/json commands from sender 0 in the group_helper conversation for a user, and create
 * a group on the server and wait until the client reports it through onCreateGroup. Each test
 * pushes level or role commands, calls receive, waits on the database or on observers, and checks
 * the stored level, role names and permissions. The join policy, invitation and recommend option
 * are then set and read back through the client's calls.
 */
package nd.sdp.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Group roles and policies: the role system messages store a group's roles and the member's new
 * role with its permissions; the join policy, the invitation and the recommended-groups option are
 * set on the server and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRulesTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    /**
     * Targets user 1001, the user two of the tests sign in as.
     */
    private static void push(StandInServer server, ObjectNode body) {
        push(server, "1001", body);
    }

    /**
     * Adds one message to the user's message list on the server. The command is embedded as a JSON
     * string in content, so it travels as text inside the message; tests call receive after
     * pushing.
     */
    private static void push(StandInServer server, String uid, ObjectNode body) {
        server.add("/users/" + uid + "/messages", StandInServer.JSON.createObjectNode().put("conv_id", "group_helper")
                .put("sender", "0").put("content_type", "system/json").put("content", body.toString()).put("entity_type", 0));
    }

    /**
     * Registers a temporary observer, creates the group on the server, calls receive and waits for
     * the creation notice. The observer is then removed so later notices do not keep adding to
     * this list; the first group told is returned.
     */
    private static Group createGroup(String owner, String name) throws Exception {
        final List<Group> created = new ArrayList<>();
        GroupChangeObserverAdapter observer = new GroupChangeObserverAdapter() {
            @Override
            public void onCreateGroup(Group group) {
                created.add(group);
            }
        };
        _IMManager.instance.getMyGroups().addGroupChangedObserver(observer);
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", name).put("owner_uri", owner);
        ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups", body);
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !created.isEmpty();
            }
        });
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(observer);
        return created.get(0);
    }

    /**
     * Builds a level-up command naming the group and the grade_id; upgrade(7, 2), for example,
     * gives cmd GRP_GRADE_UP with group_info.gid 7 and setting_info.grade_id 2.
     */
    private static ObjectNode upgrade(long gid, int levelId) {
        ObjectNode message = StandInServer.JSON.createObjectNode().put("cmd", "GRP_GRADE_UP");
        message.putObject("group_info").put("gid", gid);
        message.putObject("setting_info").put("grade_id", levelId);
        return message;
    }

    @Test
    public void levelMessagesMoveTheGroupLevelOnceLevelsAreOn() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        // Two grades are put on the server before sign-in; their distinct names show which level
        // the group ends on.
        ObjectNode grades = StandInServer.JSON.createObjectNode();
        grades.putArray("items").add(StandInServer.JSON.createObjectNode().put("grade_id", 1).put("level", 1).put("name", "Bronze"))
                .add(StandInServer.JSON.createObjectNode().put("grade_id", 2).put("level", 2).put("name", "Silver"));
        server.put("/v0.2/grades", grades);
        ImTestSupport.signIn("1002");
        // The test waits until the level function reports enabled before it creates the group and
        // pushes level messages.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupManager.getInstance().isLevelFunctionEnable().toBlocking().first();
            }
        });
        final List<Group> changed = new ArrayList<>();
        _IMManager.instance.getMyGroups().addGroupChangedObserver(new GroupChangeObserverAdapter() {
            @Override
            public void onGroupLevelChanged(Group group) {
                changed.add(group);
            }
        });
        long gid = createGroup("1002", "Guild").getGid();

        // Two upgrades in a row: the group should end at grade 2, with grade 1 kept as its last
        // level.
        push(server, "1002", upgrade(gid, 1));
        push(server, "1002", upgrade(gid, 2));
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return changed.stream().anyMatch(group -> group.getGid() == gid);
            }
        });
        // The stored row is read from the database for user 1002, not taken from the observer's
        // group.
        Group stored = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), "1002").dbGetGroup(gid);
        assertEquals(2, stored.getLevelID());
        assertEquals(1, stored.getLastLevelID());
        assertEquals("Silver", stored.getUpgradeLevelInfo().toBlocking().first().getLevelName());
        assertEquals(1, changed.stream().filter(group -> group.getGid() == gid).count()); // groups an earlier test made for the user may load too
    }

    @Test
    public void aRoleSentWithoutPermissionsGrantsNone() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        final long gid = createGroup("1001", "Choir").getGid();
        // Role 4 is sent with a name but no perm_list array.
        ObjectNode hierarchy = StandInServer.JSON.createObjectNode().put("cmd", "GRP_ROLE_CHANGED").put("gid", gid);
        hierarchy.putArray("role_list").addObject().put("role_id", 4).put("role_name", "Guest");
        push(server, hierarchy);
        ImTestSupport.receive();
        // Waits until the role row is stored; the manager then reads it back, and it must allow no
        // invites.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupRoleDbOperator.INSTANCE.getGroupRoleInfo(IMSDKGlobalVariable.getContext(), gid, 4) != null;
            }
        });
        RoleInfo guest = GroupRoleManager.INSTANCE.getRoleInfoByIDFromDb(IMSDKGlobalVariable.getContext(), gid, 4);
        assertEquals("Guest", guest.getName());
        assertFalse(guest.isAllowInvite());
    }

    @Test
    public void rolesPoliciesAndInvitationAreKept() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        final List<Group> created = new ArrayList<>();
        final List<RoleInfo> roles = new ArrayList<>();
        _IMManager.instance.getMyGroups().addGroupChangedObserver(new GroupChangeObserverAdapter() {
            @Override
            public void onCreateGroup(Group group) {
                created.add(group);
            }
        });
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(new GroupMemberChangedObserverAdapter() {
            @Override
            public void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo roleInfo) {
                roles.add(roleInfo);
            }
        });
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Club").put("owner_uri", "1001");
        // The POST response gives the gid used by the waits, the pushed commands and the database
        // reads.
        final long gid = ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups", body).path("gid").asLong();
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the group's members are stored before the roles change
                return !created.isEmpty() && GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), "1001")
                        .dbGetGroupMemberByUri(gid, "1001") != null;
            }
        });
        Group group = created.get(0);

        // Defines role 3 as Helper with INVITE as its only permission.
        ObjectNode hierarchy = StandInServer.JSON.createObjectNode().put("cmd", "GRP_ROLE_CHANGED").put("gid", gid);
        hierarchy.putArray("role_list").addObject().put("role_id", 3).put("role_name", "Helper").putArray("perm_list")
                .add("INVITE");
        push(server, hierarchy);
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupRoleDbOperator.INSTANCE.getGroupRoleInfo(IMSDKGlobalVariable.getContext(), gid, 3) != null;
            }
        });
        // The member's role change is pushed only after role 3 is stored, and it moves member 1001
        // into that role.
        ObjectNode changed = StandInServer.JSON.createObjectNode().put("cmd", "GRP_MB_ROLE_CHANGED").put("gid", gid)
                .put("role_id", 3);
        changed.putArray("members").add("1001");
        push(server, changed);
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !roles.isEmpty();
            }
        });
        // The observer and the database row are waited for separately, since the notice alone does
        // not show that the stored group carries role 3.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Group group = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), "1001").dbGetGroup(gid);
                return group != null && group.getRoleID() == 3;
            }
        });
        assertEquals("Helper", roles.get(0).getName());
        assertTrue(roles.get(0).isAllowInvite());
        // Helper has no remove-member permission because only INVITE was listed.
        assertFalse(roles.get(0).isAllowRemoveMember());
        assertEquals(3, GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), "1001").dbGetGroup(gid).getRoleID());

        // Policy 2 with a question is set. The policy returned by modifyJoinPolicy is checked, and
        // the one read back by getJoinPolicy must keep the question and be marked selected.
        ModelGroupJoinPolicy approve = new ModelGroupJoinPolicy();
        approve.setPolicy(2);
        approve.setQuestion("Who?");
        GroupJoinPolicy wanted = new GroupJoinPolicy();
        wanted.setfromJoinPolicy(approve);
        assertEquals(2, group.modifyJoinPolicy(wanted).getJoinPolicys().get(0).getPolicy());
        ModelGroupJoinPolicy read = (ModelGroupJoinPolicy) group.getJoinPolicy().getJoinPolicys().get(0);
        assertEquals("Who?", read.getQuestion());
        assertTrue(read.isSelected());

        ModifyInvitationParam invitation = new ModifyInvitationParam();
        invitation.setContent("Join the club");
        // The invitation content written here must be the content getInvitation returns.
        group.modifyInvitation(invitation);
        assertEquals("Join the club", group.getInvitation().getContent());

        // enable returns true and the option reads back as on; after disable it reads back as off.
        // The result of disable itself is only waited for.
        assertTrue(GroupManager.getInstance().getRecommendFunction().enable().toBlocking().first());
        assertTrue(GroupManager.getInstance().getRecommendFunction().isEnable().toBlocking().first());
        GroupManager.getInstance().getRecommendFunction().disable().toBlocking().first();
        assertFalse(GroupManager.getInstance().getRecommendFunction().isEnable().toBlocking().first());
    }
}
