package com.nd.hy.android.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The e-course component as the app creates it from its configuration, and its pages opened through
 * their page addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class ECourseComponentJobTest {

    @Test
    public void theAppCreatesTheComponentAndItsPagesOpen() {
        UCManager.getInstance().login("7001", "any");
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.elearning-course") instanceof CourseComponent);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-course/courselist");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** The course page "ecourse" opens on its information tab, filled from the e-course service, and shows its exam tab. */
    @Test
    public void theCoursePageShowsTheCoursesInformation() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("7001", "any");
        server.put("/v1/courses/c1", StandInServer.JSON.readTree("{\"course_id\":\"c1\",\"title\":\"Java basics\",\"video_count\":2,"
                + "\"document_count\":1,\"exam_count\":1,\"user_suit\":\"Beginners\",\"available_access_count\":12,\"is_accessed\":true,"
                + "\"module_settings\":[{\"type\":\"classmate\",\"status\":1}]}"));
        server.add("/v1/courses/c1/exams", StandInServer.JSON.readTree("{\"id\":\"e1\",\"title\":\"Final\",\"exam_chance\":1,"
                + "\"user_exam_vo\":{\"status\":4,\"exam_chance\":1,\"user_course_regist_status\":1,\"enough_study_hour\":true}}"));
        server.put("/v1/courses/c1/action_rules", StandInServer.JSON.readTree("{\"result\":true}"));
        server.put("/v1/courses/c1/catalogs", StandInServer.JSON.readTree("{\"children\":[]}"));
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=c1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), opened.getComponent().getClassName());
        CourseStudyActivity page = Robolectric.buildActivity(CourseStudyActivity.class, opened).setup().get();
        ECourseNotesJobTest.await(() -> {
            TextView title = (TextView) page.findViewById(R.id.tv_course_course_title);
            return title != null && "Java basics".equals(title.getText().toString());
        });
        assertEquals("2 videos,1 documents,1 exams", ((TextView) page.findViewById(R.id.tv_course_intro_include_content)).getText().toString());
        assertEquals("Beginners", ((TextView) page.findViewById(R.id.tv_course_suitable_crowd)).getText().toString());
        assertEquals("12", ((TextView) page.findViewById(R.id.tv_course_available_access_count)).getText().toString());

        ECourseNotesJobTest.await(() -> {
            RecyclerView exams = (RecyclerView) page.findViewById(R.id.ele_rv_course_exam);
            return exams != null && exams.getAdapter().getItemCount() == 1 && exams.getChildCount() == 1;
        });
        RecyclerView exams = (RecyclerView) page.findViewById(R.id.ele_rv_course_exam);
        assertEquals("Start", ((TextView) exams.getChildAt(0).findViewById(R.id.tv_course_exam_status)).getText().toString());

        page.findViewById(R.id.ll_course_available_access_count).performClick();
        Intent users = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseUserActivity.class.getName(), users.getComponent().getClassName());
        assertEquals("c1", users.getStringExtra("course_id"));
    }
}
