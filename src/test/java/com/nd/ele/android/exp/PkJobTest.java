/*
 * Runs the PK pages under Robolectric against the StandInServer. Each test clears the server,
 * signs a learner in through UCManager and seeds the paths the pages read. It then opens a page
 * from a plain host activity, either through an AppFactory cmp address or a launch helper, and
 * takes the started Intent from the host's shadow. Pages fill in after their requests return, so
 * every check first waits with waitFor on the view it reads. The helpers json, show, tap, touch,
 * onPage and waitFor are shared with ExamPlayerJobTest, and so is its closePages, which runs after
 * each test.
 */
package com.nd.ele.android.exp;

import static com.nd.ele.android.exp.ExamPlayerJobTest.json;
import static com.nd.ele.android.exp.ExamPlayerJobTest.tap;
import static com.nd.ele.android.exp.ExamPlayerJobTest.show;
import static com.nd.ele.android.exp.ExamPlayerJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.vp.container.response.PkContainerActivity;
import com.nd.ele.android.exp.pk.vp.opponent.PkChooseOpponentActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * A PK as the app opens it: the learner chooses an opponent (both players and the points at stake from the
 * stand-in server) and challenges them, which opens the PK's answer page; the records list the learner's PKs, and a
 * challenge's result shows its players.
 */
@RunWith(RobolectricTestRunner.class)
public class PkJobTest {

    /**
     * After every test, runs the same closePages that ExamPlayerJobTest uses, so both classes
     * share one way of ending their pages.
     */
    @org.junit.After
    public void closePages() {
        new ExamPlayerJobTest().closePages();
    }

