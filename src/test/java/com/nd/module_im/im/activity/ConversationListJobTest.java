/*
 * Tests the chat-list page end to end: each test starts a local IM server, signs in, feeds the SDK
 * conversations through server requests and sends, then opens the page under Robolectric and
 * checks its laid-out rows. rows turns a RecyclerView into "name|content|unread" strings,
 * awaitRows polls until they match, chooseFromMenu drives a row's long-tap dialog, and
 * createDepartmentGroup makes a group and waits for the SDK to report it. The server must be
 * started before signing in, and the community flag must be set before the page is opened. The SDK
 * and its caches are singletons, so tearDown resets them after every test.
 */
package com.nd.module_im.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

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
 * The conversation list page shows the IM SDK's conversations, with the community and subscription
 * folders that open their lists; a row's menu marks it read and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListJobTest {
    /**
     * Runs after every test, so a flag, cached account or session left by one test cannot change
     * the rows the next test sees.
     */
    @After
    public void tearDown() {
        community(false);
        PspCacheManager.getInstance().clear();
        MyOfficialAccounts.INSTANCE.clear();
        ImTestSupport.signOut();
    }

    /**
     * Stores the flag as the string "true" or "false" in the chat-list page's config; the first
     * test sets it before opening the page.
     */
    private static void community(boolean enabled) {
        AppFactory.instance().getConfigManager().getPageConfigBean(CompPage_ChatList.PAGE_CHAT_ID)
                .setProperty("im_community_enabled", String.valueOf(enabled));
    }

    /** The list's rows, laid out: each row's name, content and unread count. */
    static List<String> rows(RecyclerView list) {
        // Runs queued main-thread work, such as posted adapter updates, before measuring, so the
        // rows reflect the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        // A RecyclerView creates child rows only when laid out; with a fixed 480x1600 box, rows
        // that fall below that height may not become children and so not be read.
        list.layout(0, 0, 480, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView unread = (TextView) row.findViewById(R.id.tv_unread);
            // Gives, for example, "Bob|fine|1"; a hidden unread badge becomes an empty last field,
            // as in "Bob|fine|".
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_content)).getText() + "|"
                    + (unread.getVisibility() == View.VISIBLE ? unread.getText() : ""));
        }
        return rows;
    }

    /**
     * Each poll calls rows, which also idles the main looper, so the list keeps updating while it
     * waits.
     */
    public static void awaitRows(final RecyclerView list, final String... expected) throws Exception {
        try {
            ImTestSupport.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rows(list).equals(Arrays.asList(expected));
                }
            });
        } catch (AssertionError e) {
            // If the wait gives up, the assertion is repeated once so the failure shows the
            // expected rows next to the actual ones.
            assertEquals(Arrays.asList(expected), rows(list));
        }
    }

    /** Chooses the item of the menu the row's long tap shows. */
    static void chooseFromMenu(View row, String item) {
        // The long tap must open an AlertDialog with a list; the cast fails otherwise.
        row.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Matches by equals against the adapter's items, so the label must match an item
            // exactly, as a String.
            if (item.equals(items.getAdapter().getItem(i))) {
                // Clicks with no item view, passing the index as both position and id.
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(item + " not in the menu");
    }

    /**
     * Registers the observer before the create request, so the group's creation event cannot
     * arrive before anyone is listening.
     */
    public static Group createDepartmentGroup(String name) throws Exception {
        // A final list lets the anonymous observer hand the created group back to this method.
        final List<Group> created = new ArrayList<>();
        GroupChangeObserverAdapter observer = new GroupChangeObserverAdapter() {
            @Override
            public void onCreateGroup(Group group) {
                created.add(group);
            }
        };
        _IMManager.instance.getMyGroups().addGroupChangedObserver(observer);
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", name).put("owner_uri", IMSDKGlobalVariable.getCurrentUri()).put("tag", 1);
        ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups", body);
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !created.isEmpty();
            }
        });
        // Removes the observer so it does not stay registered on the SDK's groups after this call
        // returns.
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(observer);
        return created.get(0);
    }

    @Test
    public void theListsShowTheConversationsAndTheMenusMarkReadAndDelete() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        // Gives sender 2002 a profile, so the list can show the nickname "Bob" for that
        // conversation.
        server.put("/v0.93/users/2002", StandInServer.JSON.createObjectNode().put("nick_name", "Bob"));
        ImTestSupport.signIn("7901");
        ObjectNode message = StandInServer.JSON.createObjectNode().put("sender", "2002").put("content_type", "text/plain")
                .put("content", "fine").put("entity_type", 0).put("chatter", "7901");
        ImTestSupport.request("POST", "http://lbsim.platform.example:22200/conversations/p2p:7901/messages", message);
        OfficialAccountDetail news = new OfficialAccountDetail();
        news.setPsp_id(51);
        news.setUri(51);
        news.setConv_id("p2p:psp:51");
        news.setPsp_name("News");
        news.setType("SUB");
        // The account is saved and announced as subscribed before its message is posted.
        MyOfficialAccounts.INSTANCE.dbSaveOfficialAccountInfo(news);
        OAObserverManager.getInstance().notifyOfficialAccountSubed(news);
        ImTestSupport.request("POST", "http://lbsim.platform.example:22200/conversations/p2p:7901/messages",
                message.deepCopy().put("sender", "psp:51").put("content", "headline"));
        ImTestSupport.receive();
        Group sales = createDepartmentGroup("Sales");
        // Makes sure the clock moves on by at least 5 ms before the group message is sent, so its
        // time is later than the messages received above.
        Thread.sleep(5);
        ImTestSupport.send(_IMManager.instance.getConversation(String.valueOf(sales.getGid()), EntityGroupType.GROUP),
                new SDPMessageImpl("text/plain", "quarterly figures"));
        // Turned on before the page is opened, as the expected rows include the community folder.
        community(true);
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.social.im/chat_list");
        // goPage only records an Intent in the shadow application; this takes it so the activity
        // can be built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup takes the activity through create, start and resume, so its list exists and is
        // populated.
        ActivityController<RecentContactActivity> controller = Robolectric.buildActivity(RecentContactActivity.class, intent).setup();
        RecentContactActivity page = controller.get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_conversation_list);
        // the department group's conversation is in the community folder, the subscription's in
        // the subscriptions folder (whose sort value is its time's high 32 bits, as written)
        awaitRows(list, "Community groups|quarterly figures|", "Bob|fine|1", "Subscriptions|headline|1");

        // Index 2 is the Subscriptions row in the order asserted above.
        list.getChildAt(2).performClick();
        Intent subscriptions = shadowOf(app).getNextStartedActivity();
        assertEquals(SubPspsActivity.class.getName(), subscriptions.getComponent().getClassName());
        ActivityController<SubPspsActivity> subscriptionsPage = Robolectric.buildActivity(SubPspsActivity.class, subscriptions).setup();
        awaitRows((RecyclerView) subscriptionsPage.get().findViewById(R.id.rv_conversation_list), "News|headline|1");
        // Each subpage is destroyed before the next step, which goes back to the main list.
        subscriptionsPage.destroy();

        // Index 0 is the Community groups folder row.
        list.getChildAt(0).performClick();
        Intent folder = shadowOf(app).getNextStartedActivity();
        assertEquals(CommunityConversationListActivity.class.getName(), folder.getComponent().getClassName());
        ActivityController<CommunityConversationListActivity> community =
                Robolectric.buildActivity(CommunityConversationListActivity.class, folder).setup();
        awaitRows((RecyclerView) community.get().findViewById(R.id.rv_conversation_list), "[Dept] Sales|quarterly figures|");
        community.destroy();

        // Index 1 is Bob's row; marking it read clears its unread badge, while the other rows stay
        // the same.
        chooseFromMenu(list.getChildAt(1), "Mark as read");
        awaitRows(list, "Community groups|quarterly figures|", "Bob|fine|", "Subscriptions|headline|1");
        chooseFromMenu(list.getChildAt(1), "Delete");
        awaitRows(list, "Community groups|quarterly figures|", "Subscriptions|headline|1");
        // Checks that Delete also removed the conversation from the SDK, not only from the list.
        for (IConversation conversation : _IMManager.instance.getAllConversations()) {
            assertFalse("2002".equals(conversation.getChatterURI()));
        }
        controller.destroy();
    }

    /**
     * The reply to the user's send is held back, so the page is built while the message is still
     * being sent; Carol's row must already show it, with the unread count from her earlier
     * "hello".
     */
    @Test
    public void aConversationStaysListedWhileItsMessageIsBeingSent() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        server.put("/v0.93/users/2093", StandInServer.JSON.createObjectNode().put("nick_name", "Carol"));
        ImTestSupport.signIn("7902");
        ImTestSupport.request("POST", "http://lbsim.platform.example:22200/conversations/p2p:7902/messages",
                StandInServer.JSON.createObjectNode().put("sender", "2093").put("content_type", "text/plain")
                        .put("content", "hello").put("entity_type", 0).put("chatter", "7902"));
        ImTestSupport.receive();
        // the IM server answers the user's message to Carol late: the list is built while it is being sent
        final CountDownLatch asked = new CountDownLatch(1);
        final CountDownLatch answer = new CountDownLatch(1);
        // The route records that the send reached the server, then blocks until answer is
        // released, and then fails the send with 503.
        server.route("POST", "/conversations/p2p:2093/messages", call -> {
            asked.countDown();
            answer.await();
            return new StandInServer.Reply(503, null);
        });
        final IConversation carol = _IMManager.instance.getConversation("2093", EntityGroupType.P2P);
        // Sent on its own thread because the route blocks, and sending on the test thread would
        // stall the test.
        Thread sending = new Thread(() -> carol.sendMessage(new SDPMessageImpl("text/plain", "see you")));
        sending.start();
        // Waits until the send has reached the server, so the page is opened only while the
        // message is still being sent.
        asked.await();
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.social.im/chat_list");
        ActivityController<RecentContactActivity> controller = Robolectric.buildActivity(RecentContactActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        try {
            awaitRows((RecyclerView) controller.get().findViewById(R.id.rv_conversation_list), "Carol|see you|1");
        } finally {
            // Releasing answer before join is needed, since the sending thread stays blocked in
            // the route until then; the finally block does this even when the rows never match.
            answer.countDown();
            sending.join();
            controller.destroy();
        }
    }
}
