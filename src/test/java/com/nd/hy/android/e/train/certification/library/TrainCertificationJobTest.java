/*
 * Drives the train certification component end to end under Robolectric. train() and exam() seed
 * the train gateway in StandInServer, and open() resolves the train page's cmp address to an
 * intent and builds EleTrainCertificationTrainIntroActivity from it. Then waitFor() polls the main
 * looper until the asynchronous loads reach the views. The exam list only produces rows after the
 * tests force a measure and layout pass. Setup clears the server and signs in user 42, so every
 * test starts from the same data.
 */
package com.nd.hy.android.e.train.certification.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * The train certification component as the app factory creates it: a train's page with its
 * introduction and its exams, from the train gateway (stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
public class TrainCertificationJobTest {

    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandInServer.start();
        mServer.clear();
        UCManager.getInstance().login("42", "");
    }

    /**
     * Polls up to 200 times at 20 ms, idling the main looper each round, then asserts the
     * condition once more so a timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * The train record is stored with put under /v1/trains/<id>, so it replaces any earlier record
     * for that id. Its counts, hours and study days are the sources of the introduction texts
     * asserted later.
     */
    private ObjectNode train(String id, int studyStatus) throws Exception {
        ObjectNode train = StandInServer.JSON.createObjectNode().put("title", "Safety basics").put("user_count", 12)
                .put("require_course_count", 2).put("option_course_count", 1).put("course_hour", 3.5).put("exam_count", 1)
                .put("user_train_learn_status", studyStatus).put("study_time_limit_type", 1).put("study_days", 30);
        mServer.put("/v1/trains/" + id, train);
        return train;
    }

    /**
     * Appends one exam to the train's exam list. A duration of 5400 is expected on the row as "90
     * minutes", that is 5400 divided by 60.
     */
    private ObjectNode exam(String trainId, String examId, int examStatus, int lastUserStatus) {
        ObjectNode exam = StandInServer.JSON.createObjectNode().put("exam_id", examId).put("train_id", trainId)
                .put("title", "Final exam").put("exam_status", examStatus).put("last_user_exam_status", lastUserStatus)
                .put("end_time", "2099-01-01T00:00:00.000+0000").put("duration", 5400);
        mServer.add("/v1/trains/" + trainId + "/exams", exam);
        return exam;
    }

    /**
     * The address names the train by trainId and also passes a train_title. The assert makes sure
     * the address resolved to the introduction activity before it is built.
     */
    private static EleTrainCertificationTrainIntroActivity open(String trainId) {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.elearning.train/etraincert?trainId=" + trainId + "&train_title=Safety");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(EleTrainCertificationTrainIntroActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(EleTrainCertificationTrainIntroActivity.class, opened).setup().get();
    }

    @Test
    public void trainPageShowsItsIntroductionAndOpensAnExamsPreparation() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.elearning.train") instanceof TrainCertificationComponent);
        // Study status 1002 is the value under which this test expects the exam row to be open;
        // the closed-row test uses 0.
        train("5", 1002);
        exam("5", "77", 1, 4);
        EleTrainCertificationTrainIntroActivity page = open("5");
        TextView title = (TextView) page.findViewById(R.id.tv_ele_etc_trian_intro_tab_train_title);
        waitFor(() -> "Safety basics".equals(title.getText().toString()));
        // The summary adds the required and optional counts, 2 + 1 = 3 courses, then course_hour
        // 3.5 and exam_count 1. The duration line comes from study_days 30 with limit type 1.
        assertEquals("3 courses, 3.5 hours, 1 exams",
                ((TextView) page.findViewById(R.id.tv_ele_etc_train_intro_include_learn)).getText().toString());
        assertEquals("Study: 30 days", ((TextView) page.findViewById(R.id.tv_train_intro_study_duration)).getText().toString());

        RecyclerView exams = (RecyclerView) page.findViewById(R.id.rv_ele_etc_train_exams);
        waitFor(() -> exams.getAdapter().getItemCount() == 1);
        // The exams container is made visible, and the RecyclerView is measured and laid out by
        // hand at 1000 by 1000. Without a layout pass a RecyclerView creates no child views, so
        // getChildAt(0) would be null.
        page.findViewById(R.id.fl_ele_etc_train_exams).setVisibility(View.VISIBLE);
        exams.measure(0, 0);
        exams.layout(0, 0, 1000, 1000);
        View row = exams.getChildAt(0);
        // Exam status 1 with a last user status of 4 is expected to label the row "Start".
        assertEquals("Start", ((TextView) row.findViewById(R.id.tv_exam_status)).getText().toString());
        assertEquals("90 minutes", ((TextView) row.findViewById(R.id.tv_exam_duration)).getText().toString());
        row.findViewById(R.id.exam_list_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preparation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("77", preparation.getStringExtra("exam_id"));
    }

    /** The exam center opens a train's page with the train id its callers name it by (trainId). */
    @Test
    public void examCenterOpensTheTrainPageOfItsTrain() {
        Application app = RuntimeEnvironment.getApplication();
        // The helper is given "9", and the started page is expected to carry it under train_id.
        // That key differs from the trainId parameter used in the cmp address.
        ExamCenterGoPageHelper.goPageToTrainCert(app, "9");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9", shadowOf(app).getNextStartedActivity().getStringExtra("train_id"));
    }

    /** Exams stay closed to a user who has not started the train. */
    @Test
    public void examRowIsClosedUntilTheUserStudiesTheTrain() throws Exception {
        // Study status 0 means the user has not started the train. The row is expected to be
        // disabled with its status label gone.
        train("6", 0);
        exam("6", "78", 1, 4);
        EleTrainCertificationTrainIntroActivity page = open("6");
        RecyclerView exams = (RecyclerView) page.findViewById(R.id.rv_ele_etc_train_exams);
        waitFor(() -> exams.getAdapter().getItemCount() == 1);
        page.findViewById(R.id.fl_ele_etc_train_exams).setVisibility(View.VISIBLE);
        exams.measure(0, 0);
        exams.layout(0, 0, 1000, 1000);
        View row = exams.getChildAt(0);
        assertFalse(row.findViewById(R.id.exam_list_item).isEnabled());
        assertEquals(View.GONE, row.findViewById(R.id.tv_exam_status).getVisibility());
    }

    /** A train unlocked by passing other trains lists them, and a listed train opens its own page. */
    @Test
    public void trainUnlockedByPreTrainsListsThemAndOpensOne() throws Exception {
        // Unlock criteria 2, with one pre-train record, is the case where the page lists the
        // trains that unlock this one.
        train("7", 0).put("unlock_criteria", 2);
        mServer.add("/v1/trains/7/pre_trains", StandInServer.JSON.readTree(
                "{\"user_train_status\":1,\"pre_train_detail\":{\"id\":\"3\",\"title\":\"First steps\"}}"));
        EleTrainCertificationTrainIntroActivity page = open("7");
        android.widget.LinearLayout preTrains = (android.widget.LinearLayout) page.findViewById(R.id.ll_ele_trc_pre_trains);
        waitFor(() -> preTrains.getChildCount() == 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_ele_trc_train_unlock_condition).getVisibility());
        assertEquals("Pay with coins or pass the trains below",
                ((TextView) page.findViewById(R.id.tv_ele_etc_train_unlock_content)).getText().toString());
        TextView preTrain = (TextView) preTrains.getChildAt(0).findViewById(R.id.tv_ele_etc_pre_train_course_title);
        assertEquals("First steps", preTrain.getText().toString());
        // Tapping the pre-train title starts the activity from the page itself, so the intent is
        // read from the page and not from the application. Its train_id comes from
        // pre_train_detail.id.
        preTrain.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(EleTrainCertificationTrainIntroActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("train_id"));
    }

    /** A train seen once still shows its introduction when the gateway no longer answers. */
    @Test
    public void aTrainSeenOnceShowsItsKeptIntroductionWhenTheGatewayFails() throws Exception {
        train("8", 0);
        EleTrainCertificationTrainIntroActivity first = open("8");
        TextView title = (TextView) first.findViewById(R.id.tv_ele_etc_trian_intro_tab_train_title);
        waitFor(() -> "Safety basics".equals(title.getText().toString()));
        // Clearing the server removes the train record. The second page can then show the title
        // only from what the first load kept.
        mServer.clear();
        EleTrainCertificationTrainIntroActivity again = open("8");
        TextView keptTitle = (TextView) again.findViewById(R.id.tv_ele_etc_trian_intro_tab_train_title);
        waitFor(() -> "Safety basics".equals(keptTitle.getText().toString()));
    }
}