    @Test
    public void theChosenOpponentIsShownAndChallengeOpensTheAnswerPage() throws Exception {
        StandInServer server = StandInServer.start();
        // Clearing comes before any seeding so that items left by an earlier test cannot reach the
        // pages this test opens.
        server.clear();
        // Learner 42 is Alice in the players seeded below, so the opponent expected on the page is
        // user 7, Bob, whom the pk_match address also names as rival_id.
        UCManager.getInstance().login("42", "");
        server.put("/v2/pks/pk1", json("{'id':'pk1','pk':{'id':'pk1','name':'Maths PK'},'user_exam_session':{'id':'ues1'}}"));
        // Players are added as two items of one list path, while the PK and its predictions are
        // put as single objects.
        server.add("/v1/pks/pk1/users", json("{'pk_id':'pk1','pk_point':12.5,'win_rate':0.5,'remaining_answer_times':3,"
                + "'uc_user_display_facade':{'user_id':42,'display_name':'Alice'}}"));
        server.add("/v1/pks/pk1/users", json("{'pk_id':'pk1','pk_point':30,'win_rate':0.75,'remaining_answer_times':1,"
                + "'uc_user_display_facade':{'user_id':7,'display_name':'Bob'}}"));
        server.put("/v1/pks/pk1/predictions", json("{'win_pk_point':5,'drawn_pk_point':1,'lose_pk_point':-3}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/pk_match?pk_id=pk1&rival_id=7");
        // Idling the main looper lets goPage's work run, so the host's shadow has recorded the
        // started activity before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PkChooseOpponentActivity.class.getName(), opened.getComponent().getClassName());
        PkChooseOpponentActivity choose = show(PkChooseOpponentActivity.class, opened);
        // The name view may exist before the players load, so the wait holds until it both exists
        // and reads Bob.
        waitFor(() -> choose.findViewById(R.id.tv_opponent_name) != null
                && "Bob".equals(((TextView) choose.findViewById(R.id.tv_opponent_name)).getText().toString()));

        assertEquals(true, ExamPlayerJobTest.onPage(choose.findViewById(R.id.tv_response)));
        tap(choose.findViewById(R.id.tv_response));
        // Challenging finishes the choose page, and the answer page's Intent is read from the
        // choose page's shadow, not the host's.
        waitFor(choose::isFinishing);
        Intent answer = shadowOf(choose).getNextStartedActivity();
        assertEquals(PkContainerActivity.class.getName(), answer.getComponent().getClassName());

        // the learner's records of this PK, as challenger or defender
        server.add("/v1/pk_records", json("{'id':1,'pk_id':'pk1','status':2,'update_time':'2026-12-01T08:00:00.000+0000',"
                + "'challenger':{'user_id':42,'display_name':'Alice'},'defender':{'user_id':7,'display_name':'Bob'}}"));
        server.add("/v1/pk_records", json("{'id':2,'pk_id':'pk1','status':2,'update_time':'2026-12-02T08:00:00.000+0000',"
                + "'challenger':{'user_id':7,'display_name':'Bob'},'defender':{'user_id':42,'display_name':'Alice'}}"));
        // Record 3 is between Bob and Carol, so neither side is the learner; the expected count of
        // 3 (two PK rows and the load-more row) leaves it out of the list.
        server.add("/v1/pk_records", json("{'id':3,'pk_id':'pk1','status':4,'update_time':'2026-12-03T08:00:00.000+0000',"
                + "'challenger':{'user_id':7,'display_name':'Bob'},'defender':{'user_id':8,'display_name':'Carol'}}"));
        com.nd.ele.android.exp.pk.vp.records.PkRecordsActivity.launch(host, "pk1");
        com.nd.ele.android.exp.pk.vp.records.PkRecordsActivity records = show(com.nd.ele.android.exp.pk.vp.records.PkRecordsActivity.class,
                shadowOf(host).getNextStartedActivity());
        waitFor(() -> records.findViewById(R.id.rv_records) != null && ((android.support.v7.widget.RecyclerView) records.findViewById(R.id.rv_records)).getAdapter() != null
                && ((android.support.v7.widget.RecyclerView) records.findViewById(R.id.rv_records)).getAdapter().getItemCount() == 3); // records 2, 1 and the load-more row
        // on screen, Bob's name stands out where he won (record 2, Alice defending) from where he lost (record 1)
        android.support.v7.widget.RecyclerView rows = records.findViewById(R.id.rv_records);
        // Keyed by badge visibility, the map ends with one colour per state only if the two rows
        // differ; if both rows had the same state, one of the gets below would find no entry.
        java.util.Map<Boolean, Integer> bobsColour = new java.util.HashMap<>(); // by whether his winner badge shows
        for (int i = 0; i < 2; i++) {
            ((android.support.v7.widget.LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            shadowOf(Looper.getMainLooper()).idle();
            android.view.View row = rows.findViewHolderForAdapterPosition(i).itemView;
            TextView bob = row.findViewById(R.id.tv_right_name);
            assertEquals(true, ExamPlayerJobTest.onPage(bob) && "Bob".equals(bob.getText().toString()));
            bobsColour.put(row.findViewById(R.id.fl_right_win).isShown(), bob.getCurrentTextColor());
            TextView me = row.findViewById(R.id.tv_left_name); // the learner's side, highlighted where the learner won
            assertEquals(true, ExamPlayerJobTest.onPage(me) && "Me".equals(me.getText().toString()));
            // The learner's name takes ele_exp_color7 exactly on the row where Bob's winner badge
            // is hidden, that is, the row the learner won.
            assertEquals(!row.findViewById(R.id.fl_right_win).isShown(), me.getCurrentTextColor() == records.getResources().getColor(R.color.ele_exp_color7));
        }
        // A contrast ratio of at least 3 between Bob's winning and losing colours makes the two
        // states tell apart on screen; ColorUtils.calculateContrast throws if its second colour,
        // the background, is not opaque.
        assertEquals(true, android.support.v4.graphics.ColorUtils.calculateContrast(bobsColour.get(true), bobsColour.get(false)) >= 3);

        // the result of the challenge Bob made
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/pk_result?pk_record_id=2");
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(host).getNextStartedActivity();
        assertEquals(com.nd.ele.android.exp.pk.vp.result.challenge.PkChallengeResultActivity.class.getName(), result.getComponent().getClassName());
        android.app.Activity resultPage = show(com.nd.ele.android.exp.pk.vp.result.challenge.PkChallengeResultActivity.class, result);
        waitFor(() -> resultPage.findViewById(R.id.tv_challenger_name) != null
                && "Bob".equals(((TextView) resultPage.findViewById(R.id.tv_challenger_name)).getText().toString()));
    }

    @Test
    public void aPkUnderWayShowsItsDaysLeftAsDaysAndItsTimeBelowItsTitle() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        // The pattern writes milliseconds and a numeric zone, and Locale.US keeps the digits ASCII
        // for the server's parser.
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US);
        // Times are built from the server clock the app reads, so the days left do not depend on
        // the device clock.
        long now = com.nd.sdp.android.ele.timer.core.ServerTimeUtils.getServerTimeMillis();
        // Start is one day back, so the PK is under way. The end is 11 days plus an hour ahead: 11
        // × 86400000 + 3600000 = 954000000 ms, and 954000000 / 86400000 ≈ 11.04, which still
        // counts as 11 whole days after the seconds the test takes.
        server.put("/v2/pks/pk3", json("{'id':'pk3','pk':{'id':'pk3','name':'Open PK','answer_time':600,'start_time':'"
                + iso.format(new java.util.Date(now - 86400000L)) + "','end_time':'" + iso.format(new java.util.Date(now + 11 * 86400000L + 3600000L)) + "'}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=pk3");
        shadowOf(Looper.getMainLooper()).idle();
        Activity prepare = show(com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> prepare.findViewById(R.id.tv_surplus_day) != null && ExamPlayerJobTest.onPage(prepare.findViewById(R.id.tv_surplus_day)));
        // The count and its unit sit in two views and are joined with one space for the
        // comparison.
        assertEquals("11 day(s) left", ((TextView) prepare.findViewById(R.id.tv_surplus_day)).getText() + " "
                + ((TextView) prepare.findViewById(R.id.tv_surplus_day_unit)).getText());
        assertEquals(true, ExamPlayerJobTest.onPage(prepare.findViewById(R.id.tv_surplus_day_unit)));
        TextView title = (TextView) prepare.findViewById(R.id.tv_start_time_title);
        TextView time = (TextView) prepare.findViewById(R.id.tv_start_time);
        assertEquals("PK time", title.getText().toString());
        // getLocationInWindow fills index 0 with x and index 1 with y, so the check below compares
        // the title's bottom edge (y plus height) with the time's top.
        int[] titleAt = new int[2];
        int[] timeAt = new int[2];
        title.getLocationInWindow(titleAt);
        time.getLocationInWindow(timeAt);
        assertEquals(true, ExamPlayerJobTest.onPage(title) && ExamPlayerJobTest.onPage(time) && titleAt[1] + title.getHeight() <= timeAt[1]);
    }

    @Test
    public void aPkPrepareShowsThePkItsRulesAllowAndTheMessageOfARefusingRule() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        server.put("/v2/pks/pk1", json("{'id':'pk1','pk':{'id':'pk1','name':'Maths PK','answer_time':600}}"));
        server.put("/v2/pks/pk2", json("{'id':'pk2','pk':{'id':'pk2','name':'Closed PK','answer_time':600}}"));
        // Only pk2 has an access rule, and its result false carries a prompt message, which the
        // page is expected to show in the collection library's tip view.
        server.put("/v1/pks/pk2/action_rules/pk_access", json("{'result':false,'action':{'code':'prompt','message':'Not open yet'}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // pk1's answer_time of 600 seconds is expected as the duration string formatted with 10,
        // i.e. 600 / 60 minutes.
        String[][] pks = {{"pk1", host.getString(R.string.ele_exp_pk_duration, 10)}, {"pk2", "Not open yet"}};
        for (String[] pk : pks) {
            AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=" + pk[0]);
            shadowOf(Looper.getMainLooper()).idle();
            Activity prepare = show(com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity.class, shadowOf(host).getNextStartedActivity());
            // An allowed PK shows its duration in tv_response_duration; a refused one shows the
            // rule's message in tv_tip.
            int shown = "pk1".equals(pk[0]) ? R.id.tv_response_duration : com.nd.ele.collection.R.id.tv_tip;
            waitFor(() -> prepare.findViewById(shown) != null && pk[1].equals(((TextView) prepare.findViewById(shown)).getText().toString()));
            if ("pk1".equals(pk[0])) { // not yet answered, no end: the challenge row and the countdowns are hidden with their words
                for (int hidden : new int[]{R.id.tv_response, R.id.tv_brush_score, R.id.tv_surplus_day, R.id.tv_surplus_time, R.id.tv_newest_score}) {
                    assertEquals(false, prepare.findViewById(hidden).isShown());
                }
            }
            // a finger on "Answer again" answers an allowed PK; a refused PK's refusal lies over it
            ExamPlayerJobTest.touch(prepare.findViewById(R.id.tv_first_response));
            Intent next = shadowOf(prepare).getNextStartedActivity();
            // An activity is started only for pk1, and it must be the answer container.
            assertEquals("pk1".equals(pk[0]), next != null && PkContainerActivity.class.getName().equals(next.getComponent().getClassName()));
            if ("pk2".equals(pk[0])) { // the refusal lies below the header, whose Back leaves the page
                // Header Back must still work while the refusal covers the rest of the page.
                ExamPlayerJobTest.touch(prepare.findViewById(com.nd.ele.collection.R.id.tv_header_left));
                assertEquals(true, prepare.isFinishing());
            }
        }
    }
}
