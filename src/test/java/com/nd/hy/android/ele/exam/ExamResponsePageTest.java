/*
 * Runs one exam from the exam centre's preparation page through to submission. The test seeds one
 * exam with a one-question paper and the question itself, opens the preparation page and taps
 * start. It then builds the ProblemActivity that was started, picks option B, and confirms the
 * submit dialog. Finally it checks the session the server recorded. The steps must run in this
 * order, because each page is built from the intent captured at the step before it.
 */
package com.nd.hy.android.ele.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.hy.android.e.exam.center.main.view.prepare.ExamPrepareActivity;
import com.nd.hy.android.problem.patterns.view.home.ProblemActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * An exam started from the exam centre's preparation page: the exam component's answering page gets the user's
 * session of the exam ready at the exam service (a new one of the exam's paper), and the measure player answers and
 * submits it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamResponsePageTest {

    /**
     * Signs the user out after the test so the next test does not start with user 42 still signed
     * in.
     */
    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * Allows up to 300 rounds of 20 ms, about 6 seconds, because loading the session and the
     * question takes several asynchronous steps.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, condition.call());
    }

    /**
     * Depth-first search of the view tree for the first CheckBox whose text starts with the given
     * prefix. It returns null when there is none, which lets the wait below poll for the option to
     * appear.
     */
    private static CheckBox option(View view, String text) {
        if (view instanceof CheckBox && ((CheckBox) view).getText().toString().startsWith(text)) {
            return (CheckBox) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = option(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anExamStartedFromItsPreparationIsAnsweredAndSubmitted() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        // Exam 7 is seeded with enroll type 0 and status 4, as in the exam centre test where the
        // start button is offered. It also carries a 600 duration and paper p7 with the single
        // question q1.
        server.add("/v1/exams", StandInServer.JSON.readTree("{\"id\":\"7\",\"exam_id\":\"7\",\"title\":\"Safety\","
                + "\"begin_time\":\"2020-01-01T00:00:00.000+0000\",\"end_time\":\"2098-01-01T00:00:00.000+0000\","
                + "\"end_answer_time\":\"2099-01-01T00:00:00.000+0000\",\"enroll_type\":0,\"status\":4,\"accessed\":false,"
                + "\"duration\":600,\"paper\":{\"paper_id\":\"p7\",\"parts\":[{\"title\":\"Part one\",\"question_ids\":[\"q1\"]}]}}"));
        // A single-choice question with options "3" and "4" and answer "B". The second option is
        // expected to be labelled with the "B." prefix.
        server.put("/v1/exams/7/questions/q1", StandInServer.JSON.readTree(
                "{\"id\":\"q1\",\"type\":\"single\",\"content\":\"Two and two?\",\"options\":[\"3\",\"4\"],\"answer\":\"B\"}"));

        AppFactory.instance().goPage(Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                "cmp://com.nd.elearning.exam-center/exam_preparation?exam_id=7");
        shadowOf(Looper.getMainLooper()).idle();
        Intent prepare = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ExamPrepareActivity page = Robolectric.buildActivity(ExamPrepareActivity.class, prepare).setup().get();
        Button start = (Button) page.findViewById(com.nd.hy.android.e.exam.center.main.R.id.hyeec_btn_response);
        waitFor(() -> "Start the exam".equals(start.getText().toString()));
        start.performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(ProblemActivity.class.getName(), player.getComponent().getClassName());

        ProblemActivity activity = Robolectric.buildActivity(ProblemActivity.class, player).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> option(root, "B.") != null);
        option(root, "B.").performClick();
        activity.findViewById(com.nd.ele.android.measure.problem.R.id.tv_submit).performClick();
        // The submit confirmation is a DialogFragment shown under the tag "showSubmitDialog". Its
        // positive button confirms the submission, and the player then finishes.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("showSubmitDialog") != null);
        DialogFragment submit = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("showSubmitDialog");
        ((AlertDialog) submit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);

        // The first session recorded for exam 7 is expected to belong to user 42, to have status
        // 2, and to hold "B" as its first answer.
        JsonNode session = server.items("/v1/exams/7/sessions").get(0);
        assertEquals(42, session.path("user_id").asLong());
        assertEquals(2, session.path("status").asInt());
        assertEquals("B", session.path("user_answers").path(0).path("answer").asText());
    }
}
