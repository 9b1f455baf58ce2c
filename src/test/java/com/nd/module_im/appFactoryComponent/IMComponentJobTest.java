/*
 * Exercises the IM component under Robolectric against the server. Pages are opened by URI through
 * the app factory, and the intents they start are built into activities, whose lists are laid out
 * by hand so rows bind before being read. The first test sends two chats and checks the
 * conversation list's order, avatars and pictures, then the notify, settings and font size pages.
 * The second opens chats from the friend and group lists. The third fires other modules' events,
 * the fourth counts the IO workers a friend request creates, and the last checks an unknown page
 * and an unknown group.
 */
package com.nd.module_im.appFactoryComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ChatMsgNotifySettingActivity;
import com.nd.module_im.im.activity.ComCfgActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.sdp.android.common.res.FontSizeSettingActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import server.StandInServer;

/**
 * The IM component as the app factory creates it from the configuration: its comp pages open from
 * page URIs (the conversation list shows the IM SDK's conversations) and other modules' events
 * reach its handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class IMComponentJobTest {
    /**
     * Signing out after each test keeps one test's user from carrying into the next.
     */
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    /**
     * Opens a page URI, idles the main looper so the navigation runs, and returns the next
     * activity the application started, or null if none.
     */
    private static Intent open(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, uri);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The width of the picture each row's image view shows, in the rows' order (0 while it shows none). */
    private static List<Integer> shownWidths(RecyclerView rows, int image) {
        // A spec of 0 measures unspecified in both directions; laying out at 480 by 4000 attaches
        // as many rows as fit that height, and only those are read.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView view = (ImageView) rows.getChildAt(i).findViewById(image);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                // Rows whose image view is missing or hidden add nothing, so the list can be
                // shorter than the child count.
                widths.add(view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0);
            }
        }
        return widths;
    }

    /** The texts the rows of a chat page show, in the rows' order. */
    private static List<String> shownTexts(RecyclerView rows) {
        // Same layout as shownWidths; rows without a visible tvContent view are left out, so only
        // text rows are listed.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView view = (TextView) rows.getChildAt(i).findViewById(R.id.tvContent);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void pagesOpenAndTheConversationListShowsTheConversations() throws Exception {
        ImTestSupport.startServer();
        // Avatar pictures of widths 6 and 9 are stored for users 2002 and 2003, so each row's
        // avatar can be told apart by bitmap width.
        ImTestSupport.storePicture("name=2002.jpg&path=/avatar/2002", 6);
        ImTestSupport.storePicture("name=2003.jpg&path=/avatar/2003", 9);
        ImTestSupport.signIn("1001");
        assertTrue(AppFactory.instance().getComponent("com.nd.social.im") instanceof IMComponent);
        // 2003 gets a message first and 2002 one after a short sleep, so 2002's conversation is
        // the later one and must be the top row.
        ImTestSupport.send(_IMManager.instance.getConversation("2003", EntityGroupType.P2P), new SDPMessageImpl("text/plain", "on my way"));
        Thread.sleep(5);
        ImTestSupport.send(_IMManager.instance.getConversation("2002", EntityGroupType.P2P), new SDPMessageImpl("text/plain", "see you at noon"));

        Intent list = open("cmp://com.nd.social.im/chat_list");
        assertEquals(RecentContactActivity.class.getName(), list.getComponent().getClassName());
        ActivityController<RecentContactActivity> listPage = Robolectric.buildActivity(RecentContactActivity.class, list).setup();
        final RecentContactActivity page = listPage.get();
        final RecyclerView rows = (RecyclerView) page.findViewById(R.id.rv_conversation_list);
        // Waits until both conversations are bound and the top row shows 2002's message, the later
        // one.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rows.measure(0, 0);
                rows.layout(0, 0, 480, 800);
                return rows.getChildCount() == 2 && "see you at noon".equals(
                        ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
            }
        });
        // each user's avatar shows in their row, and each picture of a chat its own
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Widths read in row order, so 6 then 9 means 2002's avatar on top and 2003's
                // below it.
                return shownWidths(rows, R.id.iv_avatar).equals(Arrays.asList(6, 9));
            }
        });
        // Two pictures of widths 7 and 8 are stored, and each is posted as an image message from
        // 2002 to 1001 with its dentry id as content; receive then pulls them in.
        for (int size : new int[]{7, 8}) {
            String dentry = ImTestSupport.storePicture("name=p" + size + ".png", size).path("dentry_id").asText();
            ImTestSupport.request("POST", "http://lbsim.platform.example:22200/conversations/p2p:1001/messages", StandInServer.JSON
                    .createObjectNode().put("sender", "2002").put("entity_type", 0).put("chatter", "1001").put("content_type", "image/png")
                    .put("content", StandInServer.JSON.createObjectNode().put("name", "p.png").put("dentry_id", dentry).toString()));
        }
        ImTestSupport.receive();
        // Clicking the top row, 2002's conversation, starts its chat from the list page.
        rows.getChildAt(0).performClick();
        ActivityController<ChatActivity> chatPage = Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        final RecyclerView messages = (RecyclerView) chatPage.get().findViewById(R.id.rvMessages);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The chat must show the two pictures in the order posted, 7 then 8; rows with no
                // visible picture view do not count.
                return shownWidths(messages, R.id.ivPicture).equals(Arrays.asList(7, 8));
            }
        });
        chatPage.destroy();
        listPage.destroy();

        // The notify setting URI must start the notify setting page.
        assertEquals(ChatMsgNotifySettingActivity.class.getName(),
                open("cmp://com.nd.social.im/new_msg_notify_setting").getComponent().getClassName());

        // the common settings show the chat background row of the skin plug-in the app holds, and no
        // intimacy row without its plug-in
        Intent settings = open("cmp://com.nd.social.im/setting");
        assertEquals(ComCfgActivity.class.getName(), settings.getComponent().getClassName());
        ActivityController<ComCfgActivity> configPage = Robolectric.buildActivity(ComCfgActivity.class, settings).setup();
        ComCfgActivity config = configPage.get();
        assertEquals(View.VISIBLE, config.findViewById(R.id.ll_chat_background_set).getVisibility());
        assertEquals(View.GONE, config.findViewById(R.id.ll_chat_intimacy).getVisibility());

        // the font size row opens the font size page; the style chosen there shows in the row on coming back
        assertEquals("Standard", ((TextView) config.findViewById(R.id.tv_font_size_set)).getText().toString());
        // The row click starts the font size page; pausing and stopping the settings page then
        // takes it through leaving the screen.
        config.findViewById(R.id.ll_font_size_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        configPage.pause().stop();
        FontSizeSettingActivity fontPage = Robolectric.buildActivity(FontSizeSettingActivity.class,
                shadowOf(config).getNextStartedActivity()).setup().get();
        // The style list is the content view's first child; position 2 must be "Large", and
        // clicking it must finish the page.
        ListView styles = (ListView) ((ViewGroup) fontPage.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Large", styles.getItemAtPosition(2));
        styles.performItemClick(null, 2, 2);
        assertTrue(fontPage.isFinishing());
        // Restart then resume runs the settings page through its return, and only then is the
        // row's text read.
        configPage.restart().resume();
        assertEquals("Large", ((TextView) config.findViewById(R.id.tv_font_size_set)).getText().toString());
    }

    @Test
    public void friendAndGroupRowsOpenTheirChats() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Crew").put("owner_uri", "6201");
        // The group owned by 6201 is created before 6201 signs in, and later shows as the first
        // row of the contact page.
        final long gid = ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups", body).path("gid").asLong();
        ImTestSupport.signIn("6201");
        // 6202 accepts the user's friend request; its notice comes in their one-to-one conversation
        FriendRequest asked = new FriendRequest();
        asked.target = "6202";
        _IMManager.instance.getMyFriends().addFriend(asked);
        // Answers, as 6202, the request that 6201 has just sent; the wait then holds until the SDK
        // counts 6202 as a friend.
        ImTestSupport.request("PATCH", "https://im-friend.platform.example/v0.1/users/6202/friend_requests/6201",
                StandInServer.JSON.createObjectNode().put("state", 0).put("tag_id", 0));
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getMyFriends().isMyFriend("6202");
            }
        });

        // The friend list's first row is the one friend, and its chat intent must carry 6202 as
        // chatter_uri.
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class, open("cmp://com.nd.social.im/friend_list")).setup().get();
        ((ListView) friends.findViewById(R.id.lv_contacts)).performItemClick(null, 0, 0);
        Intent chat = shadowOf(friends).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("6202", chat.getStringExtra("chatter_uri"));
        ActivityController<ChatActivity> chatPage = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        ((EditText) chatPage.get().findViewById(R.id.etInput)).setText("lunch?");
        chatPage.get().findViewById(R.id.btnSend).performClick();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.items("/users/6202/messages").toString().contains("lunch?");
            }
        });
        // The last item in 6202's message list is the text just sent, and its conversation id must
        // read p2p:6201.
        JsonNode sent = server.items("/users/6202/messages").get(server.items("/users/6202/messages").size() - 1);
        assertEquals("lunch?", sent.path("content").asText());
        assertEquals("p2p:6201", sent.path("conv_id").asText());
        ((EditText) chatPage.get().findViewById(R.id.etInput)).setText("at noon");
        chatPage.get().findViewById(R.id.btnSend).performClick();
        // The second text is sent before the page is destroyed; the list below waits for it to
        // show.
        chatPage.destroy();
        // the conversation held the friend notice: its row shows the last text sent, its chat the texts in the order sent
        ActivityController<RecentContactActivity> listPage = Robolectric.buildActivity(RecentContactActivity.class,
                open("cmp://com.nd.social.im/chat_list")).setup();
        final RecyclerView rows = (RecyclerView) listPage.get().findViewById(R.id.rv_conversation_list);
        // Waits until the top row reads "at noon", the last text sent.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rows.measure(0, 0);
                rows.layout(0, 0, 480, 800);
                return rows.getChildCount() > 0 && "at noon".equals(
                        ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
            }
        });
        rows.getChildAt(0).performClick();
        chatPage = Robolectric.buildActivity(ChatActivity.class, shadowOf(listPage.get()).getNextStartedActivity()).setup();
        final RecyclerView messages = (RecyclerView) chatPage.get().findViewById(R.id.rvMessages);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The friend notice shows as "[system]" ahead of both texts.
                return shownTexts(messages).equals(Arrays.asList("[system]", "lunch?", "at noon"));
            }
        });
        chatPage.destroy();
        listPage.destroy();

        // The contact page's first row is the group made at the start; its chat intent must carry
        // the group id as chatter_uri and is_group as true.
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, open("cmp://com.nd.social.im/contact")).setup().get();
        ((ListView) contacts.findViewById(R.id.lv_contacts)).performItemClick(null, 0, 0);
        chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(String.valueOf(gid), chat.getStringExtra("chatter_uri"));
        assertTrue(chat.getBooleanExtra("is_group", false));
    }

    @Test
    public void otherModulesEventsReachTheHandlers() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        Application app = RuntimeEnvironment.getApplication();

        // another user's home page asks to add a friend: the request goes to the friend service
        MapScriptable request = new MapScriptable();
        request.put("uid", "2002");
        request.put("operate", 1);
        // Operate 1 for uid 2002 is fired without waiting for results. The wait passes once the
        // server holds a request under 2002's friend requests from 1001.
        AppFactory.instance().triggerEvent(app, "im_event_operate_friend_request", request);
        // A final alias of the server, used by the anonymous callables below.
        final StandInServer store = server;
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return store.get("/v0.1/users/2002/friend_requests/1001") != null;
            }
        });

        // the microblog's privacy list asks for a group's members
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Team").put("owner_uri", "1001");
        final long gid = ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups", body).path("gid").asLong();
        ImTestSupport.receive();
        // The query waits until the SDK holds both the group and 1001's membership in it, so there
        // is a member to return.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null && GroupFactory
                        .getGroupOperator(IMSDKGlobalVariable.getContext(), "1001").dbGetGroupMemberByUri(gid, "1001") != null;
            }
        });
        MapScriptable query = new MapScriptable();
        query.put("gid", String.valueOf(gid));
        // The synchronous event returns one result per handler; the first must carry retCode 0 and
        // a gMemberInfos list whose first uid is the owner, 1001.
        MapScriptable members = AppFactory.instance().triggerEventSync(app, "im_event_query_group_members", query)[0];
        assertEquals(0, members.get("retCode"));
        assertEquals("1001", ((List<Map<String, String>>) members.get("gMemberInfos")).get(0).get("uid"));

        // location sharing posts its start message into a conversation
        MapScriptable post = new MapScriptable();
        // The post names the p2p conversation with 2002 by its id; the message is a JSON array
        // with one TEXT part.
        post.put("conversation_id", _IMManager.instance.getConversation("2002", EntityGroupType.P2P).getConversationId());
        post.put("type", 1);
        post.put("message", "[{\"content_type\":\"TEXT\",\"content\":{\"text\":\"I share my location\"}}]");
        AppFactory.instance().triggerEvent(app, "event_ims_message_post", post);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest message in 2002's list is compared with the shared text.
                List<JsonNode> received = store.items("/users/2002/messages");
                return "I share my location".equals(received.get(received.size() - 1).path("content").asText());
            }
        });
    }

    /** The background worker of a friend request goes back to the pool once the request is answered. */
    @Test
    public void aFriendRequestGivesBackItsBackgroundWorker() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        // Only workers created on the test thread are recorded, so IO work started from other
        // threads does not count.
        final Thread caller = Thread.currentThread();
        final List<Scheduler.Worker> workers = new CopyOnWriteArrayList<>();
        // The current IO hook is kept and chained so it still applies, and the finally block puts
        // it back even if the event throws.
        final Func1<Scheduler, Scheduler> previous = RxJavaHooks.getOnIOScheduler();
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                final Scheduler io = previous == null ? scheduler : previous.call(scheduler);
                // The wrapping scheduler hands out the real IO workers unchanged and only records
                // them.
                return new Scheduler() {
                    @Override
                    public Worker createWorker() {
                        Worker worker = io.createWorker();
                        if (Thread.currentThread() == caller) {
                            workers.add(worker);
                        }
                        return worker;
                    }
                };
            }
        });
        try {
            MapScriptable query = new MapScriptable();
            query.put("uid", "2002");
            query.put("operate", 0);
            AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "im_event_operate_friend_request", query);
            // Idling the main looper lets the event's work run before the hook is removed.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaHooks.setOnIOScheduler(previous);
        }
        // Exactly one IO worker must come from the request, and the wait then holds until that
        // worker is unsubscribed.
        assertEquals(1, workers.size());
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return workers.get(0).isUnsubscribed();
            }
        });
    }

    @Test
    public void anUnknownPageOnlyTellsItIsNotSupportedAndAnUnknownGroupGivesAnError() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        Application app = RuntimeEnvironment.getApplication();
        // An unknown page must start no activity and show the not-supported toast instead.
        AppFactory.instance().goPage(app, "cmp://com.nd.social.im/no_such_page");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.im_chat_fun_not_support_check_version), ShadowToast.getTextOfLatestToast());

        MapScriptable query = new MapScriptable();
        query.put("gid", "987654");
        // A group id the user has no group for gives retCode -1 from the first handler.
        assertEquals(-1, AppFactory.instance().triggerEventSync(app, "im_event_query_group_members", query)[0].get("retCode"));
    }
}
