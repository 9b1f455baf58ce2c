/*
 * Runs Robolectric job tests of a periodic exam opened as an online exam: starting, continuing and
 * submitting sessions, their results and analysis, leaving through the exit dialog and being
 * refused by the rules. The server field is started, cleared and seeded in signIn before each
 * test, with learner 42, a QTI ref path and the paper answer upa9 of session us9. The QUESTION,
 * PAPER and ANSWER constants describe one quiz that several tests share. startPeriodicExam seeds
 * pe3 and plays it up to its response page for the tests that go on to answer, submit or exit. A
 * test answers by calling the quiz script's JsNotifyApi directly and checks what the quiz would
 * see by reading the JsDataBridgeApi registered on its WebView.
 */
package com.nd.ele.android.exp;

import static com.nd.ele.android.exp.ExamPlayerJobTest.json;
import static com.nd.ele.android.exp.ExamPlayerJobTest.pager;
import static com.nd.ele.android.exp.ExamPlayerJobTest.show;
import static com.nd.ele.android.exp.ExamPlayerJobTest.tap;
import static com.nd.ele.android.exp.ExamPlayerJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsDataBridgeApi;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.analyse.PeriodAnalyseContainerActivity;
import com.nd.ele.android.exp.period.vp.analyse.PeriodAnalyseContainerConfig;
import com.nd.ele.android.exp.period.vp.online.OnlineExamTransformActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.response.PeriodResponseContainerActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * A periodic exam opened as an online exam: the online exam names its periodic exam, whose prepare page continues
 * the learner's session in the response page; and a session's analysis shows its quizzes with the learner's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodOnlineJobTest {

    /**
     * One quiz with a single response, RESPONSE_1-1, whose correct answer is A, so an answer of A
     * scores and an answer of B is marked wrong.
     */
    private static final String QUESTION = "{'id':'q1','type':201,'content':{'items':[{'type':'choice'}],"
            + "'responses':[{'identifier':'RESPONSE_1-1','corrects':['A']}]}}";
    /**
     * One part holding q1 at 5 points, so a fully right paper scores 5, the total_score and
     * pass_score that pe3 and e3 use.
     */
    private static final String PAPER = "{'id':'p1','question_count':1,'parts':[{'question_count':1,'paper_questions':[{'id':'q1','scores':[5]}]}]}";
    /**
     * The sub's answer is itself JSON held as a string, so its inner quotes are escaped once for
     * the JSON and once for Java; read back, it is the learner's answer of B.
     */
    private static final String ANSWER = "{'question_id':'q1','subs':[{'answer':'{\\\"RESPONSE_1-1\\\":{\\\"value\\\":[\\\"B\\\"]}}'}]}";

    /**
     * Replaced in each test by signIn, so every test sees only what it and signIn have seeded.
     */
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        server.put("/v1/qti/ref_path", json("{'ref_path':'http://cs.example/qti'}"));
        // The paper answer upa9 ties session us9 to paper p1; both the continued online session
        // and the analysis of us9 find the learner's answers through it.
        server.add("/v1/user_paper_answers", json("{'id':'upa9','session_id':'us9','paper_id':'p1','status':1,'answer_time':600}"));
    }

    @After
    public void closePages() {
        new ExamPlayerJobTest().closePages();
    }

    @Test
    public void anOnlineExamOpensItsPeriodicExamWhoseSessionContinuesInTheResponsePage() throws Exception {
        // The online exam only names its periodic exam pe1, which the transform page has to look
        // up and open.
        server.put("/v1/online_exams/oe1", json("{'periodic_exam_id':'pe1'}"));
        server.put("/v1/periodic_exam/pe1/action_rules", json("{'result':true}"));
        // Status 3 comes with a user_exam_session carrying upa9, so the prepare page continues
        // that session rather than starting another; question_number 1 is shown in the singular,
        // "1 question".
        server.put("/v1/periodic_exam_details/pe1", json("{'server_time':'2026-12-17T03:00:00.000+0000','periodic_exam_user_status':3,"
                + "'periodic_exam':{'id':'pe1','name':'Monthly test','question_number':1,'answer_time':600,'total_score':100},"
                + "'user_exam_session':{'id':'us9','exam_id':'e1','user_paper_answer_id':'upa9'}}"));
        server.add("/v1/user_exam_sessions", json("{'id':'us9','exam_id':'e1','paper_id':'p1','user_id':42,'user_paper_answer_id':'upa9'}"));
        server.add("/v1/papers", json(PAPER));
        server.add("/v1/questions", json(QUESTION));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=oe1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(OnlineExamTransformActivity.class.getName(), opened.getComponent().getClassName());
        OnlineExamTransformActivity online = show(OnlineExamTransformActivity.class, opened);
        // The transform page finishes once it has passed the learner on, so waiting for that makes
        // sure its started intent is there to read.
        waitFor(online::isFinishing);
        Intent prepare = shadowOf(online).getNextStartedActivity();
        assertEquals(PeriodPrepareActivity.class.getName(), prepare.getComponent().getClassName());

        PeriodPrepareActivity preparePage = show(PeriodPrepareActivity.class, prepare);
        waitFor(() -> preparePage.findViewById(R.id.tv_question_count) != null
                && ((android.widget.TextView) preparePage.findViewById(R.id.tv_question_count)).getText().toString().equals("1 question"));
        tap(preparePage.findViewById(R.id.tv_response));
        // The response page starts only after work the tap sets off, so the test peeks, which
        // leaves the intent in place, until it appears and only then takes it.
        waitFor(() -> shadowOf(preparePage).peekNextStartedActivity() != null);
        Intent response = shadowOf(preparePage).getNextStartedActivity();
        assertEquals(PeriodResponseContainerActivity.class.getName(), response.getComponent().getClassName());
        PeriodResponseContainerActivity responsePage = show(PeriodResponseContainerActivity.class, response);
        // A count of 1 is the single question in PAPER.
        waitFor(() -> pager(responsePage) != null && pager(responsePage).getAdapter() != null && pager(responsePage).getAdapter().getCount() == 1);
        android.webkit.WebView quiz = (android.webkit.WebView) ExamPlayerJobTest.find(pager(responsePage), android.webkit.WebView.class);
        JsDataBridgeApi data = (JsDataBridgeApi) shadowOf(quiz).getJavascriptInterface("JsDataBridgeApi");
        // The bridge should give the quiz script exactly the content node of QUESTION as its quiz
        // 0.
        assertEquals(json(QUESTION).get("content"), json(data.getQuizJson(0)));
    }

    @Test
    public void anOnlineExamTheServerDoesNotHoldShowsItsErrorBelowTheHeaderWhoseBackLeavesThePage() throws Exception {
        // signIn puts no oe9 on the server, so the online exam can't be found and its page must
        // show its error.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=oe9");
        shadowOf(Looper.getMainLooper()).idle();
        ExamPlayerJobTest.tipThenBackLeaves(show(OnlineExamTransformActivity.class, shadowOf(host).getNextStartedActivity()),
                com.nd.ele.collection.R.id.tv_header_left);
    }

    @Test
    public void theAnalysisShowsTheSessionsQuizzesWithTheLearnersAnswers() throws Exception {
        server.add("/v1/papers", json(PAPER));
        server.add("/v1/questions", json(QUESTION));
        // The replace puts the id upa9-q1 in front of question_id, giving the stored user answer
        // its own id.
        server.add("/v1/user_answers", json(ANSWER.replace("{'question_id'", "{'id':'upa9-q1','question_id'")));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The analysis is opened from the session id us9 alone, so it has to find its paper and
        // answers from that id.
        PeriodAnalyseContainerActivity.launch(host, new PeriodAnalyseContainerConfig.Builder().setSessionId("us9").build());
        PeriodAnalyseContainerActivity analyse = show(PeriodAnalyseContainerActivity.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> pager(analyse) != null && pager(analyse).getAdapter() != null && pager(analyse).getAdapter().getCount() == 1);
        android.webkit.WebView quiz = (android.webkit.WebView) ExamPlayerJobTest.find(pager(analyse), android.webkit.WebView.class);
        JsDataBridgeApi data = (JsDataBridgeApi) shadowOf(quiz).getJavascriptInterface("JsDataBridgeApi");
        assertEquals("{\"RESPONSE_1-1\":{\"value\":[\"B\"]}}", data.getUserAnswerJson(0));
        // the analysis the page shows: the right answer A against the learner's B
        String explain = data.getExplainJson(0);
        // The explanation names the right answer A, the learner's B and an error mark.
        assertEquals(true, explain.contains("A") && explain.contains("B") && explain.contains("error"));
    }

    /** The weekly periodic exam pe3 of one quiz, started from its prepare page: its response page, the paper shown. */
    private PeriodResponseContainerActivity startPeriodicExam() throws Exception {
        // The periodic exam allows chance -1 while the exam in its session allows 2; the result
        // pages below count retries from that 2.
        server.put("/v1/periodic_exam/pe3/action_rules", json("{'result':true}"));
        server.put("/v1/periodic_exam_details/pe3", json("{'server_time':'2026-12-17T03:00:00.000+0000','periodic_exam_user_status':2,"
                + "'periodic_exam':{'id':'pe3','name':'Weekly test','question_number':1,'answer_time':600,'total_score':5,'chance':-1},"
                + "'periodic_exam_session':{'id':'ps3','periodic_exam_id':'pe3','exam':{'id':'e3','name':'Weekly test'}}}"));
        // The prepare call returns PAPER, which is the paper that a started session plays.
        server.put("/v1/periodic_exam_sessions/ps3/prepare", json("{'paper':" + PAPER + "}"));
        server.add("/v1/periodic_exam_sessions", json("{'id':'ps3','periodic_exam_id':'pe3','exam':{'id':'e3','name':'Weekly test','chance':2}}"));
        server.add("/v1/exams", json("{'id':'e3','answer_time':600,'pass_score':5}"));
        server.add("/v1/papers", json(PAPER));
        server.add("/v1/questions", json(QUESTION));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/exam_prepare?periodic_exam_id=pe3");
        shadowOf(Looper.getMainLooper()).idle();
        PeriodPrepareActivity prepare = show(PeriodPrepareActivity.class, shadowOf(host).getNextStartedActivity());
        // The start label appears only once the details have loaded, so the tap that follows isn't
        // lost.
        waitFor(() -> prepare.findViewById(R.id.tv_response) != null && prepare.getString(R.string.ele_exp_ped_start_immediately)
                .equals(((android.widget.TextView) prepare.findViewById(R.id.tv_response)).getText().toString()));
        tap(prepare.findViewById(R.id.tv_response));
        waitFor(() -> shadowOf(prepare).peekNextStartedActivity() != null);
        PeriodResponseContainerActivity response = show(PeriodResponseContainerActivity.class, shadowOf(prepare).getNextStartedActivity());
        waitFor(() -> pager(response) != null && pager(response).getAdapter() != null && pager(response).getAdapter().getCount() == 1);
        // Only signIn seeds the server, and it adds no user exam session, so this first item is
        // the session that starting the exam created, for exam e3.
        assertEquals("e3", server.items("/v1/user_exam_sessions").get(0).path("exam_id").asText());
        return response;
    }

    @Test
    public void aPeriodicExamStartedPlaysASessionOfItsPaperWhoseResultIsItsMarkedScore() throws Exception {
        PeriodResponseContainerActivity response = startPeriodicExam();

        // the learner answers A, right, and submits: the result shows the mark's score
        com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi script = ExamPlayerJobTest.script(response);
        script.onLoadQuizFinish(0, true, false);
        // A is the correct answer, so the marked score should be the full 5.
        script.onUserAnswerChange(0, "{\"RESPONSE_1-1\":{\"value\":[\"A\"]}}", false);
        // Answer changes are handled through the main looper, so it is run before submitting to
        // make sure the answer counts.
        shadowOf(Looper.getMainLooper()).idle();
        tap(ExamPlayerJobTest.submitByCard(response).getDialog().findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_sure));
        waitFor(() -> shadowOf(response).peekNextStartedActivity() != null);
        Activity result = show(com.nd.ele.android.exp.period.vp.result.PeriodResultActivity.class, shadowOf(response).getNextStartedActivity());
        waitFor(() -> result.findViewById(R.id.tv_score) != null
                && ((android.widget.TextView) result.findViewById(R.id.tv_score)).getText().toString().startsWith("5"));
        // its analysis shows the answer marked right
        assertEquals(result.getString(R.string.ele_exp_ped_analyse), ((android.widget.TextView) result.findViewById(R.id.tv_analyse)).getText().toString());
        tap(result.findViewById(R.id.tv_analyse));
        PeriodAnalyseContainerActivity analyse = show(PeriodAnalyseContainerActivity.class, shadowOf(result).getNextStartedActivity());
        waitFor(() -> pager(analyse) != null && ExamPlayerJobTest.find(pager(analyse), android.webkit.WebView.class) != null);
        JsDataBridgeApi data = (JsDataBridgeApi) shadowOf((android.webkit.WebView) ExamPlayerJobTest.find(pager(analyse), android.webkit.WebView.class))
                .getJavascriptInterface("JsDataBridgeApi");
        assertEquals(true, data.getExplainJson(0).contains("success"));
        // one of the exam's two chances used: "test again" offers the other, a new session of the exam
        android.widget.TextView again = (android.widget.TextView) result.findViewById(R.id.tv_response);
        // The exam's 2 chances less the one just used leaves 1 in the label.
        assertEquals(result.getString(R.string.ele_exp_ped_test_again_chance, 1), again.getText().toString());
        tap(again);
        waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        assertEquals(PeriodResponseContainerActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Two sessions now exist: the one submitted and the new one that "test again" started.
        assertEquals(2, server.items("/v1/user_exam_sessions").size());
    }

    @Test
    public void aPeriodicExamOfUnlimitedChancesOffersTestAgainAfterItsResult() throws Exception {
        PeriodResponseContainerActivity response = startPeriodicExam();
        ((com.fasterxml.jackson.databind.node.ObjectNode) server.items("/v1/periodic_exam_sessions").get(0).path("exam")).put("chance", -1);
        ExamPlayerJobTest.script(response).onLoadQuizFinish(0, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was answered, so the mark is 0, which the wait below checks.
        tap(ExamPlayerJobTest.submitByCard(response).getDialog().findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_sure));
        waitFor(() -> shadowOf(response).peekNextStartedActivity() != null);
        Activity result = show(com.nd.ele.android.exp.period.vp.result.PeriodResultActivity.class, shadowOf(response).getNextStartedActivity());
        waitFor(() -> result.findViewById(R.id.tv_score) != null
                && ((android.widget.TextView) result.findViewById(R.id.tv_score)).getText().toString().startsWith("0"));
        android.widget.TextView again = (android.widget.TextView) result.findViewById(R.id.tv_response);
        assertEquals(true, again.isShown() && again.isEnabled());
        // With unlimited chances the label carries no count of chances left.
        assertEquals(result.getString(R.string.ele_exp_ped_test_again), again.getText().toString());
    }

    @Test
    public void aPeriodicExamWithAMarkedUnansweredQuizIsLeftByExitAndConfirm() throws Exception {
        PeriodResponseContainerActivity response = startPeriodicExam();
        ExamPlayerJobTest.script(response).onLoadQuizFinish(0, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The quiz is flagged by its mark view without an answer, and the exit must still go
        // through the confirm dialog.
        ExamPlayerJobTest.touch(response.findViewById(com.nd.ele.android.exp.core.R.id.tv_mark)); // marked, not answered
        exitAndConfirm(response);
    }

    /** The title bar's back, then Confirm in the exit dialog: the response page is left. */
    private static void exitAndConfirm(PeriodResponseContainerActivity response) throws Exception {
        ExamPlayerJobTest.touch(response.findViewById(com.nd.ele.android.exp.core.R.id.tv_back));
        // The exit dialog lives in the child fragment manager of the page's first fragment, where
        // it is found by its tag.
        android.support.v4.app.DialogFragment exit = (android.support.v4.app.DialogFragment) response.getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentByTag("ExitDialogFragment");
        ExamPlayerJobTest.touch(exit.getDialog().findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_sure));
        waitFor(response::isFinishing);
    }

    @Test
    public void aPeriodicExamLeftByExitWithAnAnswerContinuesWithItAndItsSubmitIsOneAttempt() throws Exception {
        PeriodResponseContainerActivity left = startPeriodicExam();
        ExamPlayerJobTest.script(left).onLoadQuizFinish(0, true, false);
        ExamPlayerJobTest.script(left).onUserAnswerChange(0, "{\"RESPONSE_1-1\":{\"value\":[\"A\"]}}", false);
        shadowOf(Looper.getMainLooper()).idle();
        exitAndConfirm(left);
        // Closing the pages leaves the server as it is, so the session and its saved answer A are
        // still there when the exam is opened again.
        closePages();
        // opened again, the prepare page offers to continue the session, which opens with its saved answer
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/exam_prepare?periodic_exam_id=pe3");
        shadowOf(Looper.getMainLooper()).idle();
        PeriodPrepareActivity prepare = show(PeriodPrepareActivity.class, shadowOf(host).getNextStartedActivity());
        android.widget.TextView button = (android.widget.TextView) prepare.findViewById(R.id.tv_response);
        // The wait needs both the continue label and an enabled button, since a tap on a disabled
        // button would be lost.
        waitFor(() -> prepare.getString(R.string.ele_exp_ped_continue).equals(button.getText().toString()) && button.isEnabled());
        ExamPlayerJobTest.touch(button);
        waitFor(() -> shadowOf(prepare).peekNextStartedActivity() != null);
        PeriodResponseContainerActivity response = show(PeriodResponseContainerActivity.class, shadowOf(prepare).getNextStartedActivity());
        ExamPlayerJobTest.script(response).onLoadQuizFinish(0, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        JsDataBridgeApi data = (JsDataBridgeApi) shadowOf((android.webkit.WebView) ExamPlayerJobTest.find(pager(response), android.webkit.WebView.class))
                .getJavascriptInterface("JsDataBridgeApi");
        // The continued session restores the answer A saved before the exit.
        assertEquals("{\"RESPONSE_1-1\":{\"value\":[\"A\"]}}", data.getUserAnswerJson(0));
        android.app.Dialog submit = ExamPlayerJobTest.submitByCard(response).getDialog();
        // With the restored answer in place, the submit dialog's content is expected to be the
        // core ele_exp_core_submit_done text.
        assertEquals(response.getString(com.nd.ele.android.exp.core.R.string.ele_exp_core_submit_done),
                ((android.widget.TextView) submit.findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_content)).getText().toString());
        ExamPlayerJobTest.touch(submit.findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_sure));
        waitFor(() -> shadowOf(response).peekNextStartedActivity() != null);
        Activity result = show(com.nd.ele.android.exp.period.vp.result.PeriodResultActivity.class, shadowOf(response).getNextStartedActivity());
        waitFor(() -> result.findViewById(R.id.tv_score) != null
                && ((android.widget.TextView) result.findViewById(R.id.tv_score)).getText().toString().startsWith("5"));
        // the continued session is the one attempt of the exam's two
        assertEquals(result.getString(R.string.ele_exp_ped_test_again_chance, 1),
                ((android.widget.TextView) result.findViewById(R.id.tv_response)).getText().toString());
    }

    @Test
    public void aPeriodicExamTheRulesRefuseIsLeftWithTheirMessage() throws Exception {
        // The rules refuse pe2 with a prompt action, and the server has no details for it, so the
        // page is expected to close and show the message as a toast.
        server.put("/v1/periodic_exam/pe2/action_rules", json("{'result':false,'action':{'code':'prompt','message':'Not open yet'}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/exam_prepare?periodic_exam_id=pe2");
        shadowOf(Looper.getMainLooper()).idle();
        PeriodPrepareActivity prepare = show(PeriodPrepareActivity.class, shadowOf(host).getNextStartedActivity());
        waitFor(prepare::isFinishing);
        assertEquals("Not open yet", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
