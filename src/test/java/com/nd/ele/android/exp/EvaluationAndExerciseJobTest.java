/*
 * Opens the exam player's evaluation and exercise-course pages through cmp addresses and checks
 * that each shows the paper that ExamPlayerJobTest.seedPaper puts on StandInServer. It reuses that
 * test's static helpers to build the started activity, find its pager, wait, and touch views. The
 * brush test feeds answers through the page's script bridge, reads the exit dialog's count of
 * unanswered questions and checks each answer's judgement in the cache. After each test the pages
 * are closed through ExamPlayerJobTest.closePages.
 */
package com.nd.ele.android.exp;

import static com.nd.ele.android.exp.ExamPlayerJobTest.pager;
import static com.nd.ele.android.exp.ExamPlayerJobTest.seedPaper;
import static com.nd.ele.android.exp.ExamPlayerJobTest.show;
import static com.nd.ele.android.exp.ExamPlayerJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.nd.ele.android.exp.eva.vp.memory.EvaMemoryContainerActivity;
import com.nd.ele.android.exp.eva.vp.series.EvaSeriesContainerActivity;
import com.nd.ele.android.exp.excos.vp.brush.ExCourseBrushContainerActivity;
import com.nd.ele.android.exp.excos.vp.refer.ExCourseReferContainerActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Evaluations (memory and series) and the exercise course (brush, refer) as the app opens them: each plays the
 * quizzes of its session from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationAndExerciseJobTest {

    @org.junit.After
    public void closePages() {
        // closePages is an instance method of the other test, so a fresh instance is made just to
        // call it.
        new ExamPlayerJobTest().closePages();
    }

    @Test
    public void evaluationsAndExerciseCoursePagesPlayTheQuizzesOfTheirSession() throws Exception {
        StandInServer server = StandInServer.start();
        // The shared server is cleared and seeded again so every test starts from the same paper;
        // a user is signed in before any page opens.
        server.clear();
        UCManager.getInstance().login("42", "");
        seedPaper(server);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row pairs a page address, query included, with the activity it must open; type 0
        // and type 1 of evaluation pick memory and series.
        String[][] pages = {
                {"evaluation?type=0&session_id=s1", EvaMemoryContainerActivity.class.getName()},
                {"evaluation?type=1&session_id=s1", EvaSeriesContainerActivity.class.getName()},
                {"exercise_course_brush?session_id=s1&course_id=c1", ExCourseBrushContainerActivity.class.getName()},
                {"exercise_course_refer?session_id=s1", ExCourseReferContainerActivity.class.getName()},
        };
        for (String[] page : pages) {
            AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/" + page[0]);
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(page[1], opened.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) Class.forName(page[1]);
            FragmentActivity shown = show(type, opened);
            // Every page must end with the paper's two quizzes in its pager.
            waitFor(() -> pager(shown) != null && pager(shown).getAdapter() != null && pager(shown).getAdapter().getCount() == 2);
        }
    }

    /** The words of the exit dialog that Back opens on a page of the player; its Cancel keeps the page. */
    private static String exitWords(FragmentActivity page) {
        // Back opens an ExitDialogFragment among the child fragments of the page's first fragment;
        // its text is read and Cancel closes it, so the page stays for later steps.
        ExamPlayerJobTest.touch(page.findViewById(com.nd.ele.android.exp.core.R.id.tv_back));
        android.app.Dialog exit = ((android.support.v4.app.DialogFragment) page.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("ExitDialogFragment")).getDialog();
        String words = ((android.widget.TextView) exit.findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_content)).getText().toString();
        ExamPlayerJobTest.touch(exit.findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_cancel));
        return words;
    }

    @Test
    public void theBrushCountsTheChoiceThePageJudgesRightOrWrongAndDropsTheSubmitOnceTheResultShows() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        seedPaper(server);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_brush?session_id=s1&course_id=c1");
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity brush = show(ExCourseBrushContainerActivity.class, shadowOf(host).getNextStartedActivity());
        com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi script = ExamPlayerJobTest.script(brush);
        // Tells the page through the script bridge that quiz 0 has loaded.
        script.onLoadQuizFinish(0, true, false);
        // the QTI page's answers: A, judged against the correct A, then B
        shadowOf(Looper.getMainLooper()).idle();
        // Before any answer both quizzes count as unanswered, so the plural wording shows.
        assertEquals("2 questions are not answered yet. Exit anyway?", exitWords(brush));
        // The first answer carries a PASSED state, the second none; after each, the cached user
        // answer for index 0 must be judged right or wrong as the second column says.
        String[][] answers = {{"{\"RESPONSE_1-1\":{\"value\":[\"A\"],\"state\":\"PASSED\"}}", "true"}, {"{\"RESPONSE_1-1\":{\"value\":[\"B\"]}}", "false"}};
        for (String[] answer : answers) {
            script.onUserAnswerChange(0, answer[0], false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Boolean.parseBoolean(answer[1]), com.nd.ele.android.exp.core.data.manager.ExpCacheManager.getInstance().getProblemContext().getUserAnswer(0).isRight());
        }
        // With quiz 0 answered one question is left, and the wording turns singular.
        assertEquals("1 question is not answered yet. Exit anyway?", exitWords(brush));
        // the last quiz has a submit button; once its result shows, the button is gone so the answer is not sent again
        script.onLoadQuizFinish(1, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Moves to the second quiz without animation so its page, with the submit button, is
        // current.
        pager(brush).setCurrentItem(1, false);
        script.onUserAnswerChange(1, "{\"RESPONSE_1-1\":{\"value\":[\"A\"]}}", false);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View submit = null;
        // Scans every pager child for the submit view and keeps the last one whose text is Submit.
        for (int i = 0; i < pager(brush).getChildCount(); i++) {
            android.widget.TextView button = (android.widget.TextView) pager(brush).getChildAt(i).findViewById(com.nd.ele.android.exp.core.R.id.tv_submit_answer);
            submit = "Submit".contentEquals(button.getText()) ? button : submit;
        }
        ExamPlayerJobTest.touch(submit);
        assertEquals(false, submit.isShown());
    }
}
