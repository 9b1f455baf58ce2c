/*
 * Checks the exam player's rules through its helpers and pages, each test against a server cleared
 * before it runs. Answer results come from ExpAnswerResponseManager.updateUserAnswerResult, fed
 * maps of response identifier to state and value. Page tests open the player or analysis page
 * through AppFactory's URI routing, then drive it with ExamPlayerJobTest's shared helpers. Pages
 * opened with show() are closed after each test.
 */
package com.nd.ele.android.exp;

import static com.nd.ele.android.exp.ExamPlayerJobTest.find;
import static com.nd.ele.android.exp.ExamPlayerJobTest.json;
import static com.nd.ele.android.exp.ExamPlayerJobTest.pager;
import static com.nd.ele.android.exp.ExamPlayerJobTest.seedPaper;
import static com.nd.ele.android.exp.ExamPlayerJobTest.show;
import static com.nd.ele.android.exp.ExamPlayerJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiSingleQuizType;
import com.nd.ele.android.exp.core.data.quiztype.subject.QtiBlankQuizType;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi;
import com.nd.ele.android.exp.period.common.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/**
 * The exam player's rules: how an answer's result is worked out, the answer deadline, when a periodic exam can be
 * joined, and a session the server does not know.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamRulesTest {

    private StandInServer mServer;

    /**
     * Each test starts the server and clears it before seeding, so records a previous test added
     * cannot change this test's outcome; the sign-in gives the pages a user.
     */
    @Before
    public void signIn() throws Exception {
        mServer = StandInServer.start();
        mServer.clear();
        UCManager.getInstance().login("42", "");
    }

    /** The page that the app opens for an exam player page URI. */
    private static android.content.Intent open(String page) {
        // A plain activity hosts the routing call; idling the main looper lets the queued start
        // happen, and the started intent is returned unlaunched so the caller can open it with
        // show().
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/" + page);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Builds one QTI response entry; a null state leaves the "state" key out, so response(null,
     * "B") gives {value=[B]}, and response("PASSED") gives {state=PASSED, value=[]}.
     */
    private static Map<String, Object> response(String state, String... values) {
        Map<String, Object> response = new LinkedHashMap<>();
        if (state != null) {
            response.put("state", state);
        }
        response.put("value", new java.util.ArrayList<>(java.util.Arrays.asList(values)));
        return response;
    }

    @org.junit.After
    public void closePages() {
        // show() registers pages in ExamPlayerJobTest's static list, so its closePages is reached
        // through a throwaway instance; it destroys them last-opened first and idles the looper.
        new ExamPlayerJobTest().closePages();
    }

    @Test
    public void anAnswerIsRightWhenEveryResponsePassedAnsweredWhenSomeAreFilledAndSelfMarkedInAnalysis() {
        ProblemContext responding = new ProblemContext();
        // Problem type 1 is the responding context used for the first three checks.
        responding.setProblemType(1);
        Map<String, Object> passedAndOpen = new LinkedHashMap<>();
        passedAndOpen.put("RESPONSE_1-1", response("PASSED"));
        passedAndOpen.put("RESPONSE_2-1", response(null, "B"));
        Answer answer = new Answer(new QtiSingleQuizType());
        // One response PASSED and another answered "B" without a state yields 16, where all
        // passing yields 1 and a single empty value yields 0.
        ExpAnswerResponseManager.updateUserAnswerResult(responding, answer, passedAndOpen, 0);
        assertEquals(16, answer.getResult()); // answered, not all right
        Map<String, Object> allPassed = new LinkedHashMap<>();
        allPassed.put("RESPONSE_1-1", response("PASSED"));
        Answer right = new Answer(new QtiSingleQuizType());
        ExpAnswerResponseManager.updateUserAnswerResult(responding, right, allPassed, 0);
        assertEquals(1, right.getResult());
        Map<String, Object> empty = new LinkedHashMap<>();
        empty.put("RESPONSE_1-1", response(null, ""));
        Answer none = new Answer(new QtiSingleQuizType());
        ExpAnswerResponseManager.updateUserAnswerResult(responding, none, empty, 0);
        assertEquals(0, none.getResult());

        // in a self-analysed exercise (type 3) an unmarked filled blank counts right, an unmarked choice wrong
        ProblemContext brushing = new ProblemContext();
        brushing.setProblemType(3);
        Map<String, Object> filled = new LinkedHashMap<>();
        filled.put("RESPONSE_1-1", response(null, "x"));
        Answer blank = new Answer(new QtiBlankQuizType());
        // Each self-analysed answer gets a sub answer at index 0 before the update, matching the
        // response index 0 passed in.
        blank.addSubAnswer(0, new Answer(new QtiBlankQuizType()));
        ExpAnswerResponseManager.updateUserAnswerResult(brushing, blank, filled, 0);
        assertEquals(1, blank.getResult());
        Answer choice = new Answer(new QtiSingleQuizType());
        choice.addSubAnswer(0, new Answer(new QtiSingleQuizType()));
        ExpAnswerResponseManager.updateUserAnswerResult(brushing, choice, filled, 0);
        assertEquals(2, choice.getResult());
    }

    @Test
    public void aPaperPastItsDeadlineShowsNoTimeLeftAndIsSubmittedWithoutAsking() throws Exception {
        seedPaper(mServer);
        mServer.add("/v1/user_paper_answers", json("{'id':'upa1','session_id':'s1','paper_id':'p1','status':1,'answer_time':600,"
                + "'start_time':'2026-01-01T08:00:00.000+0000','end_time':'2026-01-01T08:10:00.000+0000'}"));
        // The seeded two-quiz paper opens as session s1 in response mode (type=2); the second upa1
        // record carries start and end times.
        StandardResponseContainerActivity page = show(StandardResponseContainerActivity.class, open("evaluation?type=2&session_id=s1"));
        waitFor(() -> pager(page) != null && pager(page).getAdapter() != null && pager(page).getAdapter().getCount() == 2);
        ((JsNotifyApi) shadowOf((WebView) find(pager(page), WebView.class)).getJavascriptInterface("JsNotifyApi"))
                .onLoadQuizFinish(0, true, false);
        // The quiz reports itself loaded before the timer is read; idling lets the page react.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00", ((TextView) page.findViewById(com.nd.ele.android.exp.core.R.id.tv_timer)).getText().toString());
        // Status 2 on upa1 is the submitted state the other tests assert after a manual submit;
        // here no dialog is touched, so reaching it shows the paper went up on its own.
        waitFor(() -> mServer.get("/v1/user_paper_answers/upa1").path("status").asInt() == 2);
        // The auto-submit dialog is looked up by tag only after the submit, then polled until it
        // shows the success words.
        android.support.v4.app.DialogFragment submitted = (android.support.v4.app.DialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("AutoSubmitDialogFragment");
        waitFor(() -> page.getString(com.nd.ele.android.exp.core.R.string.ele_exp_core_auto_submit_success).equals(
                ((TextView) submitted.getDialog().findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_content)).getText().toString()));
    }

    @Test
    public void aPeriodExamCanBeJoinedOnceItsJoinTimeHasBegunAndNotBefore() {
        // Locale.US keeps the digits and the zone offset in a fixed form; both join times are one
        // hour (3600000 ms) from ServerTimeUtils' time, one before and one after.
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US);
        long now = com.nd.sdp.android.ele.timer.core.ServerTimeUtils.getServerTimeMillis();
        assertEquals(true, ExamTimeZoneTypeHelper.canJoinNow(iso.format(new java.util.Date(now - 3600000L))));
        assertEquals(false, ExamTimeZoneTypeHelper.canJoinNow(iso.format(new java.util.Date(now + 3600000L))));
    }

    @Test
    public void theAnalysisOfASessionTheServerDoesNotKnowShowsTheServersMessage() throws Exception {
        // No record is seeded for session "gone", so the page must surface the server's reply,
        // whose text is expected to name the session.
        StandardAnalyseContainerActivity page = show(StandardAnalyseContainerActivity.class, open("evaluation_analyse?session_id=gone"));
        waitFor(() -> page.findViewById(com.nd.ele.android.exp.core.R.id.tv_tip) != null
                && ((TextView) page.findViewById(com.nd.ele.android.exp.core.R.id.tv_tip)).getText().toString().contains("gone"));
    }
}
