/*
 * Signs in as 7501 and creates a group with a notice. It then pushes two group system messages,
 * waiting after each until the local database shows it: one defines role 1 with EDIT_INFO, and one
 * puts 7501 in role 1. With that role, the notice page opens already editable. It refuses an empty
 * notice with a toast, and it saves a new notice to the group service, which locks the field
 * again. On the introduction page the menu item first turns editing on, then saves. That page
 * accepts an empty text but answers an unchanged one with a toast.
 */
package com.nd.module_im.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.module_im.R;
import com.nd.module_im.group.activity.GroupShowIntroductionActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;

import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Group notice and introduction pages: a member whose role may edit the group's info opens the
 * notice to edit it at once, may not save it empty, and saves it to the group service; the
 * introduction may be saved empty but not unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticePageTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    /** A group system message from the group service, as the IM server delivers it. */
    private static void push(StandInServer server, ObjectNode body) throws Exception {
        // The body travels as the string content of a system/json message in the group_helper
        // conversation, sent by "0" to 7501's message list.
        server.add("/users/7501/messages", StandInServer.JSON.createObjectNode().put("conv_id", "group_helper")
                .put("sender", "0").put("content_type", "system/json").put("content", body.toString()).put("entity_type", 0));
        ImTestSupport.receive();
    }

    @Test
    public void ownerEditsTheNotice() throws Exception {
        final StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("7501");
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Team").put("owner_uri", "7501")
                .put("notice", "Welcome");
        // The gid is read as a long here because the group lookups and the page starters below
        // take it in that form.
        final long gid = ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups", body).path("gid").asLong();
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the group and its members are stored before the roles change
                return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null && GroupFactory
                        .getGroupOperator(IMSDKGlobalVariable.getContext(), "7501").dbGetGroupMemberByUri(gid, "7501") != null;
            }
        });
        // Role 1, named Owner, gets EDIT_INFO, the permission the pages check before they allow
        // editing.
        ObjectNode roles = StandInServer.JSON.createObjectNode().put("cmd", "GRP_ROLE_CHANGED").put("gid", gid);
        roles.putArray("role_list").addObject().put("role_id", 1).put("role_name", "Owner").putArray("perm_list")
                .add("EDIT_INFO");
        push(server, roles);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GroupRoleInfo role = GroupRoleDbOperator.INSTANCE.getGroupRoleInfo(IMSDKGlobalVariable.getContext(), gid, 1);
                // The raw role data is matched as text, so any stored form that contains EDIT_INFO
                // passes.
                return role != null && String.valueOf(role.getRoleRaw()).contains("EDIT_INFO");
            }
        });
        ObjectNode mine = StandInServer.JSON.createObjectNode().put("cmd", "GRP_MB_ROLE_CHANGED").put("gid", gid)
                .put("role_id", 1);
        mine.putArray("members").add("7501");
        push(server, mine);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The group row's role id shows that 7501 now holds role 1, so the pages will find
                // the edit permission.
                return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), "7501").dbGetGroup(gid).getRoleID() == 1;
            }
        });

        GroupShowNoticeActivity.start(RuntimeEnvironment.getApplication(), gid, true);
        // Robolectric records started activities instead of running them. The intent that start
        // built, with its extras, is taken back and used to build the page.
        Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<GroupShowNoticeActivity> controller =
                Robolectric.buildActivity(GroupShowNoticeActivity.class, started).setup();
        final GroupShowNoticeActivity page = controller.get();
        final EditText edit = (EditText) page.findViewById(R.id.groupshow_edit);
        // A non-null key listener means the field accepts typing. Starting with true should put
        // the page straight into edit mode.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.getKeyListener() != null;
            }
        });
        assertEquals("Welcome", edit.getText().toString());
        // One RoboMenuItem with the menu_setting id serves as the save press on both pages.
        MenuItem save = new RoboMenuItem(R.id.menu_setting);

        edit.setText("");
        page.onOptionsItemSelected(save);
        // An empty notice is rejected with this toast before anything reaches the server.
        assertEquals(page.getString(R.string.im_chat_group_notice_cant_be_empty), ShadowToast.getTextOfLatestToast());

        edit.setText("Meeting at three");
        page.onOptionsItemSelected(save);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The save counts as done only when the field has locked and the server holds the
                // new notice. Either one alone could be seen before the other.
                return edit.getKeyListener() == null
                        && "Meeting at three".equals(server.get("/v0.2/groups/" + gid).path("notice").asText());
            }
        });
        assertEquals("Meeting at three", edit.getText().toString());
        assertEquals("Meeting at three", server.get("/v0.2/groups/" + gid).path("notice").asText());
        // The notice page is torn down before the introduction page is built, so only one page is
        // live at a time.
        controller.pause().stop().destroy();

        // The introduction, unlike the notice, may be saved empty, but not unchanged.
        final ActivityController<GroupShowIntroductionActivity> intro = Robolectric.buildActivity(GroupShowIntroductionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupShowIntroductionActivity.class).putExtra("groupId", gid)).setup();
        final EditText introEdit = (EditText) intro.get().findViewById(R.id.groupshow_edit);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Selectable text shows the introduction has loaded in its read-only state.
                return introEdit.isTextSelectable();
            }
        });
        // In the read-only state this press turns editing on; the press after the text changes is
        // the save.
        intro.get().onOptionsItemSelected(save);
        introEdit.setText("Our team");
        intro.get().onOptionsItemSelected(save);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return introEdit.getKeyListener() == null
                        && "Our team".equals(server.get("/v0.2/groups/" + gid).path("introduction").asText());
            }
        });
        // The first press reopens editing. The second saves the unchanged "Our team", which gives
        // the content-is-same toast instead of a request.
        intro.get().onOptionsItemSelected(save);
        intro.get().onOptionsItemSelected(save);
        // The expected text comes from the notice page's resources, which are the same for both
        // pages.
        assertEquals(page.getString(R.string.im_chat_group_content_is_same), ShadowToast.getTextOfLatestToast());
        // Clearing the text is a real change, and an empty introduction is allowed, so this one is
        // saved.
        introEdit.setText("");
        intro.get().onOptionsItemSelected(save);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return introEdit.getKeyListener() == null
                        && "".equals(server.get("/v0.2/groups/" + gid).path("introduction").asText());
            }
        });
        intro.pause().stop().destroy();
    }
}
