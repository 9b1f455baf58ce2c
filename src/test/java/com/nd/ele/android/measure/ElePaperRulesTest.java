/*
 * Covers three rules of the same player with a one-question session. A device answer that differs
 * from the online one raises a conflict dialog, and a paper the server already marks submitted
 * gets the repeat-submit dialog instead of closing. A paper with no question ids shows an error
 * text. setUp seeds the session at status 1 and a single-choice q1 with three options; each test
 * then changes the server or the local answers before or after open. dialog waits for a tagged
 * DialogFragment and findText looks for a visible exact text.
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
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.hy.android.ele.exam.data.model.UserAnswer;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.patterns.view.home.ProblemActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * The rules of the e-learning paper player: answers on the device that differ from those saved online are settled by
 * the user, a paper already submitted is not submitted twice, and a paper with no question shows the error.
 */
@RunWith(RobolectricTestRunner.class)
public class ElePaperRulesTest {

    /**
     * A separate session from the player test's e2/s2.
     */
    private static final String SESSION = "/v1/exams/e3/sessions/s3";

    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start();
        mServer.clear();
        // Part one lists q1 only; the no-question test empties this list.
        mServer.put(SESSION, StandInServer.JSON.readTree("{\"exam_id\":\"e3\",\"session_id\":\"s3\",\"name\":\"Rules\","
                + "\"duration\":600,\"status\":1,\"user_exam_data\":{\"paper\":{\"paper_id\":\"p3\",\"parts\":["
                + "{\"title\":\"Part one\",\"question_ids\":[\"q1\"]}]}}}"));
        mServer.put(SESSION + "/questions/q1", StandInServer.JSON.readTree(
                "{\"id\":\"q1\",\"type\":\"single\",\"content\":\"Two and two?\",\"options\":[\"3\",\"4\",\"5\"],\"answer\":\"B\"}"));
    }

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
        // Most tests open the paper for a normal response.
        return open(MeasureResponseType.NORMAL_RESPONSE);
    }

    private ProblemActivity open(MeasureResponseType responseType) throws Exception {
        UserExam userExam = StandInServer.JSON.treeToValue(mServer.get(SESSION), UserExam.class);
        MeasureProblemConfig config = MeasureProblemConfigHelper.create(userExam, MeasureModuleType.EXAM,
                responseType, null, null, null);
        // Whatever the response type, the player is started through responseExam.
        MeasureProblemProvider.responseExam(RuntimeEnvironment.getApplication(), config);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ProblemActivity.class, intent).setup().get();
    }

    /**
     * First CheckBox, depth-first, whose text starts with the prefix; null if none.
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

    /**
     * Waits until the fragment is added, then looks it up again to return it; the dialog inside
     * may still be null at that point.
     */
    private static DialogFragment dialog(ProblemActivity activity, String tag) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void answersThatDifferFromTheOnlineOnesAreSettledByTheUser() throws Exception {
        // Online the user answered C, while the device store below holds A for the same question,
        // which is what makes the conflict.
        ObjectNode remote = StandInServer.JSON.createObjectNode().put("question_id", "q1").put("answer", "C");
        mServer.put(SESSION + "/user_answers", StandInServer.JSON.createArrayNode().add(remote));
        // toBlocking().single() holds the test until the local save is done, so A is stored before
        // the player opens.
        ExamDataLayerHelper.INSTANCE.getProblemService().saveDbAnswerInfo("e3", "s3",
                Collections.singletonList(new UserAnswer("q1", "A"))).toBlocking().single();

        // a paper answered again (type Normal) starts from the user's answers
        ProblemActivity activity = open(MeasureResponseType.Normal);
        // Confirming with the positive button settles the conflict; the checks below expect the
        // online C kept and the device's A dropped.
        DialogFragment conflict = dialog(activity, "showAnswerConflictDialog");
        ((AlertDialog) conflict.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        View root = activity.getWindow().getDecorView();
        waitFor(() -> option(root, "C.") != null);
        assertTrue(option(root, "C.").isChecked());
        assertTrue(!option(root, "A.").isChecked());
    }

    @Test
    public void aPaperSubmittedAlreadyIsNotSubmittedTwice() throws Exception {
        ProblemActivity activity = open();
        // The server is changed only once the submit button shows, so the page was opened at
        // status 1 and learns of status 2 only when submit is confirmed.
        waitFor(() -> activity.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        ((ObjectNode) mServer.get(SESSION)).put("status", 2);

        activity.findViewById(R.id.tv_submit).performClick();
        DialogFragment submit = dialog(activity, "showSubmitDialog");
        ((AlertDialog) submit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Instead of finishing, the page shows a second dialog under showRepeatSubmitDialog.
        DialogFragment repeat = dialog(activity, "showRepeatSubmitDialog");
        // The fragment can be added before its dialog exists, so the dialog itself is awaited.
        waitFor(() -> repeat.getDialog() != null);
        // android.R.id.message is the AlertDialog's message view.
        TextView message = repeat.getDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.hyee_repeat_submit), message.getText().toString());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aPaperWithNoQuestionShowsTheError() throws Exception {
        ((ObjectNode) mServer.get(SESSION).path("user_exam_data").path("paper").path("parts").path(0))
                .putArray("question_ids");
        // putArray above replaced part one's question ids with an empty array, so the paper has no
        // question.
        ProblemActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // Only a visible TextView with this exact text counts, so a hidden error view does not
        // pass.
        waitFor(() -> findText(root, "the paper has no question"));
    }

    /**
     * Unlike the player test's text helper, hidden TextViews are skipped.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
