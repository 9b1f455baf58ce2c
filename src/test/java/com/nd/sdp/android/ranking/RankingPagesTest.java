/*
 * Starts the ranking component's list page through the app factory, with a signed-in user and a
 * ranking list held by StandInServer, then builds the started page from its intent. Once the list
 * adapter holds both entries, the list is laid out so its children exist, and the card types and
 * texts are checked. A click on the first card is checked against the page it starts and the
 * static RankingConstants.sCMP_PARAM. A ranking id the server does not hold instead leaves the
 * load-failed text in the end text view.
 */
package com.nd.sdp.android.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nd.sdp.android.ranking.itemView.RankingItemRankView;
import com.nd.sdp.android.ranking.itemView.RankingItemView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import com.nd.sdp.android.ranking.common.RankingConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * The ranking component as the app factory creates it from the configuration: its list page opens
 * from a page URI and shows the list the ranking service holds; a card opens the page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingPagesTest {

    @Before
    public void signIn() {
        UCManager.getInstance().login("4242", "any");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    @Test
    public void theListPageShowsTheServicesRankingAndACardOpensItsPage() throws Exception {
        // Only the first entry carries a clickCmp, and its card URI holds a
        // ${uid_dest_pblrankinglist} placeholder.
        StandInServer server = StandInServer.start();
        server.clear();
        server.put("/v0.1/rankings/learnHoursSumTabs", StandInServer.JSON.readTree("{\"is_last_page\":true,\"end_text\":\"That is all\","
                + "\"user_info\":{\"rank\":\"4\"},\"data\":["
                + "{\"rank\":\"1\",\"uid\":\"7\",\"nick_name\":\"Ann\",\"score_type\":1,\"level\":\"Lv5\","
                + "\"clickCmp\":{\"card\":\"cmp://com.nd.pbl.pblrankinglist/rank_test_cmp?uid=${uid_dest_pblrankinglist}\"}},"
                + "{\"rank\":\"4\",\"uid\":\"8\",\"nick_name\":\"Bob\",\"score_type\":1,\"level\":\"Lv2\"}]}"));
        assertNotNull(AppFactory.instance().getComponent("com.nd.pbl.pblrankinglist"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The transmission parameter is URL-encoded, so pk_id%3D42 decodes to pk_id=42.
        AppFactory.instance().goPage(host, "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=learnHoursSumTabs"
                + "&project_id=9&pblrankinglist_transmission_param=pk_id%3D42");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RankingMainActivity.class.getName(), started.getComponent().getClassName());

        RankingMainActivity page = Robolectric.buildActivity(RankingMainActivity.class, started).setup().get();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.ranking_list);
        // The list loads after setup, so this waits until the adapter holds both entries.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list attaches the rows as children, and a height of 4000
        // pixels leaves room for both.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // the first three wear their medals, the others are plain cards
        assertTrue(list.getChildAt(0) instanceof RankingItemRankView);
        assertTrue(list.getChildAt(1) instanceof RankingItemView);
        // The second child is the rank-4 entry, which is a plain card.
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.ranking_item_name)).getText().toString());
        assertEquals("That is all", ((TextView) page.findViewById(R.id.ranking_end_text)).getText().toString());

        // a card opens the page it names, with its user and the page's transmission parameter
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(TestCmpActivity.class.getName(), opened.getComponent().getClassName());
        // The placeholder becomes the clicked entry's uid 7, the decoded transmission parameter
        // follows, and the click action names the clickCmp key, card.
        assertEquals("uid=7&pk_id=42&pblrankinglist_click_action=card", RankingConstants.sCMP_PARAM);
    }

    @Test
    public void aListTheServiceDoesNotHoldShowsThatItCouldNotBeLoaded() throws Exception {
        // The cleared server holds no list for noSuchTabs.
        StandInServer.start().clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=noSuchTabs");
        shadowOf(Looper.getMainLooper()).idle();
        RankingMainActivity page = Robolectric.buildActivity(RankingMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final TextView endText = (TextView) page.findViewById(R.id.ranking_end_text);
        // The page is expected to put the ranking_load_failed text into the end text view once
        // loading fails.
        waitFor(() -> page.getString(R.string.ranking_load_failed).equals(endText.getText().toString()));
    }

    /**
     * Polls up to 300 rounds of 10 ms, idling the main looper each time, then asserts the
     * condition once more so a timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
