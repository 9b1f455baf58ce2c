/*
 * Drives the exam centre component end to end under Robolectric. Each test first seeds exam
 * records into StandInServer, then opens a page through its AppFactory cmp address. It builds the
 * started activity by hand from the captured intent and polls the main looper until the page shows
 * the server's data. The helpers are used in a fixed order: exam() seeds data before any page
 * opens, prepare() turns the preparation address into a built ExamPrepareActivity, and waitFor()
 * or responseButton() then waits out the asynchronous loads.
 */
package com.nd.hy.android.e.exam.center.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.hy.android.e.exam.center.main.view.list.ExamCenterListActivity;
import com.nd.hy.android.e.exam.center.main.view.prepare.ExamPrepareActivity;
import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollWholeBtnFragment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * The exam centre component as the app factory creates it: its exam list and an exam's preparation
 * page, from the exam centre gateway (stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamCenterJobTest {

    /**
     * Timestamps in the service's ISO form with a numeric zone offset. exam() uses PAST as the
     * begin time, FUTURE as the end time and LATER as the end of answering, so each seeded exam's
     * window holds the time the test runs.
     */
    private static final String PAST = "2020-01-01T00:00:00.000+0000";
    private static final String FUTURE = "2098-01-01T00:00:00.000+0000";
    private static final String LATER = "2099-01-01T00:00:00.000+0000";

    private StandInServer mServer;

    @Before
    public void setUp() {
        // The server is cleared after start() so records from an earlier test cannot leak in, and
        // user 42 is made the current user before any page opens.
        mServer = StandInServer.start();
        mServer.clear();
        UCManager.getInstance().login("42", "");
    }

    /**
     * Builds one exam record with id and exam_id set to the same value and accessed set to false,
     * and appends it to the /v1/exams list. Callers may add further fields to the returned node,
     * as the rejected-enrolment test does with user_enroll_info.
     */
    private ObjectNode exam(String id, String title, int enrollType, int status) {
        ObjectNode exam = StandInServer.JSON.createObjectNode().put("id", id).put("exam_id", id).put("title", title)
                .put("begin_time", PAST).put("end_time", FUTURE).put("end_answer_time", LATER)
                .put("enroll_type", enrollType).put("status", status).put("accessed", false);
        mServer.add("/v1/exams", exam);
        return exam;
    }

    /**
     * Each round sleeps 20 ms and then idles the main looper so callbacks posted by background
     * loads run, which bounds the wait at about 4 seconds. The final assert checks the condition
     * again, so a condition that never holds fails the test instead of just ending the loop.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Under Robolectric, goPage only records the started intent and launches nothing. The activity
     * is therefore built from that intent with setup(), which takes it through create, start and
     * resume. The controller is returned so tests can pause and resume the page later.
     */
    private static ActivityController<ExamPrepareActivity> prepare(String examId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.elearning.exam-center/exam_preparation?exam_id=" + examId);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ExamPrepareActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ExamPrepareActivity.class, opened).setup();
    }

    /**
     * The button's label is the signal that the page has applied the exam's state, so the wait is
     * on the exact text before the button is returned for checks or clicks.
     */
    private static Button responseButton(final Activity page, final String text) throws Exception {
        final Button response = (Button) page.findViewById(R.id.hyeec_btn_response);
        waitFor(() -> text.equals(response.getText().toString()));
        return response;
    }

    @Test
    public void listedExamOpensItsPreparationWhichLetsTheUserStart() throws Exception {
        // With enroll type 0 and status 4, this test expects the preparation page to offer an
        // enabled start button.
        exam("7", "Safety", 0, 4);
        Application app = RuntimeEnvironment.getApplication();
        // Confirms the app factory resolves the component name to ExamCenterComponent before any
        // page address is used.
        assertTrue(AppFactory.instance().getComponent("com.nd.elearning.exam-center") instanceof ExamCenterComponent);
        AppFactory.instance().goPage(app, "cmp://com.nd.elearning.exam-center/exam-list");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        ExamCenterListActivity list = Robolectric.buildActivity(ExamCenterListActivity.class, opened).setup().get();
        final ListView exams = (ListView) list.findViewById(R.id.hyeec_lv_exams);
        // The list fills asynchronously, and a count of exactly 1 matches the single exam seeded
        // above.
        waitFor(() -> exams.getAdapter().getCount() == 1);
        assertEquals("Safety", exams.getAdapter().getItem(0));
        // Passing a null view and position 0 runs the list's item listener as if the first row
        // were tapped. The resulting intent is recorded on the list activity, not on the
        // application.
        exams.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent preparation = shadowOf(list).getNextStartedActivity();
        assertEquals("7", preparation.getStringExtra("exam_id"));

        ExamPrepareActivity page = Robolectric.buildActivity(ExamPrepareActivity.class, preparation).setup().get();
        assertTrue(responseButton(page, "Start the exam").isEnabled());
        assertEquals("Safety", ((TextView) page.findViewById(R.id.hyeec_tv_title)).getText().toString());
        // The expected range repeats the page's conversion: parse the service timestamps, format
        // them in the default zone as yyyy-MM-dd HH:mm, and join them with " to ". Because both
        // sides use the default zone, the check holds in any time zone.
        SimpleDateFormat service = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        SimpleDateFormat shown = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // as the centre's exams show on my study's cards
        assertEquals(shown.format(service.parse(PAST)) + " to " + shown.format(service.parse(FUTURE)),
                ((TextView) page.findViewById(R.id.hyeec_tv_time)).getText().toString());
    }

    /**
     * An exam enrolled in by the enrolment form shows the enrolment component's button in the page; back from
     * enrolling through it, the page shows the new enrolment.
     */
    @Test
    public void examWithAnEnrolmentFormShowsTheEnrolmentButton() throws Exception {
        // Enroll type 1, together with an enroll_entrance record limited to 30 places, is the case
        // where the page hosts the enrolment component's button fragment.
        exam("8", "First aid", 1, 0);
        mServer.put("/v1/units/8/enroll_entrance", StandInServer.JSON.readTree("{\"limit\":30}"));
        ActivityController<ExamPrepareActivity> controller = prepare("8");
        ExamPrepareActivity page = controller.get();
        // The fragment is added only after the page has loaded the exam, so the wait is on its
        // presence in the hyeec_fl_enroll container.
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.hyeec_fl_enroll) instanceof EnrollWholeBtnFragment);
        assertEquals(View.VISIBLE, page.findViewById(R.id.hyeec_fl_enroll).getVisibility());
        TextView amount = (TextView) page.findViewById(R.id.e_enroll_enroll_amount);
        // The limit of 30 and no enrolments yet produce the text "0 enrolled/30 places".
        waitFor(() -> "0 enrolled/30 places".equals(amount.getText().toString()));
        page.findViewById(R.id.e_enroll_enroll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EnrollActivity enroll = Robolectric.buildActivity(EnrollActivity.class, form).setup().get();
        // Pausing the preparation page while the form is open, and resuming it only after the
        // submission has reached the server, follows the trip to the enrolment page and back. On
        // resume the page is expected to reload the count as "1 enrolled/30 places" and show the
        // button as "Being checked".
        controller.pause();
        // The form must finish loading, which shows as its adapter being set, before submit is
        // clicked. Otherwise there is nothing to send.
        waitFor(() -> ((RecyclerView) enroll.findViewById(R.id.e_enroll_form_list)).getAdapter() != null);
        enroll.findViewById(R.id.e_enroll_form_submit).performClick();
        // The submission is checked on the server side, as one record in the unit's user_enrolls
        // list.
        waitFor(() -> mServer.items("/v1/units/8/user_enrolls").size() == 1);
        controller.resume();
        waitFor(() -> "1 enrolled/30 places".equals(amount.getText().toString()));
        assertEquals("Being checked", ((Button) page.findViewById(R.id.e_enroll_enroll)).getText().toString());
    }

    /** A rejected enrolment may be sent again: the reason shows and the button opens the enrolment page. */
    @Test
    public void rejectedEnrolmentShowsTheReasonAndEnrolsAgain() throws Exception {
        // A user_enroll_info with user_enroll_type 2 and an opinion makes the page show the
        // opinion as the rejection reason and label the response button "Enrol".
        exam("9", "Fire drill", 3, 0).putObject("user_enroll_info").put("user_enroll_type", 2).put("opinion", "No seats");
        ExamPrepareActivity page = prepare("9").get();
        Button response = responseButton(page, "Enrol");
        assertEquals("Enrolment rejected: No seats", ((TextView) page.findViewById(R.id.hyeec_tv_message)).getText().toString());
        response.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent enroll = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EnrollActivity.class.getName(), enroll.getComponent().getClassName());
        assertEquals("9", enroll.getStringExtra("unit_id"));
        // After the click has opened the enrolment page with unit_id 9, the response button is
        // expected to be disabled.
        assertFalse(response.isEnabled());
    }

    /** An access rule that refuses the exam tells why and leaves the page. */
    @Test
    public void refusedAccessPromptsAndLeaves() throws Exception {
        exam("10", "Closed", 0, 4);
        // An exam_access rule with result false and a prompt action should make the page toast the
        // action's message and finish.
        mServer.put("/v1/exams/10/action_rules/exam_access", StandInServer.JSON.readTree(
                "{\"result\":false,\"action\":{\"code\":\"prompt\",\"message\":\"Not for your team\"}}"));
        ExamPrepareActivity page = prepare("10").get();
        // Finishing happens after the asynchronous rule check, so isFinishing is polled instead of
        // asserted at once.
        waitFor(page::isFinishing);
        assertEquals("Not for your team", ShadowToast.getTextOfLatestToast());
    }
}
