/*
 * Builds conversations and official accounts straight in the SDK's in-memory managers and checks
 * how the recent-conversation pipeline turns them into ordered rows. The helpers make a
 * conversation whose id joins the type's lowercase name and the chatter, optionally holding one
 * message at a given time, and register official accounts with a type and weight. One test runs
 * the builder over a mixed set to check folding, omission and pinning; others check the 300-row
 * cap, where a weighted account sorts, an agent row's renaming once agent data loads, and clearing
 * an expired end time. A shared clear() empties the managers before and after every test.
 */
package com.nd.module_im.im.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nd.module_im.im.util.ConversationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserDbOperator;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_EndTime;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.functions.Action1;

/**
 * The rules the conversation list's rows are made and ordered by.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentConversationRulesTest {
    @Before
    @After
    public void clear() {
        IMSDKInstanceHolder.INSTANCE.getConversationManager().clear();
        PspCacheManager.getInstance().clear();
        MyOfficialAccounts.INSTANCE.clear();
    }

    private static IConversation conversation(String chatter, EntityGroupType type, long time) {
        // For example, P2P with chatter "psp:51" gives "p2p:psp:51", the same string account()
        // stores as conv_id, which ties that conversation to account 51.
        String id = type.name().toLowerCase() + ":" + chatter;
        ConversationImpl conversation = (ConversationImpl) IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .createNewConversation(id, chatter, type, MessageEntity.getType(chatter));
        // A time of 0 or less leaves the conversation without any message, which is how the first
        // test makes a silent conversation.
        if (time > 0) {
            SDPMessageImpl message = new SDPMessageImpl("text/plain", "at " + time);
            message.setConversationId(id);
            message.setSender(chatter);
            message.setTime(time);
            conversation.addMessage(message, false);
        }
        return conversation;
    }

    /**
     * Saving the detail and notifying observers of the subscription makes the account known as
     * subscribed; type and weight are what the ordering tests vary.
     */
    private static OfficialAccountDetail account(long uri, String type, int weight) {
        OfficialAccountDetail detail = new OfficialAccountDetail();
        detail.setPsp_id(uri);
        detail.setUri(uri);
        detail.setConv_id("p2p:psp:" + uri);
        detail.setType(type);
        detail.setWeight(weight);
        MyOfficialAccounts.INSTANCE.dbSaveOfficialAccountInfo(detail);
        OAObserverManager.getInstance().notifyOfficialAccountSubed(detail);
        return detail;
    }

    /**
     * Rows wrapping a conversation report its chatter URI; other rows, such as the subscription
     * folder, report their class's simple name, so one string list can compare both kinds.
     */
    private static String chatterOf(IRecentConversation row) {
        return row instanceof AbstractRecentConversation
                ? ((AbstractRecentConversation) row).getConversation().getChatterURI() : row.getClass().getSimpleName();
    }

    @Test
    public void subscriptionsFoldIntoOneRowSilentConversationsAreLeftOutTopComesFirst() {
        IConversation old = conversation("2001", EntityGroupType.P2P, 100);
        conversation("2002", EntityGroupType.P2P, 300);
        conversation("2003", EntityGroupType.P2P, 0);
        conversation("agent:9", EntityGroupType.P2P, 400);
        account(51, "SUB", 0);
        account(52, "SUB", 0);
        conversation("psp:51", EntityGroupType.P2P, 200);
        IConversation latestSubscription = conversation("psp:52", EntityGroupType.P2P, 250);
        // Pins 2001 to the top although its message time, 100, is the oldest.
        ConversationUtils.switchTopTime(old, true);

        // The builder returns a pair whose second part is the ordered row list.
        List<IRecentConversation> rows = new RecentConversationBuilder(new RecentConversationProvider())
                .call(_IMManager.instance.getAllConversations()).second;

        List<String> chatters = new ArrayList<>();
        for (IRecentConversation row : rows) {
            chatters.add(chatterOf(row));
        }
        // the folder's sort value is its latest message time's high 32 bits, as written
        assertEquals(Arrays.asList("2001", "agent:9", "2002", "SubPspFoldedConversation"), chatters);
        // 2003 is absent because it has no message, and psp:51 and psp:52 appear only inside the
        // folder; the agent chatter yields the agent row type.
        assertTrue(rows.get(1) instanceof AppAgentRecentConversation);
        // The folder keeps the subscription conversation with the latest message, 250 beating 200.
        assertSame(latestSubscription, ((SubPspFoldedConversation) rows.get(3)).mLastConversation);
    }

    @Test
    public void atMost300RowsTheLatestOnes() {
        List<IConversation> conversations = new ArrayList<>();
        // Makes 301 conversations, chatters 3001 to 3301, with message times 1 to 301, one more
        // than the cap.
        for (int i = 1; i <= 301; i++) {
            conversations.add(conversation(String.valueOf(3000 + i), EntityGroupType.P2P, i));
        }
        List<IRecentConversation> rows = new RecentConversationBuilder(new RecentConversationProvider())
                .call(conversations).second;
        // The one dropped is the oldest, 3001 at time 1, so the rows run newest first from 3301
        // down to 3002.
        assertEquals(300, rows.size());
        assertEquals("3301", chatterOf(rows.get(0)));
        assertEquals("3002", chatterOf(rows.get(299)));
    }

    @Test
    public void aWeightedOfficialAccountStandsBelowTheTopAndAboveNewerRows() throws Exception {
        account(61, "ENT", 5);
        IConversation top = conversation("2001", EntityGroupType.P2P, 100);
        ConversationUtils.switchTopTime(top, true);
        List<IRecentConversation> rows = new ArrayList<>();
        RecentConversationFactory factory = new RecentConversationFactory();
        rows.add(factory.create(conversation("2002", EntityGroupType.P2P, 900)));
        rows.add(factory.create(conversation("psp:61", EntityGroupType.P2P, 200)));
        rows.add(factory.create(top));
        // Natural ordering puts pinned 2001 first, then the weight-5 account at time 200 ahead of
        // 2002 despite 2002's later time 900.
        Collections.sort(rows);
        assertEquals(Arrays.asList("2001", "psp:61", "2002"),
                Arrays.asList(chatterOf(rows.get(0)), chatterOf(rows.get(1)), chatterOf(rows.get(2))));
    }

    @Test
    public void anAgentRowIsNamedAgainOnceTheAgentsLoad() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        // The try/finally signs out even if the wait fails, since this class has no sign-out of
        // its own after tests.
        try {
            AppAgentRecentConversation row = (AppAgentRecentConversation) new RecentConversationFactory()
                    .create(conversation("agent:9", EntityGroupType.P2P, 100));
            final List<String> names = new ArrayList<>();
            // The merged stream first gives the uri "9" as the name; once the agent record is
            // saved and initAgentUser runs, it gives the cached name, so two values are awaited.
            new InitFinishMergeFunc(row).call("9").subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence name) {
                    names.add(name.toString());
                }
            });
            AgentUser agent = new AgentUser();
            agent.setUri("9");
            agent.setCachename("Helpdesk");
            agent.setLocale(AgentUserManager.getCurLocale());
            agent.setLocalUpdateTime(System.currentTimeMillis());
            AgentUserDbOperator.saveToDb(agent);
            AgentUserManager.initAgentUser();
            ImTestSupport.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return names.size() == 2;
                }
            });
            assertEquals(Arrays.asList("9", "Helpdesk"), names);
        } finally {
            ImTestSupport.signOut();
        }
    }

    @Test
    public void anExpiredEndTimeIsClearedAndTheListComesAgain() {
        IConversation article = conversation("psp:71", EntityGroupType.P2P, 100);
        // The end time is set just past the current server time (scaled by 1000, plus 300), so it
        // is expired by the time the mapper checks.
        article.saveOrUpdateExtraInfo(new ConversationExt_EndTime(_IMManager.instance.getServerTime() * 1000 + 300));
        IConversation plain = conversation("2001", EntityGroupType.P2P, 100);
        List<IConversation> conversations = Arrays.asList(article, plain);
        assertNotNull(article.getExtraInfo(IConversationExt_EndTime.class));

        // The mapper's observable is collected to completion and blocked on, gathering every list
        // it emits.
        List<List<IConversation>> lists = new EndTimeSwitchMapper(new RecentConversationProvider())
                .call(conversations).toList().toBlocking().first();

        assertEquals(2, lists.size());
        // The first emission is the given list instance itself; the second comes after the expired
        // end time is cleared and again holds the article conversation.
        assertSame(conversations, lists.get(0));
        assertTrue(lists.get(1).contains(article));
        assertNull(article.getExtraInfo(IConversationExt_EndTime.class));
    }
}
