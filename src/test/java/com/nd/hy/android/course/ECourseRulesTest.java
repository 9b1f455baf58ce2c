/*
 * Checks rules the course pages depend on, under Robolectric because they need the application
 * context, a logged-in user or the app factory's page routing. Exam JSON is parsed with the
 * server's shared mapper and converted into rows. Course addresses are routed with
 * AppFactory.goPage, and the intent they start is inspected. The before-action state that
 * CourseLaunchUtil keeps between calls is changed through its event handler. Note target ids come
 * from NoteUtil.formatTagetId.
 */
package com.nd.hy.android.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.course.model.CourseExamVM;
import com.nd.hy.android.course.model.converter.CourseExamConverter;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.NoteUtil;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StandInServer;

/**
 * Rules the e-course's pages rest on: which exams the user sees and in what state, how a course page
 * address decides playing, the before action a launch keeps, and the note target ids.
 */
@RunWith(RobolectricTestRunner.class)
public class ECourseRulesTest {

    /**
     * Builds one exam in single quotes, which the caller swaps for double quotes before parsing.
     * The exam allows 3 chances, a pass mark of 60 and a progress condition of 60; user_exam_vo
     * carries the user's status, remaining chances and whether study hours suffice, plus an
     * optional best score in max_user_data.
     */
    private static String exam(String id, int status, int chancesLeft, boolean enoughHours, String best) {
        return "{'id':'" + id + "','title':'" + id + "','exam_chance':3,'passing_score':60,'progress_percent_condition':60,"
                + "'user_exam_vo':{'status':" + status + ",'exam_chance':" + chancesLeft + ",'user_course_regist_status':1,"
                + "'enough_study_hour':" + enoughHours + (best == null ? "" : ",'max_user_data':{'score':" + best + "}") + "}}";
    }

    @Test
    public void theExamTabShowsEachExamInTheUsersState() throws Exception {
        UCManager.getInstance().login("7001", "any");
        // Four exams go in; the checks map rows 0 to 2 onto "open", "early" and "spent", so the
        // "gone" exam with status 0 is the one left out.
        String json = "{'items':[" + exam("gone", 0, 3, true, null) + "," + exam("open", 4, 3, true, null) + ","
                + exam("early", 4, 3, false, null) + "," + exam("spent", 32, 0, true, "60") + "]}";
        CourseExam exams = StandInServer.JSON.readValue(json.replace('\'', '"'), CourseExam.class);
        List<CourseExamVM> rows = new CourseExamConverter().convertToList(RuntimeEnvironment.getApplication(), exams);

        assertEquals(3, rows.size());
        assertEquals("Start", rows.get(0).status);
        assertTrue(rows.get(0).enableClick);
        assertEquals(CourseExamVM.ExamStatus.INSUFFICIENT_HOURS, rows.get(1).examStatus);
        // The 60% comes from progress_percent_condition 60, on the exam whose enough_study_hour is
        // false.
        assertEquals("Study 60%", rows.get(1).time);
        assertFalse(rows.get(1).enableClick);
        assertEquals("No chances left", rows.get(2).status);
        assertTrue(rows.get(2).isPassed);
        // A best of 60 against a pass mark of 60 counts as passed, and the score shows as the
        // float 60.0.
        assertEquals("Passed: 60.0", rows.get(2).score);
    }

    /**
     * Routes a c1 address plus the given query from a bare activity, runs the looper so the launch
     * completes, and returns the started intent, or null if none was started.
     */
    private static Intent openCourse(String query) {
        UCManager.getInstance().login("7001", "any");
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=c1" + query);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void aCourseAddressPlaysItsResourceUnlessItSaysNot() {
        // resource_id alone sets auto-play to true.
        Intent withResource = openCourse("&resource_id=r1");
        assertEquals("r1", withResource.getStringExtra(CourseLaunchUtil.PAGE_PARAM_RESOURCE_ID));
        assertTrue(withResource.getBooleanExtra(CourseLaunchUtil.PAGE_PARAM_AUTO_PLAY, false));

        // With auto_play=false the extra is left out entirely rather than set to false.
        Intent notPlaying = openCourse("&resource_id=r1&auto_play=false");
        assertFalse(notPlaying.hasExtra(CourseLaunchUtil.PAGE_PARAM_AUTO_PLAY));

        // goPage returns false for a page name the component does not handle.
        assertFalse(CourseLaunchUtil.goPage(RuntimeEnvironment.getApplication(),
                new PageUri("cmp://com.nd.sdp.component.elearning-course/nosuchpage")));
    }

    @Test
    public void theBeforeActionIsClearedOnlyByItsOwnEvent() {
        openCourse("&before_action_source=enroll&before_action_id=u1");
        assertEquals("enroll", CourseLaunchUtil.getBeforeActionSource());
        MapScriptable other = new MapScriptable();
        other.put("before_action_source", "enroll");
        other.put("before_action_id", "u2");
        // Same source but a different id, so the stored before action stays.
        CourseLaunchUtil.receiveEvent(RuntimeEnvironment.getApplication(), "change_before_action_event", other);
        assertEquals("u1", CourseLaunchUtil.getBeforeActionId());

        MapScriptable own = new MapScriptable();
        own.put("before_action_source", "enroll");
        own.put("before_action_id", "u1");
        // Source and id both match, so both values are cleared.
        CourseLaunchUtil.receiveEvent(RuntimeEnvironment.getApplication(), "change_before_action_event", own);
        assertNull(CourseLaunchUtil.getBeforeActionId());
        assertNull(CourseLaunchUtil.getBeforeActionSource());
    }

    @Test
    public void noteTargetsAreNamedByTheirKind() {
        // A course and each resource kind get their own prefix before the id. NDR_VIDEO gives
        // null, and so does an empty id, even for a course.
        assertEquals("course:c1", NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.COURSE, null), "c1"));
        assertEquals("video:r1", NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, ResourceType.PREVIEW_VIDEO), "r1"));
        assertEquals("question:r2", NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, ResourceType.EXAM), "r2"));
        assertNull(NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, ResourceType.NDR_VIDEO), "r3"));
        assertNull(NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.COURSE, null), ""));
    }
}
