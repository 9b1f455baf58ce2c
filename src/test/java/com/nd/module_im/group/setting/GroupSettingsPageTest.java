/*
 * Exercises the group settings page GroupDetailActivity and flows around it under Robolectric,
 * each test against a server started through ImTestSupport. joinGroup creates a group as another
 * user and signs in the invited member. rowTexts reads each settings row as title or
 * title=content, and awaitQuitRow polls until the fully loaded rows are in place. The page tests
 * assert on these helpers' results. Tests cover what a member sees, quitting, a dissolve by the
 * owner, a quit the server refuses, a failed join through JoinGroupPresenter, the chat pictures
 * row, sending in a group chat, and a group added while signed in whose role query is refused.
 */
package com.nd.module_im.group.setting;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import android.widget.EditText;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.im.activity.ChatImageListActivity;

import java.io.File;
import java.io.FileOutputStream;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.hy.android.course.ECourseNotesJobTest;
import com.nd.smartcan.appfactory.AppFactory;
import android.widget.ListView;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.module_im.group.f.JoinGroupPresenter;
import com.nd.module_im.group.presenter.IJoinGroupPresenter;
import com.nd.module_im.group.setting.activity.GroupDetailActivity;
import com.nd.module_im.group.setting.activity.GroupDetailLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.sdk._IMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The group settings page: its rows follow the group's detail and the user's role, and a member
 * quits the group from it; joining a recommended group reports the SDK's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsPageTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    /** A group of another user that the signed-in user was invited to. */
    private static long joinGroup(String owner, final String member) throws Exception {
        // The group gets gno 778 and both policies 0; the page tests later expect the row Group
        // number=778.
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Team").put("owner_uri", owner)
                .put("gno", "778").put("request_policy", 0).put("invite_policy", 0);
        String groups = "https://im-group.platform.example/v0.2/groups";
        // The gid comes from the create response and is used in every later path for this group.
        final long gid = ImTestSupport.request("POST", groups, body).path("gid").asLong();
        ObjectNode invite = StandInServer.JSON.createObjectNode();
        invite.putArray("uids").add(member);
        ImTestSupport.request("POST", groups + "/" + gid + "/members", invite);
        // The member signs in only after the invite. The await returns once the group is in the
        // local group list, so callers can open pages for it at once.
        ImTestSupport.signIn(member);
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null;
            }
        });
        return gid;
    }

    /**
     * Reads llSettingItems children in order, so an index in the returned list is also the child
     * index to click.
     */
    private static List<String> rowTexts(GroupDetailActivity page) {
        List<String> texts = new ArrayList<>();
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.llSettingItems);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.tvTitle);
            // The members row has no tvTitle; its text is in tvMemberCount. Each row must hold one
            // of the two views.
            if (title == null) {
                title = (TextView) rows.getChildAt(i).findViewById(R.id.tvMemberCount);
            }
            TextView content = (TextView) rows.getChildAt(i).findViewById(R.id.tvContent);
            // Rows without tvContent give only their title, so Quit group and Members (2) carry no
            // equals sign.
            texts.add(title.getText() + (content == null ? "" : "=" + content.getText()));
        }
        return texts;
    }

    /**
     * Waits until the page has loaded the whole detail (its loading gone, the members in): only then its rows stay.
     * The members row tells the count from the group at once; its two avatars come when the members are loaded.
     */
    private static void awaitQuitRow(final GroupDetailActivity page) throws Exception {
        // All four must hold in one poll. The rows must include the quit row and Members (2), and
        // exactly two avatar children must be shown. The latest dialog must be absent or no longer
        // showing.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = rowTexts(page);
                ViewGroup avatars = (ViewGroup) page.findViewById(R.id.llMembers);
                int shownAvatars = 0;
                // A missing llMembers counts as zero avatars instead of failing.
                for (int i = 0; avatars != null && i < avatars.getChildCount(); i++) {
                    shownAvatars += avatars.getChildAt(i).isShown() ? 1 : 0;
                }
                return shown.contains("Quit group") && shown.contains("Members (2)") && shownAvatars == 2
                        && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            }
        });
    }

    @Test
    public void memberSeesTheGroupAndQuitsIt() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        // 7601 owns the group and 7602 is the signed-in member.
        final long gid = joinGroup("7601", "7602");

        // openGroupDetail starts an activity on the application; the intent it started is taken
        // and built into the page, so the page gets the launcher's extras.
        GroupDetailLauncher.openGroupDetail(RuntimeEnvironment.getApplication(), gid);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<GroupDetailActivity> controller = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup();
        final GroupDetailActivity page = controller.get();
        awaitQuitRow(page);
        List<String> rows = rowTexts(page);
        assertTrue(rows.toString(), rows.contains("Group name=Team"));
        assertTrue(rows.toString(), rows.contains("Group number=778"));
        assertTrue(rows.toString(), rows.contains("Members (2)"));
        // A plain member sees neither the dissolve row nor the add members row.
        assertFalse(rows.toString(), rows.contains("Dissolve group"));
        assertFalse(rows.toString(), rows.contains("Add members"));
        // a member's avatar opens the user's home page, as the app's configuration routes the IM's portrait tap
        ((ViewGroup) page.findViewById(R.id.llMembers)).getChildAt(0).performClick();
        // Idling the main looper lets the routed click start its activity before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(PblOthersActivity.class.getName(), home.getComponent().getClassName());
        // Either avatar may be first, so the uid may be either member.
        assertTrue(Arrays.asList("7601", "7602").contains(home.getStringExtra("uid")));

        ViewGroup list = (ViewGroup) page.findViewById(R.id.llSettingItems);
        // The quit row's child is found by its index in rowTexts; the confirm dialog it opens is
        // accepted with its positive button.
        list.getChildAt(rows.indexOf("Quit group")).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A finished quit must close the page, drop the group locally and remove 7602's
                // member entry on the server, where get then returns null.
                return page.isFinishing() && _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) == null
                        && server.get("/v0.2/groups/" + gid + "/members/7602") == null;
            }
        });
        assertNull(_IMManager.instance.getMyGroups().getLocalGroupByGid(gid));
        controller.destroy();
    }

    @Test
    public void aGroupItsOwnerDissolvesLeavesTheMembersApp() throws Exception {
        ImTestSupport.startServer();
        final long gid = joinGroup("7641", "7642");
        // the owner's app dissolves it
        ImTestSupport.request("DELETE", "https://im-group.platform.example/v0.2/groups/" + gid, null);
        // After receive, the member's local group list must lose the group.
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) == null;
            }
        });
        // the member's next sign-in syncs the member's groups: the group stays gone
        ImTestSupport.signOut();
        ImTestSupport.signIn("7642");
        // Signing in again must not bring the dissolved group back.
        assertNull(_IMManager.instance.getMyGroups().getLocalGroupByGid(gid));
    }

    @Test
    public void aQuitTheServerRefusesKeepsThePageWithTheReason() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        final long gid = joinGroup("7611", "7613");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra(GroupDetailActivity.KEY_GID, gid);
        ActivityController<GroupDetailActivity> controller = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup();
        final GroupDetailActivity page = controller.get();
        // The rows are waited for before the member entry is removed, so the page is fully loaded
        // when the quit is tried.
        awaitQuitRow(page);
        // The member is gone on the server already: the quit is refused there.
        server.remove("/v0.2/groups/" + gid + "/members/7613");
        ViewGroup list = (ViewGroup) page.findViewById(R.id.llSettingItems);
        list.getChildAt(rowTexts(page).indexOf("Quit group")).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // A refused quit must toast Group not quit; the page stays open and the group stays in the
        // local list.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Group not quit".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
        assertFalse(page.isFinishing());
        assertTrue(_IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null);
        controller.destroy();
    }

    @Test
    public void joiningARecommendedGroupReportsTheFailure() throws Exception {
        // Records the order of the view callbacks.
        final List<String> calls = new ArrayList<>();
        new JoinGroupPresenter(new IJoinGroupPresenter.IView() {
            @Override
            public void showPending() {
                calls.add("pending");
            }

            @Override
            public void dismissPending() {
                calls.add("dismissed");
            }

            @Override
            public void onJoinSuccess() {
                calls.add("joined");
            }

            @Override
            public void onJoinFaild(Throwable ex) {
                calls.add("failed");
            }
        }).joinGroup(5, 9);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // dismissed is the last expected callback, so once it is recorded the whole
                // sequence is in.
                return calls.contains("dismissed");
            }
        });
        assertEquals("[pending, failed, dismissed]", calls.toString());
    }

    @Test
    public void chatPicturesRowOpensTheGroupsPictures() throws Exception {
        ImTestSupport.startServer();
        final long gid = joinGroup("7621", "7624");
        // An 8x8 PNG is written to the app's files directory and sent as a picture message,
        // followed by a text message; only the picture must reach the pictures grid.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "team.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(gid), EntityGroupType.GROUP);
        ImTestSupport.send(conversation, MessageFactory.createPictureMessage(picture.getPath()).create());
        ImTestSupport.send(conversation, MessageFactory.createTextMessage("nice").create());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra(GroupDetailActivity.KEY_GID, gid);
        ActivityController<GroupDetailActivity> controller = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup();
        final GroupDetailActivity page = controller.get();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pictures row has empty content, so it reads Chat pictures=.
                return rowTexts(page).contains("Chat pictures=");
            }
        });
        ViewGroup list = (ViewGroup) page.findViewById(R.id.llSettingItems);
        list.getChildAt(rowTexts(page).indexOf("Chat pictures=")).performClick();
        // Clicking the row must start ChatImageListActivity, which is then built from that intent.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatImageListActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ChatImageListActivity> images = Robolectric.buildActivity(ChatImageListActivity.class, opened).setup();
        final GridView grid = (GridView) images.get().findViewById(R.id.chat_imagelist_gridview);
        // The grid must settle on exactly one item, the picture and not the text message.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
            }
        });
        assertEquals("file://" + picture.getPath(), ((Info) grid.getAdapter().getItem(0)).getUrl());
        images.destroy();
        controller.destroy();
    }

    @Test
    public void groupChatSendsToTheOtherMembers() throws Exception {
        final StandInServer server = ImTestSupport.startServer();
        long gid = joinGroup("7631", "7635");
        ActivityUtil.goChatActivity(RuntimeEnvironment.getApplication(), String.valueOf(gid), "", "Team", true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = controller.get();
        // A group chat must be served by ChatFragment_Group.
        assertTrue(chat.getChatFragment() instanceof ChatFragment_Group);
        ((EditText) chat.findViewById(R.id.etInput)).setText("hello team");
        chat.findViewById(R.id.btnSend).performClick();
        // The typed text must reach the other member 7631's messages on the server; the check
        // looks for the content field in their JSON text.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.items("/users/7631/messages").toString().contains("\"content\":\"hello team\"");
            }
        });
        // The chat's presenter must also hold it as its last message.
        List<ISDPMessage> shown = chat.getChatFragment().getPresenter().getSdpMessages();
        assertEquals("hello team", shown.get(shown.size() - 1).getRawMessage());
        controller.destroy();
    }

    /**
     * A group the user is added to while signed in, whose roles the group server refuses to give: it is still told
     * to the app, shows on the contact page, and opened from there its members' page lists its two members.
     */
    @Test
    public void aGroupJoinedWhileSignedInShowsWithItsMembersThoughItsRolesAreRefused() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("7652");
        String groups = "https://im-group.platform.example/v0.2/groups";
        // The group is created with owner 7651 while 7652 is already signed in, before 7652 is
        // invited.
        final long gid = ImTestSupport.request("POST", groups, StandInServer.JSON.createObjectNode()
                .put("gname", "Refused").put("owner_uri", "7651")
                .put("request_policy", 0).put("invite_policy", 0)).path("gid").asLong();
        // The route answers 503 only when the query's items are exactly this one gid, and returns
        // null for any other body.
        server.route("POST", ".*/groups/actions/query_roles", call -> call.body.path("items").toString()
                .equals("[" + gid + "]") ? new StandInServer.Reply(503, null) : null);
        final List<Long> told = new ArrayList<>();
        // The observer records each gid passed to onAddGroup.
        IGroupChangedObserver observer = new GroupChangeObserverAdapter() {
            @Override
            public void onAddGroup(Group group) {
                told.add(group.getGid());
            }
        };
        _IMManager.instance.getMyGroups().addGroupChangedObserver(observer);
        ObjectNode invite = StandInServer.JSON.createObjectNode();
        invite.putArray("uids").add("7652");
        ImTestSupport.request("POST", groups + "/" + gid + "/members", invite);
        ImTestSupport.receive();
        try {
            ImTestSupport.await(() -> told.contains(gid));
        } finally {
            _IMManager.instance.getMyGroups().removeGroupChangedObserver(observer);
        }
        // The contact page is opened through its cmp address, and idling the looper lets it start
        // before its intent is read.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/contact");
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<ContactActivity> contacts = Robolectric.buildActivity(ContactActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ListView list = (ListView) contacts.get().findViewById(R.id.lv_contacts);
        List<String> shown = new ArrayList<>();
        // Each child of lv_contacts is read as a TextView holding a name.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertTrue(shown.toString(), shown.contains("Refused"));
        // the user opens it: its chat, the chat's title (the group's settings), the members row (its members' page)
        ECourseNotesJobTest.touch(list.getChildAt(shown.indexOf("Refused")));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(contacts.get()).getNextStartedActivity()).setup();
        ECourseNotesJobTest.touch(chat.get().findViewById(R.id.tvChatTitle));
        ActivityController<GroupDetailActivity> detail = Robolectric.buildActivity(GroupDetailActivity.class,
                shadowOf(chat.get()).getNextStartedActivity()).setup();
        awaitQuitRow(detail.get());
        ViewGroup rows = (ViewGroup) detail.get().findViewById(R.id.llSettingItems);
        ECourseNotesJobTest.touch(rows.getChildAt(rowTexts(detail.get()).indexOf("Members (2)")));
        ActivityController<GroupMemberShowActivity> members = Robolectric.buildActivity(GroupMemberShowActivity.class,
                shadowOf(detail.get()).getNextStartedActivity()).setup();
        final ListView names = (ListView) members.get().findViewById(R.id.group_member_base_list);
        // This test puts no nick names on the server, and the two expected names are the members'
        // uids, each shown with a laid-out width.
        ImTestSupport.await(() -> names.getChildCount() == 2);
        List<String> memberNames = new ArrayList<>();
        for (int i = 0; i < names.getChildCount(); i++) {
            TextView name = (TextView) names.getChildAt(i).findViewById(R.id.tvName);
            assertTrue(name.isShown() && name.getWidth() > 0);
            memberNames.add(name.getText().toString());
        }
        assertEquals("[7651, 7652]", memberNames.toString());
        // The activities are destroyed from the last opened back to the first.
        members.destroy();
        detail.destroy();
        chat.destroy();
        contacts.destroy();
    }
}
