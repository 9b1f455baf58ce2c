/*
 * Plays a two-question paper through MeasureProblemProvider and ProblemActivity on Robolectric,
 * with the exam session and its questions served by a StandInServer. setUp seeds the session at
 * status 1 with a single-choice and a brief question. open turns the session JSON into a UserExam,
 * has the provider start the player and builds the activity from the started intent. The first
 * test answers, marks, opens and closes the answer card, submits, and checks the session is
 * submitted with the answer. The second seeds a submitted session with an answer and opens the
 * analysis; waitFor pumps the main looper between checks, while option and text search the view
 * tree.
 */
package com.nd.ele.android.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.patterns.view.home.ProblemActivity;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * An e-learning paper played in the measure player, opened by the measure provider: its questions come from the
 * user's exam session at the exam service, a choice is answered, the title bar shows the position and marks a quiz,
 * the answer card shows, and the paper is submitted with the answer and left; a submitted paper's analysis shows each
 * quiz with the standard answer and the user's.
 */
@RunWith(RobolectricTestRunner.class)
public class ElePaperPlayerTest {

    /**
     * The session and its questions are seeded and read under this path, questions under
     * /questions/<id>.
     */
    private static final String SESSION = "/v1/exams/e2/sessions/s2";

    /**
     * Started and cleared afresh before each test.
     */
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start();
        mServer.clear();
        // the last click the fast-click check keeps may be an earlier test's, on a clock that restarts with each
        // test: a click on no view stands in for it, so that this page's first click is not taken for a second one
        FastClickUtil.isFastDoubleClick(View.NO_ID);
        // Status 1 is the state before submission; the submit test expects 2 afterwards.
        mServer.put(SESSION, StandInServer.JSON.readTree("{\"exam_id\":\"e2\",\"session_id\":\"s2\",\"name\":\"Paper\","
                + "\"duration\":600,\"status\":1,\"user_exam_data\":{\"paper\":{\"paper_id\":\"p2\",\"parts\":["
                + "{\"title\":\"Part one\",\"question_ids\":[\"q1\",\"q2\"]}]}}}"));
        // q1's answer B is its second option; q2 is a brief question with no options.
        mServer.put(SESSION + "/questions/q1", StandInServer.JSON.readTree(
                "{\"id\":\"q1\",\"type\":\"single\",\"content\":\"Two and two?\",\"options\":[\"3\",\"4\"],\"answer\":\"B\"}"));
        mServer.put(SESSION + "/questions/q2", StandInServer.JSON.readTree(
                "{\"id\":\"q2\",\"type\":\"brief\",\"content\":\"Name a prime.\",\"answer\":\"7\"}"));
    }

    /**
     * Each of up to 200 rounds runs pending main-looper work and then checks; with 20 ms sleeps
     * that is about four seconds of sleeping before the AssertionError.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private ProblemActivity open() throws Exception {
        // The session is read back from the server so the config carries the seeded ids and paper.
        UserExam userExam = StandInServer.JSON.treeToValue(mServer.get(SESSION), UserExam.class);
        MeasureProblemConfig config = MeasureProblemConfigHelper.create(userExam, MeasureModuleType.EXAM,
                MeasureResponseType.NORMAL_RESPONSE, null, null, null);
        // The provider starts an activity on the application instead of returning one, so the
        // intent is taken from the application's shadow and the activity built from it.
        MeasureProblemProvider.responseExam(RuntimeEnvironment.getApplication(), config);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ProblemActivity.class, intent).setup().get();
    }

    /**
     * Depth-first, the first CheckBox whose text starts with the prefix wins, so a prefix such as
     * "B." must be unique in the tree; null when none matches.
     */
    private static CheckBox option(View view, String text) {
        if (view instanceof CheckBox && ((CheckBox) view).getText().toString().startsWith(text)) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = option(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPaperIsAnsweredMarkedShownOnItsCardSubmittedAndLeft() throws Exception {
        final ProblemActivity activity = open();
        final TextView card = activity.findViewById(R.id.tv_card);
        // The position shows once the paper is loaded; "1 / 2" is the first of the two seeded
        // questions.
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("1 / 2", card.getText().toString());

        View root = activity.getWindow().getDecorView();
        // Options appear only after the question renders, so the search is retried.
        waitFor(() -> option(root, "B.") != null);
        option(root, "B.").performClick();

        TextView mark = activity.findViewById(R.id.tv_mark);
        mark.performClick();
        // A marked quiz leaves the mark button selected.
        assertTrue(mark.isSelected());
        card.performClick();
        // The card opens as a PopupWindow, taken as the latest popup the application's shadow
        // recorded.
        PopupWindow cardWindow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(cardWindow.isShowing());
        android.support.v4.view.PagerAdapter tabs = ((android.support.v4.view.ViewPager) cardWindow.getContentView()
                .findViewById(R.id.vp_answer_card)).getAdapter();
        // The fourth tab, index 3, is the one for marked quizzes.
        assertEquals("Marked", tabs.getPageTitle(3).toString());
        cardWindow.getContentView().findViewById(R.id.tv_back).performClick();
        // The popup is closed through its back view and must be dismissed before submitting.
        waitFor(() -> !cardWindow.isShowing());

        activity.findViewById(R.id.tv_submit).performClick();
        // The confirmation is a DialogFragment added under the tag showSubmitDialog; its positive
        // button confirms.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("showSubmitDialog") != null);
        DialogFragment submit = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("showSubmitDialog");
        ((AlertDialog) submit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The page finishes after the submit, so the server is read only then: status 2 and q1
        // answered B.
        waitFor(activity::isFinishing);
        JsonNode session = mServer.get(SESSION);
        assertEquals(2, session.path("status").asInt());
        assertEquals("q1", session.path("user_answers").path(0).path("question_id").asText());
        assertEquals("B", session.path("user_answers").path(0).path("answer").asText());
    }

    @Test
    public void aSubmittedPaperIsAnalysedWithItsAnswersAndMarks() throws Exception {
        // The user's answer A differs from q1's answer B, and status 2 makes the session submitted
        // before the analysis opens.
        ObjectNode answer = StandInServer.JSON.createObjectNode().put("question_id", "q1").put("answer", "A");
        mServer.put(SESSION + "/user_answers", StandInServer.JSON.createArrayNode().add(answer));
        ((ObjectNode) mServer.get(SESSION)).put("status", 2);
        UserExam userExam = StandInServer.JSON.treeToValue(mServer.get(SESSION), UserExam.class);
        MeasureProblemProvider.analyseExam(RuntimeEnvironment.getApplication(), MeasureProblemConfigHelper.create(userExam,
                MeasureModuleType.EXAM, MeasureResponseType.ALL_ANALYSE, null, null, null));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProblemActivity activity = Robolectric.buildActivity(ProblemActivity.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        // The expected line is hyee_object_answer formatted with the standard answer B first and
        // the user's A second.
        String result = activity.getString(R.string.hyee_object_answer, "B", "A");
        waitFor(() -> text(root, result));
        // In analysis the options cannot be changed.
        assertTrue(!option(root, "B.").isEnabled());
    }

    /**
     * Like option, but an exact match on any TextView's text, visible or not.
     */
    private static boolean text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (text(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
