/*
 * Checks that content other modules hand to the IM ends up as a plain-text message to a group
 * member: a microblog's call-top share and a favourite's text. A setup helper creates a group
 * through the group service, adds a member, signs the owner in and waits until the IM SDK holds
 * the group locally. A second helper waits for the contact page the forward started, picks the
 * first row and confirms the dialog. It then opens the chat that follows, waits until the member's
 * message list on the server has a message from the owner, and returns that message. Each test
 * uses its own pair of user ids.
 */
package com.nd.module_im.appFactoryComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.android.weiboui.CallTopAction;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.im.activity.ChatActivity;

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
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * What other modules forward to the IM (the microblog's call-top link, a favourite's text)
 * goes, once the user picks a group on the contact page and confirms, to that group's members.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardFromOtherModulesJobTest {
    /**
     * Base address of the group service: groups are created by POST here, and members are added
     * under the group's id.
     */
    private static final String GROUPS = "https://im-group.platform.example/v0.2/groups";

    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    /** Signs in the owner of a group with the member (users of one test alone: the IM SDK keeps a user's groups). */
    private static StandInServer signInWithGroup(String owner, String member) throws Exception {
        StandInServer server = ImTestSupport.startServer();
        // The group id is read from the response's gid; a missing field would read as 0.
        final long gid = ImTestSupport.request("POST", GROUPS, StandInServer.JSON.createObjectNode().put("gname", "Crew")
                .put("owner_uri", owner)).path("gid").asLong();
        ObjectNode invite = StandInServer.JSON.createObjectNode();
        invite.putArray("uids").add(member);
        ImTestSupport.request("POST", GROUPS + "/" + gid + "/members", invite);
        ImTestSupport.signIn(owner);
        ImTestSupport.receive(); // the group's notices come in before its chat opens
        // Waits until the signed-in owner's groups include the new one, so the forward has a group
        // to pick.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null;
            }
        });
        return server;
    }

    /** The contact page the forward opened: the group picked and confirmed, the message the member gets from the owner. */
    private static JsonNode forwardToTheGroup(final StandInServer server, String owner, String member) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        // The peek in the wait leaves the intent queued; this call takes it off.
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), choose.getComponent().getClassName());
        // The first row of the contact list is clicked as the one group, then the dialog's
        // positive button confirms the choice.
        ActivityController<ContactActivity> contacts = Robolectric.buildActivity(ContactActivity.class, choose).setup();
        ((ListView) contacts.get().findViewById(R.id.lv_contacts)).performItemClick(null, 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming starts the chat page from the contact page; the wait after it checks the
        // member's messages for one whose sender is the owner.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(contacts.get()).getNextStartedActivity()).setup();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.items("/users/" + member + "/messages").toString().contains("\"sender\":\"" + owner + "\"");
            }
        });
        // Both pages are destroyed once the message has arrived, before the list is scanned.
        chat.destroy();
        contacts.destroy();
        // Returns the first message sent by the owner; null only if none is there, which the wait
        // above rules out.
        for (JsonNode message : server.items("/users/" + member + "/messages")) {
            if (owner.equals(message.path("sender").asText())) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void theMicroblogsCallTopLinkIsForwardedToTheChosenGroup() throws Exception {
        StandInServer server = signInWithGroup("6401", "6403");
        MicroblogInfoExt microblog = new MicroblogInfoExt();
        microblog.setId("m77");
        microblog.setUid(6401);
        microblog.setContent("lunch at noon");
        final Application app = RuntimeEnvironment.getApplication();
        // The anonymous action forwards to the IM as soon as its share info is ready; callTop
        // starts that flow for the microblog.
        new CallTopAction() {
            @Override
            public void onShareInfoReady() {
                forwardToIm(app);
            }
        }.callTop(app, microblog);

        JsonNode message = forwardToTheGroup(server, "6401", "6403");
        assertEquals("text/plain", message.path("content_type").asText());
        assertTrue(message.toString(), message.path("content").asText().contains("lunch at noon"));
        // The forwarded text holds both the post's content and a detail-page link that carries the
        // post id m77.
        assertTrue(message.path("content").asText().contains("cmp://com.nd.social.weibo/weiboDetailPage?id=m77"));
    }

    @Test
    public void aFavouritesTextIsForwardedToTheChosenGroup() throws Exception {
        StandInServer server = signInWithGroup("6411", "6413");
        Favorite favorite = new Favorite();
        favorite.content_type = "TEXT";
        favorite.content.text = "budget approved";
        // The favourite's text is forwarded as is, so the message content must equal it exactly.
        FavoriteOperator.forward(RuntimeEnvironment.getApplication(), favorite);

        JsonNode message = forwardToTheGroup(server, "6411", "6413");
        assertEquals("text/plain", message.path("content_type").asText());
        assertEquals("budget approved", message.path("content").asText());
    }
}
