/*
 * Tests ChatActivity against the test server, signed in as 1001. setUp opens a chat with 2002,
 * titled "Bob". What the page sends is read from the server under Bob's messages. What Bob sends
 * is posted to the server by receive and then fetched through ImTestSupport.receive. row lays the
 * message RecyclerView out at a fixed size and returns the view at an adapter position; position 0
 * is the loading bar, so the first message is row(1). Tests that open other chats reassign page
 * and controller, and tearDown destroys whatever controller holds at the end.
 */
package com.nd.module_im.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_im.R;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.widget.chat_listitem.ChatListItemView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The chat page: text, pictures and files go to the other user through the IM server (files
 * stored on the content service first), and what they send shows; their files download.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPageTest {
    /**
     * Shared by all tests. Several tests point page at another chat and then back, and the helpers
     * always read the current value.
     */
    private StandInServer server;
    private ActivityController<ChatActivity> controller;
    private ChatActivity page;

    @Before
    public void setUp() throws Exception {
        server = ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        // Opens a one-to-one chat with 2002, shown as "Bob". The boolean is false here, while the
        // group chats in these tests pass true.
        ActivityUtil.goChatActivity(RuntimeEnvironment.getApplication(), "2002", "", "Bob", false);
        // The start goes through the application context, so the intent is taken from the
        // application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        page = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        ImTestSupport.signOut();
    }

    @Test
    public void sendsTextAndShowsTheReply() throws Exception {
        ((EditText) page.findViewById(R.id.etInput)).setText("see you at five");
        page.findViewById(R.id.btnSend).performClick();
        // awaitSent returns once the server has the message and the local copy is no longer being
        // sent. The input must then be empty.
        assertEquals("see you at five", awaitSent().path("content").asText());
        assertEquals("", ((EditText) page.findViewById(R.id.etInput)).getText().toString());

        receive(StandInServer.JSON.createObjectNode().put("content_type", "text/plain").put("content", "fine"));
        // Two messages in all: the one sent and the reply. They show at rows 1 and 2, after the
        // loading bar at position 0.
        awaitMessages(2);
        assertEquals("see you at five", row(1).<TextView>findViewById(R.id.tvContent).getText().toString());
        assertEquals("fine", row(2).<TextView>findViewById(R.id.tvContent).getText().toString());
        assertEquals("Bob", ((TextView) page.findViewById(R.id.tvChatTitle)).getText().toString());
    }

    @Test
    public void sendsAPickedPictureStoredOnTheContentService() throws Exception {
        // A real 8 by 8 PNG, so the picture can be read and uploaded.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        clickFunction(R.string.im_chat_bottom_picture);
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The result imitates the photo picker. The true flag marks the picture as picked as the
        // original, unlike sendsAPictureNotPickedAsOriginalScaledDown, which passes false.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(
                PhotoPickerActivity.SELECTED_PHOTOS_V2, new PhotoPickerResult(Collections.singletonList(picture.getPath()), true)));

        JsonNode sent = awaitSent();
        assertEquals("image/png", sent.path("content_type").asText());
        // The message content is itself a JSON string, so it is parsed a second time to read the
        // stored file's name and dentry id.
        JsonNode content = StandInServer.JSON.readTree(sent.path("content").asText());
        assertEquals("beach.png", content.path("name").asText());
        assertFalse(content.path("dentry_id").asText().isEmpty());
        awaitMessages(1);
        assertTrue(message(0) instanceof IPictureMessage);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.ivPicture).getVisibility());
    }

    @Test
    public void showsAPictureReceivedFromTheContentService() throws Exception {
        // The picture is stored on the content service first. The received message then refers to
        // it only by name and dentry id.
        JsonNode stored = ImTestSupport.storePicture("name=sea.png");
        receive(StandInServer.JSON.createObjectNode().put("content_type", "image/png").put("content",
                StandInServer.JSON.createObjectNode().put("name", "sea.png").put("dentry_id", stored.path("dentry_id").asText()).toString()));
        awaitMessages(1);
        final ImageView picture = row(1).findViewById(R.id.ivPicture);
        // The image loads in the background, so the test waits until the view holds a
        // BitmapDrawable.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picture.getDrawable() instanceof BitmapDrawable;
            }
        });
    }

    /** On a fresh start the chat's picture rows set the image loader up themselves, fetching through the chat's downloader. */
    @Test
    public void showsAReceivedPictureBeforeAnythingSetUpTheImageLoader() throws Exception {
        // Destroying the ImageLoader singleton means nothing has set it up, so the picture row has
        // to set it up itself when the body of the previous test runs again.
        ImageLoader.getInstance().destroy();
        showsAPictureReceivedFromTheContentService();
    }

    /** A picture not picked as the original goes as the copy the IM component's thumbnail maker scaled down. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendsAPictureNotPickedAsOriginalScaledDown() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "harbour.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // 2560 by 40 pixels, wide enough that the scaled copy differs from the picked file.
            Bitmap.createBitmap(2560, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        clickFunction(R.string.im_chat_bottom_picture);
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(
                PhotoPickerActivity.SELECTED_PHOTOS_V2, new PhotoPickerResult(Collections.singletonList(picture.getPath()), false)));

        JsonNode content = StandInServer.JSON.readTree(awaitSent().path("content").asText());
        // The stored copy's name is built from the picked file's name, a prefix and a ".jpg"
        // suffix, as asserted.
        assertEquals("scaled_harbour.png.jpg", content.path("name").asText());
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/v0.1/download?dentryId="
                + content.path("dentry_id").asText()).build()).execute().body().bytes();
        // The copy is downloaded from the content service by its dentry id and decoded. It is
        // expected 1280 pixels wide, half the picked file's 2560.
        assertEquals(1280, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendsAFileAndDownloadsOneReceived() throws Exception {
        File notes = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        Files.write(notes.toPath(), "agenda: budget".getBytes(StandardCharsets.UTF_8));
        clickFunction(R.string.im_chat_bottom_file);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        // The chooser is answered with a file URI, as if the user had picked notes.txt.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));

        JsonNode sent = awaitSent();
        assertEquals("file", sent.path("content_type").asText());
        JsonNode content = StandInServer.JSON.readTree(sent.path("content").asText());
        assertEquals("notes.txt", content.path("name").asText());
        awaitMessages(1);
        assertTrue(message(0) instanceof IFileMessage);
        assertEquals("notes.txt", row(1).<TextView>findViewById(R.id.tvFileName).getText().toString());

        // Bob sends the same stored file back; it downloads when its row is tapped.
        receive(StandInServer.JSON.createObjectNode().put("content_type", "file").put("content", sent.path("content").asText()));
        awaitMessages(2);
        // The state view is captured once. The same view is then polled, clicked and polled again.
        final TextView state = row(2).findViewById(R.id.tvFileState);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getString(R.string.im_chat_file_download).contentEquals(state.getText());
            }
        });
        state.performClick();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getString(R.string.im_chat_file_downloaded).contentEquals(state.getText());
            }
        });
        // The downloaded copy's path comes from the received message, the second in the list, and
        // its text must match what was uploaded.
        File downloaded = new File(((IFileMessage) message(1)).getFile().getLocalPath());
        assertEquals("agenda: budget", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aDownloadedFileStillShowsAsDownloadedWhenTheChatIsOpenedAgain() throws Exception {
        // storePicture is used only to get a stored entry. The message sends it as a plain file
        // and also carries the entry's md5 and size.
        JsonNode stored = ImTestSupport.storePicture("name=plan.png");
        receive(StandInServer.JSON.createObjectNode().put("content_type", "file").put("content",
                StandInServer.JSON.createObjectNode().put("name", "plan.png").put("dentry_id", stored.path("dentry_id").asText())
                        .put("md5", stored.path("inode").path("md5").asText()).put("size", stored.path("inode").path("size").asLong()).toString()));
        awaitMessages(1);
        awaitFileState(R.string.im_chat_file_download);
        row(1).findViewById(R.id.tvFileState).performClick();
        awaitFileState(R.string.im_chat_file_downloaded);

        // controller is replaced by the reopened chat, so tearDown destroys the new one and not
        // the one already destroyed.
        controller.destroy();
        controller = openChat("2002");
        page = controller.get();
        awaitMessages(1);
        // The reopened chat must show the file as downloaded without another tap.
        awaitFileState(R.string.im_chat_file_downloaded);
    }

    /** Rules of sending: a long text goes in parts of 1000 characters, in order; a missing file is told and not sent. */
    @Test
    public void sendsALongTextInPartsAndNoMissingFile() throws Exception {
        StringBuilder text = new StringBuilder();
        // Builds 2500 characters cycling a to z, since 'a' + i % 26 wraps every 26. The text must
        // go as three parts of 1000, 1000 and 500.
        for (int i = 0; i < 2500; i++) {
            text.append((char) ('a' + i % 26));
        }
        ((EditText) page.findViewById(R.id.etInput)).setText(text);
        page.findViewById(R.id.btnSend).performClick();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.items("/users/2002/messages").size() == 3;
            }
        });
        List<JsonNode> sent = server.items("/users/2002/messages");
        assertEquals(3, sent.size());
        assertEquals(text.substring(0, 1000), sent.get(0).path("content").asText());
        // The first part and the 500 characters from index 2000 on are checked, so both the split
        // points and the order on the server count.
        assertEquals(text.substring(2000), sent.get(2).path("content").asText());

        clickFunction(R.string.im_chat_bottom_file);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/no/such/report.pdf"))));
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getString(R.string.im_chat_file_not_exist).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Still three on the server and three locally: the missing file added no message in either
        // place.
        assertEquals(3, server.items("/users/2002/messages").size());
        assertEquals(3, messages().size());
    }

    /**
     * Texts sent show at once as being sent, with the time they are sent (the chat's label, also
     * on the chat opened again; the conversation list kept open, where the new conversation comes
     * in), then as sent or failed as the IM server answers, keeping that time.
     */
    @Test
    public void textsShowAsBeingSentWithTheirTimeThenAsSentOrFailed() throws Exception {
        // Each latch holds back the server's answer to one text. "first" gets a 200 with a msg_id
        // and time once answerFirst is released; any other text gets a 503 once answerSecond is
        // released. The 30-second limit on each wait keeps a failed test from holding the server's
        // thread for good.
        final CountDownLatch answerFirst = new CountDownLatch(1);
        final CountDownLatch answerSecond = new CountDownLatch(1);
        server.route("POST", "/conversations/p2p:2039/messages", call -> {
            boolean first = "first".equals(call.body.path("content").asText());
            (first ? answerFirst : answerSecond).await(30, TimeUnit.SECONDS);
            return first ? new StandInServer.Reply(200, StandInServer.JSON.createObjectNode().put("msg_id", 1)
                    .put("time", System.currentTimeMillis())) : new StandInServer.Reply(503, null);
        });
        // Gives 2039 the nickname "Dan", which the conversation list rows show.
        server.put("/v0.93/users/2039", StandInServer.JSON.createObjectNode().put("nick_name", "Dan"));
        // Opens the conversation list and keeps it open, so it is already running when the new
        // conversation arrives.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat_list");
        ActivityController<RecentContactActivity> list = Robolectric.buildActivity(RecentContactActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        final View loading = list.get().findViewById(R.id.pb_load_progress);
        // Waits for the list's first load to end before the chat opens, so the rows seen later
        // come from the texts being sent.
        ImTestSupport.await(() -> loading.getVisibility() == View.GONE);
        ActivityController<ChatActivity> chat = openChat("2039");
        page = chat.get();
        RecyclerView rows = list.get().findViewById(R.id.rv_conversation_list);
        try {
            for (String text : new String[]{"first", "second"}) {
                ((EditText) page.findViewById(R.id.etInput)).setText(text);
                page.findViewById(R.id.btnSend).performClick();
                ConversationListJobTest.awaitRows(rows, "Dan|" + text + "|");
                // The top row of the list must show a time of day while the text is still
                // unanswered.
                assertTrue(showsAnHour(rows.getChildAt(0), R.id.tv_time));
            }
            // Both texts are still being sent, because neither latch has been released yet.
            assertEquals(View.VISIBLE, row(1).findViewById(R.id.pbSending).getVisibility());
            assertEquals(View.VISIBLE, row(2).findViewById(R.id.pbSending).getVisibility());
            assertTrue(showsAnHour(row(1), R.id.tvTime));
            assertLabelsOnTheChatOpenedAgain();

            // Releasing the first latch lets "first" get its 200. Its row must stop showing the
            // spinner and keep a time of day.
            answerFirst.countDown();
            ImTestSupport.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return row(1).findViewById(R.id.pbSending).getVisibility() == View.GONE;
                }
            });
            assertTrue(showsAnHour(row(1), R.id.tvTime));
            // The list still shows "second", the conversation's latest text, which is still
            // unanswered.
            ConversationListJobTest.awaitRows(rows, "Dan|second|");
            assertTrue(showsAnHour(rows.getChildAt(0), R.id.tv_time));

            // Releasing the second latch gives "second" its 503, so that row must show as failed
            // while the first does not.
            answerSecond.countDown();
            ImTestSupport.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return row(2).findViewById(R.id.tvFailed).getVisibility() == View.VISIBLE;
                }
            });
            assertEquals(View.GONE, row(1).findViewById(R.id.tvFailed).getVisibility());
            assertEquals(View.GONE, row(2).findViewById(R.id.pbSending).getVisibility());
            assertTrue(showsAnHour(rows.getChildAt(0), R.id.tv_time));
            assertLabelsOnTheChatOpenedAgain();
        } finally {
            // countDown on a released latch does nothing, so releasing both again here is
            // harmless. It frees any server thread still waiting if an assertion failed earlier.
            answerFirst.countDown();
            answerSecond.countDown();
            list.destroy();
            chat.destroy();
        }
    }

    /**
     * A text the IM server refused keeps the time it was sent: its label in its chat and its row's time, and its row
     * stays below one whose message came later, in the list opened two minutes on.
     */
    @Test
    public void aRefusedTextKeepsTheTimeItWasSent() throws Exception {
        // Every text sent to 2043 is refused with a 503.
        server.route("POST", "/conversations/p2p:2043/messages", call -> new StandInServer.Reply(503, null));
        server.put("/v0.93/users/2043", StandInServer.JSON.createObjectNode().put("nick_name", "Eve"));
        server.put("/v0.93/users/2002", StandInServer.JSON.createObjectNode().put("nick_name", "Bob"));
        ActivityController<ChatActivity> chat = openChat("2043");
        ActivityController<RecentContactActivity> list = null;
        // Keeps Bob's chat from setUp, so the test can return to it after working in Eve's chat.
        ChatActivity bob = page;
        page = chat.get();
        try {
            ((EditText) page.findViewById(R.id.etInput)).setText("refused");
            page.findViewById(R.id.btnSend).performClick();
            ImTestSupport.await(() -> row(1).findViewById(R.id.tvFailed).getVisibility() == View.VISIBLE);
            // The label of the failed text, read right after the failure, is the value both later
            // checks compare against.
            String sent = ((TextView) row(1).findViewById(R.id.tvTime)).getText().toString();
            // Points the helpers at Bob's chat, so awaitMessages counts Bob's reply.
            page = bob;
            receive(StandInServer.JSON.createObjectNode().put("content_type", "text/plain").put("content", "later"));
            awaitMessages(1);
            // Moves the IM manager's server time 120000 ms, two minutes, ahead before the list
            // opens. The finally block sets it back to the current time.
            _IMManager.instance.setServerTime(System.currentTimeMillis() + 120000);
            AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat_list");
            list = Robolectric.buildActivity(RecentContactActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            RecyclerView rows = list.get().findViewById(R.id.rv_conversation_list);
            // Bob's later message must be first and Eve's refused text second, and the refused
            // text's row must keep its original time.
            ConversationListJobTest.awaitRows(rows, "Bob|later|", "Eve|refused|");
            assertEquals(sent, ((TextView) rows.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());
            chat.destroy();
            // A chat opened again must still show the time the refused text was first labelled
            // with.
            chat = openChat("2043");
            page = chat.get();
            awaitMessages(1);
            assertEquals(sent, ((TextView) row(1).findViewById(R.id.tvTime)).getText().toString());
        } finally {
            _IMManager.instance.setServerTime(System.currentTimeMillis());
            chat.destroy();
            if (list != null) {
                list.destroy();
            }
        }
    }

    /**
     * Groups Bob adds the user to while signed in take a file as the user's role in each allows: one where the user
     * is a plain member (no files) tells so and sends nothing, one where Bob gave the user a role that may upload
     * sends it to Bob.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGroupJoinedWhileSignedInTakesAFileAsTheUsersRoleAllows() throws Exception {
        File notes = new File(RuntimeEnvironment.getApplication().getFilesDir(), "minutes.txt");
        Files.write(notes.toPath(), "minutes".getBytes(StandardCharsets.UTF_8));
        // Runs twice with a fresh group owned by 2002: once with the user as a plain member and
        // once with a role that has UPLOAD_FILE.
        for (final boolean uploader : new boolean[]{false, true}) {
            String groups = "https://im-group.platform.example/v0.2/groups";
            final long gid = ImTestSupport.request("POST", groups, StandInServer.JSON.createObjectNode()
                    .put("gname", "Crew").put("owner_uri", "2002")).path("gid").asLong();
            // the app reads the group while its roles are asked for (a page shown then): the copy it takes is kept
            server.route("POST", ".*/groups/actions/query_roles", call -> {
                // Matches only when the items array is exactly this gid, for example "[42]" for
                // gid 42. It reads the local group while its roles are being asked for, as a page
                // would at that moment.
                if (call.body.path("items").toString().equals("[" + gid + "]")) {
                    _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                }
                return null;
            });
            ObjectNode invite = StandInServer.JSON.createObjectNode();
            invite.putArray("uids").add("1001");
            ImTestSupport.request("POST", groups + "/" + gid + "/members", invite);
            if (uploader) {
                // Role 5 holds UPLOAD_FILE. The next lines add it to the group's roles on the
                // server and give it to member 1001.
                ObjectNode role = StandInServer.JSON.createObjectNode().put("role_id", 5).put("role_name", "uploader");
                role.putArray("perm_list").add("UPLOAD_FILE");
                server.add("/v0.2/groups/" + gid + "/roles", role);
                ((ObjectNode) server.get("/v0.2/groups/" + gid + "/members/1001")).put("role_id", 5);
            }
            ImTestSupport.receive();
            // Waits for the group to be in the local store before its chat is opened.
            ImTestSupport.await(() -> _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null);
            ActivityUtil.goChatActivity(RuntimeEnvironment.getApplication(), String.valueOf(gid), "", "Crew", true);
            ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            page = chat.get();
            clickFunction(R.string.im_chat_bottom_file);
            ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
            shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
            // With the role, the file must reach Bob's messages. Without it, the toast saying the
            // group can't take a file must show.
            ImTestSupport.await(() -> uploader ? server.items("/users/2002/messages").toString().contains("minutes.txt")
                    : page.getString(R.string.im_chat_group_cant_send_file).equals(ShadowToast.getTextOfLatestToast()));
            chat.destroy();
        }
        // One message in all: the plain-member pass sent nothing and the uploader pass sent one.
        assertEquals(1, server.items("/im/messages").size());
    }

    /**
     * Counts read right for 1 and for more: the time labels of texts that came a minute, hours, days, months and years
     * ago, and the tip of the texts that come while the chat is scrolled up.
     */
    @Test
    public void countsReadRightForOneAndForMore() throws Exception {
        long minute = 60000L;
        long day = 24 * 60 * minute;
        // Ages from 800 days down to 90 seconds, oldest first. Each lies between whole units, for
        // example 150 minutes for "2 hours" and 90 seconds for "1 minute", so both the singular
        // and the plural labels are covered.
        long[] ago = {800 * day, 400 * day, 75 * day, 45 * day, 2 * day + 90 * minute, day + 90 * minute,
                150 * minute, 90 * minute, 150000L, 90000L};
        for (long each : ago) {
            // texts of then from another user, as the IM server holds them for the user
            ObjectNode message = (ObjectNode) server.add("/users/1001/messages", StandInServer.JSON.createObjectNode()
                    .put("conv_id", "p2p:2051").put("sender", "2051").put("entity_type", 0).put("content_type", "text/plain")
                    .put("content", "then").put("time", System.currentTimeMillis() - each));
            // msg_id and seq are set to the id the server gave each entry. The ids rise in the
            // order the entries were added, oldest first.
            message.put("msg_id", message.path("id").asLong()).put("seq", message.path("id").asLong());
        }
        ImTestSupport.receive();
        ActivityController<ChatActivity> chat = openChat("2051");
        page = chat.get();
        awaitMessages(ago.length);
        List<String> labels = new ArrayList<>();
        // Rows 1 to 10 follow the ago array, since row 0 is the loading bar.
        for (int i = 1; i <= ago.length; i++) {
            labels.add(((TextView) row(i).findViewById(R.id.tvTime)).getText().toString());
        }
        assertEquals(Arrays.asList("2 years ago", "1 year ago", "2 months ago", "1 month ago", "2 days ago", "1 day ago",
                "2 hours ago", "1 hour ago", "2 minutes ago", "1 minute ago"), labels);

        RecyclerView list = page.findViewById(R.id.rvMessages);
        // Scrolls to the top and lays the list out only 400 pixels tall, so the newest rows are
        // off screen and the chat counts as scrolled up.
        list.scrollToPosition(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        TextView tip = page.findViewById(R.id.tvNewMessage);
        // Each loop delivers one more text from 2051. The tip must first read "1 new message" and
        // then "2 new messages" while it is shown.
        for (String shown : new String[]{"1 new message", "2 new messages"}) {
            ImTestSupport.request("POST", "http://lbsim.platform.example:22200/conversations/p2p:1001/messages",
                    StandInServer.JSON.createObjectNode().put("sender", "2051").put("entity_type", 0).put("chatter", "1001")
                            .put("content_type", "text/plain").put("content", "now"));
            ImTestSupport.receive();
            ImTestSupport.await(() -> shown.contentEquals(tip.getText()) && tip.isShown());
        }
        chat.destroy();
    }

    /** A chat whose conversation can't be found tells so and closes. */
    @Test
    public void aChatWithNoConversationCloses() {
        // An intent with no conversation id. The chat must finish during setup and show the
        // init-failure toast.
        ActivityController<ChatActivity> other = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)).setup();
        assertTrue(other.get().isFinishing());
        assertEquals(other.get().getString(R.string.im_chat_conversation_init_id_fail), ShadowToast.getTextOfLatestToast());
        other.destroy();
    }

    private ActivityController<ChatActivity> openChat(String uid) {
        // Opens the chat through the app's page URI, with the uid as its id.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + uid);
        // Runs what the main looper has queued, so any start that is posted has happened before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(ChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /**
     * The chat with Dan opened again labels its texts as the chat that sent them: with an hour
     * (the minute may have turned since a text being sent was labelled, so only digits may differ).
     */
    private void assertLabelsOnTheChatOpenedAgain() throws Exception {
        // Works only on Dan's chat, 2039. The current page is restored in finally, even when the
        // comparison fails.
        ChatActivity shown = page;
        String labels = labels();
        ActivityController<ChatActivity> again = openChat("2039");
        page = again.get();
        try {
            awaitMessages(2);
            // Each digit is replaced by 0 before comparing, so "14:05|14:06" equals "14:06|14:06".
            // Only the shape of the labels must match, not the exact minute.
            assertEquals(labels.replaceAll("\\d", "0"), labels().replaceAll("\\d", "0"));
        } finally {
            again.destroy();
            page = shown;
        }
    }

    private String labels() {
        return ((TextView) row(1).findViewById(R.id.tvTime)).getText() + "|" + ((TextView) row(2).findViewById(R.id.tvTime)).getText();
    }

    /**
     * Polls only row 1, the single file message in
     * aDownloadedFileStillShowsAsDownloadedWhenTheChatIsOpenedAgain.
     */
    private void awaitFileState(final int state) throws Exception {
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getString(state).contentEquals(row(1).<TextView>findViewById(R.id.tvFileState).getText());
            }
        });
    }

    private void receive(ObjectNode message) throws Exception {
        // Changes the node passed in so that it reads as a message from Bob (2002) to the
        // signed-in user 1001. It is then posted to the server and fetched.
        message.put("sender", "2002").put("entity_type", 0).put("chatter", "1001");
        ImTestSupport.request("POST", "http://lbsim.platform.example:22200/conversations/p2p:1001/messages", message);
        ImTestSupport.receive();
    }

    /**
     * Finds the bottom-bar button whose text equals the string resource and clicks it, comparing
     * by content. It assumes every child is a Button and fails with the resource's text when none
     * matches.
     */
    private void clickFunction(int name) {
        ViewGroup functions = page.findViewById(R.id.llBottomFunctions);
        for (int i = 0; i < functions.getChildCount(); i++) {
            Button button = (Button) functions.getChildAt(i);
            if (page.getString(name).contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no function " + page.getString(name));
    }

    /** Whether the row's time shows an hour (a time of today), not a date. */
    private static boolean showsAnHour(View row, int time) {
        // Requires exactly two digits, a colon and two digits, such as "09:30", so a date or any
        // other wording fails.
        return ((TextView) row.findViewById(time)).getText().toString().matches("\\d\\d:\\d\\d");
    }

    /** The first message Bob got, once the chat has the IM server's answer (a reply then sorts after it). */
    private JsonNode awaitSent() throws Exception {
        // Waits for both the server item and a local first message whose status has left
        // SEND_SENDING. Only then is the answer in, so a reply received later sorts after it.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.items("/users/2002/messages").isEmpty() && !messages().isEmpty()
                        && message(0).getStatus() != MessageStatus.SEND_SENDING;
            }
        });
        return server.items("/users/2002/messages").get(0);
    }

    private List<ISDPMessage> messages() {
        // The presenter's live list of messages, read again on every call, so each poll sees the
        // current count.
        return page.getChatFragment().getPresenter().getSdpMessages();
    }

    private ISDPMessage message(int index) {
        return messages().get(index);
    }

    private void awaitMessages(final int count) throws Exception {
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages().size() == count;
            }
        });
    }

    /** The row at the adapter position (0 is the loading bar). */
    private ChatListItemView row(int position) {
        // Measures and lays out the list at 1080 by 4000 on every call, so the holders exist for
        // rows that fit. A row outside the laid-out area has no holder, and reading its itemView
        // then throws.
        RecyclerView list = page.findViewById(R.id.rvMessages);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return (ChatListItemView) list.findViewHolderForAdapterPosition(position).itemView;
    }
}
