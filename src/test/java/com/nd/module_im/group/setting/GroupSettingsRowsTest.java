/*
 * Runs the group settings page (GroupDetailActivity) under Robolectric as the owner of a new
 * group. Each test taps a row by its title, follows the dialog, activity or activity-for-result
 * the row opens, and checks the effect on the server that ImTestSupport.startServer returns, on
 * the page, or in the local group store. ownGroup creates the group on the server with OWNER as
 * owner, signs in, and waits until the local group and its role data are loaded. tapRow then
 * builds a fresh page, waits for the row's title to appear, and clicks that row. The helpers find
 * rows and views by their position among their siblings, so they depend on the order of children
 * in the layouts. tearDown turns advanced verification off and signs out after each test.
 */
package com.nd.module_im.group.setting;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.group.activity.GroupJoinSettingActivity;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.module_im.group.activity.QrCodeShowActivity;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.module_im.group.setting.activity.GroupDetailActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The group settings rows of the group's owner: each opens its page, and the page does its work on
 * the group server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsRowsTest {
    /** A user of these tests alone: the roles the IM SDK stores for a user are read by role id across their groups. */
    private static final String OWNER = "5101";
    /**
     * Collection URL that ownGroup and aGroupMadeWhileSignedInHasItsOwnersRowsAndTakesFiles POST
     * new groups to; the gid is read from the reply's "gid" field.
     */
    private static final String GROUPS = "https://im-group.platform.example/v0.2/groups";

    /**
     * Runs after every test, whether or not it turned advanced verification on, so a true value
     * set on the AppFactory page config does not carry over into the next test's page.
     */
    @After
    public void tearDown() {
        advancedVerification(false);
        ImTestSupport.signOut();
    }

    /**
     * Writes the flag as the string "true" or "false" into the group-detail page's config. With it
     * off, the join-requests row opens a dialog (ownerLetsNobodyJoin). With it on, the row starts
     * GroupJoinSettingActivity for a result
     * (withAdvancedVerificationTheOwnerSetsWhoMayJoinOnItsPage).
     */
    private static void advancedVerification(boolean on) {
        AppFactory.instance().getConfigManager().getPageConfigBean(CompPage_GroupDetail.PAGE_CHAT_ID)
                .setProperty("use_advanced_group_verification", String.valueOf(on));
    }

    /** A group the signed-in user OWNER made: its owner, with every permission of the owner's role. */
    private static long ownGroup() throws Exception {
        // "Team" is the name the rename, QR and chat tests expect to find. request_policy starts
        // at 1, so the later checks for 3 can only pass if the page changed it.
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Team").put("owner_uri", OWNER)
                .put("gno", "778").put("request_policy", 1).put("invite_policy", 0);
        // The group is created before sign-in, so no ImTestSupport.receive is needed here.
        // aGroupMadeWhileSignedInHasItsOwnersRowsAndTakesFiles covers a group created after
        // sign-in, which does call receive.
        final long gid = ImTestSupport.request("POST", GROUPS, body).path("gid").asLong();
        ImTestSupport.signIn(OWNER);
        // The role data loads after the group itself, so the test waits for hasRoles before any
        // page is built; until then the page may not yet know the user's role in the group.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasRoles(gid);
            }
        });
        return gid;
    }

    /** The user's role in the group and the group's roles, which come in the background after the group. */
    private static boolean hasRoles(long gid) {
        // All three checks must hold: the local group exists, the user's role id in it is 1, and
        // the role with id 1 for this gid is stored in the database. The null test comes first so
        // that getRoleID is never called on a missing group.
        return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null
                && _IMManager.instance.getMyGroups().getLocalGroupByGid(gid).getRoleID() == 1
                && GroupRoleManager.INSTANCE.getRoleInfoByIDFromDb(RuntimeEnvironment.getApplication(), gid, 1) != null;
    }

    /**
     * Reads the tvTitle text of each child of llSettingItems, in order. A child without a title
     * adds "", so a title's index in the returned list always equals its row's child index; tapRow
     * and rowValue rely on that.
     */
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
        // setup() takes the activity through create, start and resume, so its views exist before
        // the wait below reads them.
        final GroupDetailActivity page = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        // Rows appear as the group data loads, so the test waits until the title is present. Only
        // after that does indexOf give a real index; the click on the following line would
        // otherwise call getChildAt(-1), which returns null.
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
        // Polls with peekNextStartedActivity, which leaves the intent in place, and then takes it
        // with getNextStartedActivity. A second call therefore waits for a further start rather
        // than returning the same intent again.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * When the title is absent, indexOf gives -1 and getChildAt(-1) returns null, so the result is
     * "" instead of a crash. That lets the polling in ownerLetsNobodyJoin and ownerRenamesTheGroup
     * keep waiting until the row shows its new value.
     */
    private static String rowValue(Activity page, String title) {
        View row = ((ViewGroup) page.findViewById(R.id.llSettingItems)).getChildAt(titles(page).indexOf(title));
        return row == null ? "" : ((TextView) row.findViewById(R.id.tvContent)).getText().toString();
    }

    private static ViewGroup content(Activity page) {
        // The first child of android.R.id.content is the root of the activity's own layout.
        // Callers then index its children by position, for example the member picker's list at 0
        // and its button at 1.
        return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void ownerAddsAFriendToTheGroup() throws Exception {
        // Befriending 2002 gives the member picker exactly one person to list, which the count
        // check and the single item click below rely on.
        final StandInServer server = ImTestSupport.startServer();
        final long gid = ownGroup();
        ImTestSupport.befriend(server, "2002");

        Intent picker = nextPage(tapRow(gid, "Add members"));
        final Activity select = Robolectric.buildActivity(
                SelectMemberActivity.class, picker).setup().get();
        ListView friends = (ListView) content(select).getChildAt(0);
        // Only the friend befriended above is listed. The item is clicked, then the picker's
        // second child, a Button, confirms the choice on the line after.
        assertEquals(1, friends.getCount());
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        ((Button) content(select).getChildAt(1)).performClick();
        // The picker finishes once the add has gone through, so its finishing is the signal that
        // the server can be read.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return select.isFinishing();
            }
        });
        // The member is checked on the server, at the group's members path under uid 2002, not on
        // the page.
        assertNotNull(server.get("/v0.2/groups/" + gid + "/members/2002"));
    }
    @Test
    public void ownerDissolvesTheGroup() throws Exception {
        final StandInServer server = ImTestSupport.startServer();
        final long gid = ownGroup();
        // The row first shows a MaterialDialog to confirm the dissolve. The positive button is
        // clicked on the next line.
        final GroupDetailActivity page = tapRow(gid, "Dissolve group");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Waits until both the page is finishing and the server no longer holds the group.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing() && server.get("/v0.2/groups/" + gid) == null;
            }
        });
        // The group must also be gone from the local store that the page read it from.
        assertEquals(null, _IMManager.instance.getMyGroups().getLocalGroupByGid(gid));
    }

    @Test
    public void ownerLetsNobodyJoin() throws Exception {
        final StandInServer server = ImTestSupport.startServer();
        final long gid = ownGroup();
        final GroupDetailActivity page = tapRow(gid, "Join requests");
        // With advanced verification off, the row shows a MaterialDialog whose choices are in a
        // RecyclerView.
        RecyclerView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // The dialog's RecyclerView has no size under Robolectric until it is measured and laid
        // out. Without this step getChildAt(2) would find no child. 480 by 2000 pixels leaves room
        // for the third choice.
        choices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 480, 2000);
        // Clicks the third choice. The test expects the server to then hold request_policy 3 and
        // the row to read "Nobody may join".
        choices.getChildAt(2).performClick();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.get("/v0.2/groups/" + gid).path("request_policy").asInt() == 3
                        && rowValue(page, "Join requests").equals("Nobody may join");
            }
        });
    }

    @Test
    public void ownerUploadsTheGroupAvatar() throws Exception {
        final StandInServer server = ImTestSupport.startServer();
        final long gid = ownGroup();
        // The avatar row starts ChooseACropImageActivity for a result, as the next lines check.
        // The test answers that request itself instead of running the cropper.
        GroupDetailActivity page = tapRow(gid, "Group avatar");
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ChooseACropImageActivity.class.getName(), chooser.intent.getComponent().getClassName());
        File picture = new File(page.getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 8 by 8 JPEG into the page's cache directory, so the upload has a file
            // to send and the download below has a known length to compare.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns the file path under the extra "crop_image_path", as the cropper's answer to the
        // intent it was started with.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("crop_image_path", picture.getAbsolutePath()));
        // The upload runs in the background. The "Changed" toast marks its end, and String.valueOf
        // keeps the comparison working while no toast has been shown yet.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Changed".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
        // The server's avatar session gives the folder; the uploaded file is expected in it under
        // the gid with a ".jpg" suffix.
        String folder = server.get("/v0.2/groups/" + gid + "/avatar_session").path("path").asText();
        HttpURLConnection download = (HttpURLConnection) new URL(server.url() + "/download?path="
                + URLEncoder.encode(folder + "/" + gid + ".jpg", "UTF-8")).openConnection();
        assertEquals(200, download.getResponseCode());
        // Only the byte count is compared: the served file must have the same length as the JPEG
        // the page was given.
        assertEquals(picture.length(), download.getContentLength());
    }

    @Test
    public void theQrCodeRowShowsTheGroupsCode() throws Exception {
        ImTestSupport.startServer();
        long gid = ownGroup();
        Intent intent = nextPage(tapRow(gid, "Group QR code"));
        // The QR page is built from the intent the row started, so it shows this group.
        Activity qr = Robolectric.buildActivity(QrCodeShowActivity.class, intent).setup().get();
        assertEquals("Group QR code", qr.getTitle().toString());
        // The first child of the layout is the group name, "Team" from ownGroup. The second is the
        // image, which ImTestSupport.scan decodes and compares with a link ending in the gid.
        assertEquals("Team", ((TextView) content(qr).getChildAt(0)).getText().toString());
        assertEquals("http://im.app.example/s/group/" + gid, ImTestSupport.scan((ImageView) content(qr).getChildAt(1)));
    }

    @Test
    public void theHistoryRowShowsTheGroupsMessages() throws Exception {
        ImTestSupport.startServer();
        long gid = ownGroup();
        IConversation chat = _IMManager.instance.getConversation(String.valueOf(gid), EntityGroupType.GROUP);
        // The message is sent before the history page opens, so it is already stored when the page
        // loads.
        ImTestSupport.send(chat, new SDPMessageImpl("text/plain", "minutes are up"));
        Intent intent = nextPage(tapRow(gid, "Chat history"));
        assertEquals(ChatHistoryMsgActivity.class.getName(), intent.getComponent().getClassName());
        ChatHistoryMsgActivity history = Robolectric.buildActivity(ChatHistoryMsgActivity.class, intent).setup().get();
        // The list is fetched once and polled, so the wait only works if the presenter adds into
        // this same list object rather than replacing it.
        final List<ISDPMessage> messages = history.getChatFragment().getPresenter().getSdpMessages();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.size() == 1;
            }
        });
        assertEquals("minutes are up", messages.get(0).getRawMessage());
    }

    /** Sends a file into the group from its chat page, and waits until the IM server has it. */
    private static void sendFile(final StandInServer server, final long gid, String name) throws Exception {
        // Writes a small text file into the app's files directory for the chat to send.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), "agenda".getBytes(StandardCharsets.UTF_8));
        // goChatActivity starts the chat through the application context, so the intent is read
        // from the application's shadow, not from an activity's.
        ActivityUtil.goChatActivity(RuntimeEnvironment.getApplication(), String.valueOf(gid), "", "Team", true);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        chat.get().getChatFragment().getPresenter().sendMessage(MessageFactory.createFileMessage(file.getPath()).create());
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A plain substring test on the serialized items. It passes only if convid, sender
                // and content_type appear next to each other in this order with these values, for
                // example "group:42" sent by OWNER as a file.
                return server.items("/im/messages").toString().contains("\"convid\":\"group:" + gid + "\",\"sender\":\""
                        + OWNER + "\",\"content_type\":\"file\"");
            }
        });
        chat.pause().stop().destroy(); // an open chat would still hear the next user's group load
    }

    /** A group made while signed in, the user's first: its owner's rows show, and a file goes into it. */
    @Test
    public void aGroupMadeWhileSignedInHasItsOwnersRowsAndTakesFiles() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        // Unlike ownGroup, this signs in first and only then creates the group, so the client
        // learns of the group while already signed in.
        ImTestSupport.signIn(OWNER);
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Team").put("owner_uri", OWNER);
        body.put("request_policy", 0).put("invite_policy", 0);
        final long gid = ImTestSupport.request("POST", GROUPS, body).path("gid").asLong();
        // Needed here because the group was created after sign-in. The wait that follows then gets
        // the same role data that ownGroup waits for.
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasRoles(gid);
            }
        });
        GroupDetailActivity page = tapRow(gid, "Dissolve group");
        assertTrue(titles(page).contains("Add members"));
        ShadowDialog.getLatestDialog().dismiss();
        sendFile(server, gid, "plan.txt");
    }

    @Test
    public void theFilesRowListsTheFilesSentToTheGroup() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        long gid = ownGroup();
        // A text message is sent as well as a file, so the single entry checked below shows that
        // the files row lists only files.
        IConversation chat = _IMManager.instance.getConversation(String.valueOf(gid), EntityGroupType.GROUP);
        ImTestSupport.send(chat, new SDPMessageImpl("text/plain", "see the plan"));
        sendFile(server, gid, "plan.txt");
        Intent intent = nextPage(tapRow(gid, "Group files"));
        Activity files = Robolectric.buildActivity(ChatFileListActivity_Group.class, intent).setup().get();
        ListView list = (ListView) content(files);
        assertEquals(1, list.getCount());
        // The list's item is the file's name itself, as getItemAtPosition returns it.
        assertEquals("plan.txt", list.getItemAtPosition(0));
    }

    @Test
    public void ownerWritesTheGroupsInvitation() throws Exception {
        final StandInServer server = ImTestSupport.startServer();
        final long gid = ownGroup();
        Intent intent = nextPage(tapRow(gid, "Group invitation"));
        // In the invitation page's layout, the text field is the first child and the control that
        // saves is the second. The test fills in the first and clicks the second.
        final Activity invitation = Robolectric.buildActivity(GroupInvitationDetailActivity.class, intent).setup().get();
        ((EditText) content(invitation).getChildAt(0)).setText("Welcome to the team");
        content(invitation).getChildAt(1).performClick();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return invitation.isFinishing();
            }
        });
        // The saved text is read back from the server's invitation resource for the group.
        assertEquals("Welcome to the team", server.get("/v0.2/groups/" + gid + "/invitation").path("content").asText());
    }
    @Test
    public void thePickerLeavesOutThoseThereAndRefusesMoreThanItsLimit() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        // This test needs no group. The picker is started directly from a plain Activity, after
        // signing in and making three friends.
        ImTestSupport.signIn(OWNER);
        ImTestSupport.befriend(server, "2002", "2003", "2004");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 2003 is passed in the list of users to leave out. The last argument is the text the
        // picker shows when a pick goes over its limit.
        SelectMemberActivity.start(caller, new ArrayList<>(Arrays.asList("2003")), new SelectMemberActivity.AddMemberAction(1),
                1, "Choose at most 1 people");
        Activity select = Robolectric.buildActivity(SelectMemberActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
        ListView friends = (ListView) content(select).getChildAt(0);
        // Three friends less the one left out gives 2 rows.
        assertEquals(2, friends.getCount());
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        // The second pick goes over the limit, so it must bring up the toast and leave only the
        // first item checked.
        friends.performItemClick(friends.getChildAt(1), 1, 1);
        assertEquals("Choose at most 1 people", ShadowToast.getTextOfLatestToast());
        assertEquals(1, friends.getCheckedItemCount());
        assertTrue(friends.isItemChecked(0));
    }
    @Test
    public void withAdvancedVerificationTheOwnerSetsWhoMayJoinOnItsPage() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        long gid = ownGroup();
        // Must be set before tapRow, because the row reads the property when it is clicked.
        advancedVerification(true);
        GroupDetailActivity page = tapRow(gid, "Join requests");
        ShadowActivity.IntentForResult setting = shadowOf(page).getNextStartedActivityForResult();
        // The row starts GroupJoinSettingActivity for a result with request code 4099. The page
        // built next uses that intent.
        assertEquals(4099, setting.requestCode);
        final Activity join = Robolectric.buildActivity(GroupJoinSettingActivity.class, setting.intent).setup().get();
        ListView policies = (ListView) content(join);
        // Clicks the third policy. This page saves through the group's request_policy resource, a
        // different server path from the one the dialog in ownerLetsNobodyJoin changes.
        policies.performItemClick(policies.getChildAt(2), 2, 2);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return join.isFinishing();
            }
        });
        // The page must finish with RESULT_OK, which is what the settings page receives as its
        // result.
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        assertEquals(3, server.get("/v0.2/groups/" + gid + "/request_policy").path("policy").asInt());
    }

    /** The new name shows on the row and on the contact page, which lists the user's groups. */
    @Test
    public void ownerRenamesTheGroup() throws Exception {
        final StandInServer server = ImTestSupport.startServer();
        final long gid = ownGroup();
        final GroupDetailActivity page = tapRow(gid, "Group name");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The rename dialog's input starts with the current name, "Team", before it is replaced.
        assertEquals("Team", dialog.getInputEditText().getText().toString());
        dialog.getInputEditText().setText("Crew");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Crew".equals(server.get("/v0.2/groups/" + gid).path("gname").asText());
            }
        });
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Crew".equals(rowValue(page, "Group name"));
            }
        });
        // A new ContactActivity loads the user's groups. Its list must contain the new name; the
        // names are used as the failure message so a wrong list can be seen.
        Activity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ListView groups = (ListView) contacts.findViewById(R.id.lv_contacts);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < groups.getCount(); i++) {
            names.add(groups.getItemAtPosition(i));
        }
        assertTrue(names.toString(), names.contains("Crew"));
    }

    /** The members row opens the members page, which lists each member under its role. */
    @Test
    public void theMembersRowListsTheMembersWithTheirRoles() throws Exception {
        ImTestSupport.startServer();
        final long gid = ownGroup();
        // a user no other test names, whose name no earlier test has cached (the row shows the uid)
        _IMManager.instance.getMyGroups().getLocalGroupByGid(gid).inviteMembers("2077");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra(GroupDetailActivity.KEY_GID, gid);
        final GroupDetailActivity page = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        // The member-count row appears later than the rest, so the test waits for tvMemberCount
        // before looking for the row that holds it.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.tvMemberCount) != null;
            }
        });
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.llSettingItems);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.tvMemberCount) != null) {
                rows.getChildAt(i).performClick();
            }
        }
        Activity members = Robolectric.buildActivity(GroupMemberShowActivity.class, nextPage(page)).setup().get();
        final ListView list = (ListView) members.findViewById(R.id.group_member_base_list);
        // getChildCount counts the list rows that are laid out, not the adapter's items, so the
        // wait lasts until both members are drawn.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        // The owner is listed first, and each row reads as its role followed by its uid, as joined
        // by texts.
        assertEquals("owner " + OWNER, texts(list.getChildAt(0)));
        assertEquals("member 2077", texts(list.getChildAt(1)));
    }

    /**
     * Depth-first joining of the text of every TextView under the view, with one space between
     * non-empty parts. For example, children "owner", "" and "5101" give "owner", then still
     * "owner", then "owner 5101". Views that are neither a TextView nor a ViewGroup add "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            all.append(all.length() > 0 && !text.isEmpty() ? " " : "").append(text);
        }
        return all.toString();
    }
}
