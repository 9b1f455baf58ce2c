/*
 * Drives a full forward flow against a local test server. It creates a group owned by the
 * signed-in user with one invited member and waits until the SDK holds that group locally. It then
 * sends a text from a one-to-one chat page and waits for the send to succeed. The message is
 * marked in the presenter and forwarded, the contact picker that opens is driven by tapping its
 * first row and confirming the dialog, and the group chat it starts is built. The test passes once
 * the invited member's inbox on the server holds the text and the started chat targets the group's
 * id.
 */
package com.nd.module_im.im.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * Forwarding a chat message: the message picked in one chat goes, once the user picks a group and
 * confirms, to that group's members.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardJobTest {
    @After
    public void tearDown() {
        // Signing out after each test keeps one test's session from carrying into the next.
        ImTestSupport.signOut();
    }

    @Test
    public void aPickedMessageIsForwardedToTheChosenGroup() throws Exception {
        final StandInServer server = ImTestSupport.startServer();
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Crew").put("owner_uri", "7301")
                .put("gno", "7300").put("request_policy", 0).put("invite_policy", 0);
        String groups = "https://im-group.platform.example/v0.2/groups";
        // The server's reply to the create request carries the new group's id, which is used both
        // for the members call and for checking the forwarded chat's target.
        final long gid = ImTestSupport.request("POST", groups, body).path("gid").asLong();
        ObjectNode invite = StandInServer.JSON.createObjectNode();
        invite.putArray("uids").add("7303");
        ImTestSupport.request("POST", groups + "/" + gid + "/members", invite);
        ImTestSupport.signIn("7301");
        ImTestSupport.receive();
        // Polls until the SDK's local group list holds the new group, because the contact picker
        // tapped later must offer it.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null;
            }
        });

        // goChatActivity only starts an intent, which Robolectric does not run, so the next
        // started intent is taken from the application's shadow and built into a set-up activity.
        ActivityUtil.goChatActivity(RuntimeEnvironment.getApplication(), "7302", "", "Dana", false);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ((EditText) chat.get().findViewById(R.id.etInput)).setText("minutes attached");
        chat.get().findViewById(R.id.btnSend).performClick();
        final IChatFragmentPresenter presenter = chat.get().getChatFragment().getPresenter();
        // The wait needs exactly one shown message with SEND_SUCCESS status before that message is
        // picked.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<ISDPMessage> shown = presenter.getSdpMessages();
                return shown.size() == 1 && shown.get(0).getStatus() == MessageStatus.SEND_SUCCESS;
            }
        });
        // The multi-check list is set directly, as a mutable list holding just the sent message,
        // in place of ticking rows in the UI.
        presenter.setMultiCheckList(new ArrayList<>(Collections.singletonList(presenter.getSdpMessages().get(0))));
        presenter.doOnMultiForwardClicked();

        // The forward click must start the contact picker, which is checked by class name before
        // it is built.
        Intent choose = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), choose.getComponent().getClassName());
        ActivityController<ContactActivity> contacts = Robolectric.buildActivity(ContactActivity.class, choose).setup();
        ListView list = (ListView) contacts.get().findViewById(R.id.lv_contacts);
        // Position 0 picks the first row, and the latest dialog shown is the confirmation whose
        // positive button sends the forward.
        list.performItemClick(null, 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        Intent groupChat = shadowOf(contacts.get()).getNextStartedActivity();
        ActivityController<ChatActivity> forwarded = Robolectric.buildActivity(ChatActivity.class, groupChat).setup();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check is a plain substring match on the serialized inbox of the invited
                // member, looking for an item whose content is the sent text.
                return server.items("/users/7303/messages").toString().contains("\"content\":\"minutes attached\"");
            }
        });
        // The started chat's chatter_uri must equal the group id in string form.
        assertEquals(String.valueOf(gid), groupChat.getStringExtra("chatter_uri"));
        forwarded.destroy();
        contacts.destroy();
        chat.destroy();
    }
}
