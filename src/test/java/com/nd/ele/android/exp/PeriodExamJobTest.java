/*
 * Runs Robolectric job tests of the periodic exam pages against a StandInServer. Each test starts
 * and clears the server, signs a learner in through UCManager and seeds server paths with JSON. It
 * then opens a page through AppFactory from a bare host activity and follows each started intent
 * to the next page. The ExamPlayerJobTest helpers show pages, tap views, poll with waitFor and
 * close pages afterwards, so these tests follow that class's conventions.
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
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.history.PeriodHistoryActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * A periodic exam as the app opens it: its prepare page shows the exam from the stand-in server, and its history
 * lists the learner's marked and waiting sessions of that exam, newest first, a page at a time as it is scrolled, each
 * opening its result.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodExamJobTest {

    /**
     * Runs after every test and borrows ExamPlayerJobTest's page cleanup through a fresh instance,
     * so this class needs no cleanup code of its own.
     */
    @org.junit.After
    public void closePages() {
        new ExamPlayerJobTest().closePages();
    }

    /** The words of a text view as a learner sees them on its page (null when it isn't there). */
    private static String seen(android.view.View view) {
        // The view is cast only after onPage has accepted it, so a view that is off the page gives
        // null instead of its text, and a test can assert null for something a learner can't see.
        return ExamPlayerJobTest.onPage(view) ? ((TextView) view).getText().toString() : null;
    }

    @Test
    public void thePreparePageShowsTheExamAndItsHistoryTheLearnersSessions() throws Exception {
        // The server is cleared right after start so items added by an earlier test can't swell
        // the list counts this test waits for.
        StandInServer server = StandInServer.start();
        server.clear();
        // The learner id 42 matches the user_id on every seeded session, so these sessions are
        // this learner's own.
        UCManager.getInstance().login("42", "");
        server.put("/v1/periodic_exam/pe1/action_rules", json("{'result':true}")); // the learner may open it
        // question_number 12 is what the prepare page later turns into "12 questions", the text
        // the test waits for to know the details have loaded.
        server.put("/v1/periodic_exam_details/pe1", json("{'server_time':'2026-12-17T03:00:00.000+0000','periodic_exam_user_status':6,"
                + "'periodic_exam':{'id':'pe1','name':'Monthly test','question_number':12,'answer_time':600,'total_score':100,'pass_score':60},"
                + "'periodic_exam_session':{'id':'ps1','periodic_exam_id':'pe1','exam':{'id':'e1','name':'Monthly test','pass_model':1}}}"));
        server.add("/v1/periodic_exam_sessions", json("{'id':'ps1','periodic_exam_id':'pe1','exam':{'id':'e1','name':'Monthly test','pass_model':1}}"));
        // Each row holds a session id, an exam id, a status and a submit time; us4 belongs to exam
        // "other" and the statuses differ, so the history must filter and sort these rather than
        // show them as added.
        String[][] sessions = {{"us1", "e1", "2", "2026-12-08T08:00:00.000+0000"}, {"us2", "e1", "1", "2026-12-01T08:00:00.000+0000"},
                {"us3", "e1", "0", "2026-12-09T08:00:00.000+0000"}, {"us4", "other", "2", "2026-12-10T08:00:00.000+0000"}};
        for (String[] s : sessions) {
            server.add("/v1/user_exam_sessions", json("{'id':'" + s[0] + "','exam_id':'" + s[1] + "','user_id':42,'status':" + s[2]
                    + ",'submit_time':'" + s[3] + "','score':80,'accuracy':80,'passed':true}"));
        }
        // Starting i at 10 keeps every day two digits, giving submit times from 2026-11-10 to
        // 2026-11-29, all older than the December sessions, so they sort after them.
        for (int i = 10; i < 30; i++) { // 20 older marked sessions: the history's second page holds the last two
            server.add("/v1/user_exam_sessions", json("{'id':'old" + i + "','exam_id':'e1','user_id':42,'status':2"
                    + ",'submit_time':'2026-11-" + i + "T08:00:00.000+0000','score':80,'passed':true}"));
        }
        // A bare activity is built only to launch from; the page it opens is recorded by its
        // shadow as a started intent, which the test then reads and shows itself.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/exam_prepare?periodic_exam_id=pe1");
        // Running the main looper's queued work first makes sure the start that goPage posts has
        // been recorded before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PeriodPrepareActivity.class.getName(), opened.getComponent().getClassName());
        PeriodPrepareActivity prepare = show(PeriodPrepareActivity.class, opened);
        waitFor(() -> prepare.findViewById(R.id.tv_question_count) != null
                && ((TextView) prepare.findViewById(R.id.tv_question_count)).getText().toString().equals("12 questions"));

        tap(prepare.findViewById(R.id.tv_response_history));
        Intent history = shadowOf(prepare).getNextStartedActivity();
        assertEquals(PeriodHistoryActivity.class.getName(), history.getComponent().getClassName());
        PeriodHistoryActivity historyPage = show(PeriodHistoryActivity.class, history);
        waitFor(() -> historyPage.findViewById(R.id.rv_list) != null && ((RecyclerView) historyPage.findViewById(R.id.rv_list)).getAdapter() != null
                && ((RecyclerView) historyPage.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 21); // a page of 20 and the load-more row
        // scrolled to its bottom, the list loads the older sessions
        ((RecyclerView) historyPage.findViewById(R.id.rv_list)).smoothScrollToPosition(20);
        // Growing from 21 to 23 means the second page added its two older rows to the 20 rows and
        // the load-more row.
        waitFor(() -> ((RecyclerView) historyPage.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 23);

        // the newest session, marked, shows its accuracy under its title and opens its result with it
        RecyclerView rows = (RecyclerView) historyPage.findViewById(R.id.rv_list);
        // A RecyclerView here is not laid out by itself, so it is scrolled back, measured and laid
        // out by hand at 480 by 2000; otherwise findViewHolderForAdapterPosition(0) would find no
        // holder.
        rows.scrollToPosition(0);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        assertEquals("Accuracy", seen(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_accuracy_title)));
        tap(rows.findViewHolderForAdapterPosition(0).itemView); // a tap on the row
        Intent result = shadowOf(historyPage).getNextStartedActivity();
        assertEquals(com.nd.ele.android.exp.period.vp.result.PeriodResultActivity.class.getName(), result.getComponent().getClassName());
        android.app.Activity resultPage = show(com.nd.ele.android.exp.period.vp.result.PeriodResultActivity.class, result);
        // The score 80 comes from the session's seeded score; startsWith leaves room for whatever
        // the page shows after the number.
        waitFor(() -> resultPage.findViewById(R.id.tv_score) != null
                && ((TextView) resultPage.findViewById(R.id.tv_score)).getText().toString().startsWith("80"));
        assertEquals("Score", seen(resultPage.findViewById(R.id.tv_score_title)));
        assertEquals("Accuracy", seen(resultPage.findViewById(R.id.tv_accuracy_title)));
    }

    @Test
    public void thePreparePageShowsTheLearnersOwnBestScoreAndSessionsAndAnotherLearnerNone() throws Exception {
        // This test seeds no user_exam_session for learner 43, so the same server data gives one
        // learner a history and the other none.
        StandInServer server = StandInServer.start();
        server.clear();
        server.put("/v1/periodic_exam/pe5/action_rules", json("{'result':true}"));
        // There is no pass_score here, which is why the pass line below reads "0 to pass" against
        // a total_score of 10; chance 3 is the count the prepare button shows.
        server.put("/v1/periodic_exam_details/pe5", json("{'server_time':'2026-12-17T03:00:00.000+0000','periodic_exam_user_status':2,"
                + "'periodic_exam':{'id':'pe5','name':'Weekly test','question_number':2,'answer_time':600,'total_score':10,'chance':3},"
                + "'periodic_exam_session':{'id':'ps5','periodic_exam_id':'pe5','exam':{'id':'e5','name':'Weekly test'}}}"));
        // learner 42 submitted two sessions of the exam, marked 10 in 95 seconds and 5 in 75
        server.add("/v1/user_exam_sessions", json("{'id':'us1','exam_id':'e5','user_id':42,'status':2,'score':10,'fix_cost_time':95,"
                + "'passed':true,'submit_time':'2026-12-08T08:00:00.000+0000'}"));
        server.add("/v1/user_exam_sessions", json("{'id':'us2','exam_id':'e5','user_id':42,'status':2,'score':5,'fix_cost_time':75,"
                + "'submit_time':'2026-12-09T08:00:00.000+0000'}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Both learners are served by the same host and server data; each pass signs in, opens the
        // prepare page again and reads that page's own views.
        for (String user : new String[]{"42", "43"}) {
            UCManager.getInstance().login(user, "");
            AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/exam_prepare?periodic_exam_id=pe5");
            shadowOf(Looper.getMainLooper()).idle();
            PeriodPrepareActivity prepare = show(PeriodPrepareActivity.class, shadowOf(host).getNextStartedActivity());
            TextView response = (TextView) prepare.findViewById(R.id.tv_response);
            // For learner 42, 3 chances less the 2 submitted sessions leaves "1 left"; learner 43
            // has used none, so all 3 remain.
            String button = "42".equals(user) ? "Test again (1 left)" : "Start immediately (3 left)"; // 3 chances, 2 used or none
            waitFor(() -> button.equals(response.getText().toString()));
            assertEquals(true, ExamPlayerJobTest.onPage(response)); // below the details, which scroll
            assertEquals("Points: 10 in all, 0 to pass", ((TextView) prepare.findViewById(R.id.tv_pass_standard_title)).getText().toString()
                    + ((TextView) prepare.findViewById(R.id.tv_pass_standard)).getText()); // the pass line: its title, then the scores
            assertEquals("Exam hours: ", ((TextView) prepare.findViewById(R.id.tv_exam_end_time_title)).getText().toString());
            TextView history = (TextView) prepare.findViewById(R.id.tv_response_history);
            TextView best = (TextView) prepare.findViewById(R.id.tv_score_status);
            if ("43".equals(user)) { // another learner: no score, no history
                assertEquals(android.view.View.GONE, best.getVisibility());
                assertEquals(android.view.View.GONE, history.getVisibility());
                continue;
            }
            // The best score is 10 and not 5, the higher of the two sessions, shown with its unit.
            assertEquals("10 points", best.getText().toString()); // the best score with its unit, under its title
            assertEquals("Best score", ((TextView) prepare.findViewById(R.id.tv_best_score_title)).getText().toString());
            assertEquals(true, ExamPlayerJobTest.onPage(prepare.findViewById(R.id.tv_best_score_title)));
            assertEquals(null, seen(prepare.findViewById(R.id.tv_accuracy_title))); // a score, not an accuracy
            // The time shown is the best session's: 95 seconds is 1 min 35 sec, while the
            // 75-second session scored only 5.
            assertEquals("1 min 35 sec", ((TextView) prepare.findViewById(R.id.tv_best_time)).getText().toString());
            assertEquals(android.view.View.VISIBLE, history.getVisibility());
            assertEquals(prepare.getString(R.string.ele_exp_ped_response_history), history.getText().toString());
            tap(history);
            assertEquals(PeriodHistoryActivity.class.getName(), shadowOf(prepare).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theExamListShowsThePeriodicExamsAPageAtATimeAndARowOpensItsPreparePage() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        // Seeds 21 enabled exams, pe10 to pe30, one more than a page, so a second page is left
        // with exactly one.
        for (int i = 10; i < 31; i++) {
            server.add("/v1/periodic_exams", json("{'id':'pe" + i + "','name':'Exam " + i + "','enable':true,'end_time':'2026-12-" + i + "T08:00:00.000+0000'}"));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // getPage only resolves the list URI to its page class; the class is then loaded by name
        // and shown with an empty intent, because nothing is launched from a host.
        String page = AppFactory.instance().getPage(host, new com.nd.smartcan.appfactory.vm.PageUri(
                "cmp://com.nd.sdp.component.elearning-exam-player/periodic_exam_list")).getClassName();
        Activity list = show(Class.forName(page).asSubclass(Activity.class), new Intent());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_exam); // the first tab: the periodic exams
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 21); // a page of 20 and the load-more row
        rows.smoothScrollToPosition(20);
        // The count grows from 21 to 22 when the one exam left over from the first page arrives.
        waitFor(() -> rows.getAdapter().getItemCount() == 22);
        rows.scrollToPosition(0);
        // Scrolling is not immediate, so the test polls until row 0 has a holder before reading
        // its name.
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Exam 10", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent prepare = shadowOf(list).getNextStartedActivity();
        assertEquals(PeriodPrepareActivity.class.getName(), prepare.getComponent().getClassName());
    }
}
