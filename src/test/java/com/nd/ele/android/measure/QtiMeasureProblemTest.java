/*
 * Drives the QTI response activity through its UI against a session stored on the server that
 * holds one choice quiz and one text quiz. The tests answer and submit, leave with text not yet
 * saved, settle a local answer that differs from the server's, and confirm a submit on a paper
 * whose status is already set. setUp resets the fast-click guard and the server and stores the
 * session, and open() turns the stored session into a config and launches the activity as the
 * provider does. waitFor polls while idling the main looper because results arrive asynchronously.
 * Outcomes are read back from the session and its user_answers on the server.
 */
package com.nd.ele.android.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.ele.android.measure.problem.qti.vp.container.response.ResponseContainerActivity;
import com.nd.hy.android.ele.exam.data.model.UserAnswer;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.commons.bus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * A QTI paper answered in the measure player: its quizzes come from the user's exam, answers are kept and
 * saved on the exam service (the stand-in server), the paper is submitted, and the player is left.
 */
@RunWith(RobolectricTestRunner.class)
public class QtiMeasureProblemTest {

    /**
     * Answers saved apart from a submit are read back from this path plus "/user_answers".
     */
    private static final String SESSION = "/v1/exams/e1/sessions/s1";

    /**
     * Each test reads and writes this server from setUp, through open(), to its assertions.
     */
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        // the last tap is kept for the JVM while the clock starts afresh for each test: this test's first tap is no double tap
        com.nd.hy.android.problem.util.ui.FastClickUtil.isFastDoubleClick(-1);
        mServer = StandInServer.start();
        mServer.clear();
        mServer.put(SESSION, StandInServer.JSON.readTree("{\"exam_id\":\"e1\",\"session_id\":\"s1\",\"name\":\"Unit test\","
                + "\"duration\":600,\"user_exam_data\":{\"paper_location\":4,\"qti_paper\":{\"id\":\"p1\",\"questions\":["
                + "{\"id\":\"q1\",\"interaction\":\"choice\",\"prompt\":\"Two and two?\",\"choices\":[\"3\",\"4\",\"5\"]},"
                + "{\"id\":\"q2\",\"interaction\":\"text\",\"prompt\":\"Name a prime.\"}]}}}"));
    }

    /**
     * Makes at most 200 rounds, each idling the main looper, checking the condition and then
     * sleeping 20 ms, which is about 4 s of waiting. If the condition never holds it fails with
     * "timed out".
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            // Idling before each check lets callbacks queued by asynchronous loads and saves run
            // first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private ActivityController<ResponseContainerActivity> open() throws Exception {
        // The session is read back at every call, so changes a test makes to it before open(),
        // such as the status, reach the config.
        UserExam userExam = StandInServer.JSON.treeToValue(mServer.get(SESSION), UserExam.class);
        MeasureProblemConfig config = MeasureProblemConfigHelper.create(userExam, MeasureModuleType.EXAM,
                MeasureResponseType.NORMAL_RESPONSE, null, null, null);
        MeasureProblemProvider.responseExam(RuntimeEnvironment.getApplication(), config);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the activity through create, start and resume; the controller is returned
        // and callers take the activity with get().
        return Robolectric.buildActivity(ResponseContainerActivity.class, intent).setup();
    }

    private static RadioGroup choices(final ResponseContainerActivity activity) throws Exception {
        // Waits for the choice group to exist and be visible, which is the sign used here that the
        // first quiz is on screen.
        waitFor(() -> activity.findViewById(R.id.rg_choices) != null
                && activity.findViewById(R.id.rg_choices).getVisibility() == View.VISIBLE);
        return activity.findViewById(R.id.rg_choices);
    }

    private static DialogFragment dialog(ResponseContainerActivity activity, String tag) throws Exception {
        FragmentManager fm = activity.getSupportFragmentManager();
        // A dialog fragment can be found by its tag before its view is created; tests click views
        // inside it, so the view is awaited too.
        waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    @Test
    public void aQuizIsAnsweredAndThePaperSubmitted() throws Exception {
        ResponseContainerActivity activity = open().get();
        RadioGroup group = choices(activity);
        // There is one radio button per choice of q1, three in all.
        assertEquals(3, group.getChildCount());
        ((RadioButton) group.getChildAt(1)).performClick();

        // Advances looper time by a second so delayed work queued after the tap runs, and the
        // submit tap is not taken as a fast double tap of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_submit).performClick();
        DialogFragment submit = dialog(activity, "ManualSubmitDialogFragment");
        TextView content = submit.getView().findViewById(R.id.tv_confirm_content);
        // One quiz is answered and one is not, so the count that starts the confirmation text is 1
        // whichever of the two it reports.
        assertTrue(content.getText().toString().startsWith("1 "));
        submit.getView().findViewById(R.id.tv_confirm_sure).performClick();

        waitFor(activity::isFinishing);
        JsonNode session = mServer.get(SESSION);
        // Status 2 is the same value that aPaperSubmittedAlreadyIsNotSubmittedAgain presets to get
        // the repeat-submit message.
        assertEquals(2, session.path("status").asInt());
        assertEquals("q1", session.path("user_answers").path(0).path("question_id").asText());
        // The button at index 1 (choice "4") is stored as the letter B, so choices are saved as
        // letters counted from A at index 0.
        assertEquals("B", session.path("user_answers").path(0).path("answer").asText());
    }

    @Test
    public void leavingSavesTheAnswersNotYetSaved() throws Exception {
        ResponseContainerActivity activity = open().get();
        choices(activity);
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.vp_problem);
        // Page 1 is q2, the text quiz; passing false jumps to it without the scroll animation.
        pager.setCurrentItem(1, false);
        // The page's body fragment is created after the pager moves, so the text field is awaited.
        waitFor(() -> findEditText(activity) != null);
        findEditText(activity).setText("7");

        // Back asks to confirm leaving instead of finishing at once.
        activity.onBackPressed();
        DialogFragment exit = dialog(activity, "ExitDialogFragment");
        exit.getView().findViewById(R.id.tv_confirm_sure).performClick();

        waitFor(activity::isFinishing);
        // The typed "7" was not saved before leaving, so its presence under user_answers shows
        // that leaving saved it. The status checked below staying 0 shows that leaving does not
        // submit.
        JsonNode answers = mServer.get(SESSION + "/user_answers");
        assertEquals(1, answers.size());
        assertEquals("q2", answers.path(0).path("question_id").asText());
        assertEquals("7", answers.path(0).path("answer").asText());
        assertEquals(0, mServer.get(SESSION).path("status").asInt());
    }

    /**
     * The answer field sits in a child fragment, so this walks each top-level fragment's children
     * and returns the first visible et_answer it finds, or null.
     */
    private static EditText findEditText(ResponseContainerActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment body : fragment.getChildFragmentManager().getFragments()) {
                // Fragment lists may hold null entries, and a fragment's view can still be
                // missing.
                if (body != null && body.getView() != null) {
                    EditText editText = body.getView().findViewById(R.id.et_answer);
                    if (editText != null && editText.getVisibility() == View.VISIBLE) {
                        return editText;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void answersThatDifferFromTheSavedOnesAreSettledByTheUser() throws Exception {
        // The server holds C for q1 while the local database will hold A, so opening the paper
        // meets two differing answers.
        ObjectNode remote = StandInServer.JSON.createObjectNode().put("question_id", "q1").put("answer", "C");
        mServer.put(SESSION + "/user_answers", StandInServer.JSON.createArrayNode().add(remote));
        // Blocks until the local save completes, so the answer is in place before the activity
        // loads.
        ExamDataLayerHelper.INSTANCE.getProblemService().saveDbAnswerInfo("e1", "s1",
                Collections.singletonList(new UserAnswer("q1", "A"))).toBlocking().single();

        ResponseContainerActivity activity = open().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Only the fragment is awaited, because the buttons clicked below belong to its
        // AlertDialog rather than to a fragment view.
        waitFor(() -> fm.findFragmentByTag("showAnswerConflictDialog") != null);
        DialogFragment conflict = (DialogFragment) fm.findFragmentByTag("showAnswerConflictDialog");
        ((android.app.AlertDialog) conflict.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        RadioGroup group = choices(activity);
        // After the positive button, index 2 (letter C, the server's answer) is checked; with
        // letters from A, this is the button for "5".
        assertTrue(((RadioButton) group.getChildAt(2)).isChecked());
    }

    @Test
    public void aPaperSubmittedAlreadyIsNotSubmittedAgain() throws Exception {
        ((ObjectNode) mServer.get(SESSION)).put("status", 2);
        // The status was set on the stored tree, and open() reads the tree back, so the config
        // carries it.
        ResponseContainerActivity activity = open().get();
        choices(activity);

        // Posting the submit event on the bus opens the same confirmation that the submit button
        // opens.
        EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
        DialogFragment submit = dialog(activity, "ManualSubmitDialogFragment");
        submit.getView().findViewById(R.id.tv_confirm_sure).performClick();

        TextView content = submit.getView().findViewById(R.id.tv_confirm_content);
        // After confirming, the dialog's text changes to the repeat-submit message; the view still
        // being non-null below shows the dialog stayed open.
        waitFor(() -> activity.getString(R.string.hyee_repeat_submit).contentEquals(content.getText()));
        assertNotNull(submit.getView());
    }
}
