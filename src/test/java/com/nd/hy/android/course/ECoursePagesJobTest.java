/*
 * Checks two list pages against items seeded on the local server: the course list, which shows 20
 * courses and then the rest once scrolled to its end, and a course's user page, which shows only
 * that course's users. Each test logs in user 7001, builds its page from an intent, and waits with
 * the notes test's await until the adapter holds the expected count.
 */
package com.nd.hy.android.course;

import static com.nd.hy.android.course.ECourseNotesJobTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The e-course's course list (the courses of the e-course service, a page of 20 at a time, the next
 * page when the list is scrolled to its end) and a course's user page (its enrolled users).
 */
@RunWith(RobolectricTestRunner.class)
public class ECoursePagesJobTest {
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start();
        mServer.clear();
        UCManager.getInstance().login("7001", "any");
    }

    /**
     * A 480×20000 frame is tall enough for all 25 rows, so each one gets a view holder. Inside
     * await, every poll lays out the rows bound since the previous one.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        return list;
    }

    @Test
    public void theCourseListLoadsPageByPage() throws Exception {
        // 25 courses, so a first page of 20 leaves 5 for the second. user_count i makes the last
        // row read "25 users".
        for (int i = 1; i <= 25; i++) {
            mServer.add("/v1/courses", StandInServer.JSON.readTree("{\"id\":\"c" + i + "\",\"course_id\":\"c" + i
                    + "\",\"title\":\"Course " + i + "\",\"user_count\":" + i + "}"));
        }
        CourseListActivity page = Robolectric.buildActivity(CourseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.ele_rv_course_list);
        await(() -> laidOut(list).getAdapter().getItemCount() == 20);
        TextView title = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_course_list_title);
        assertEquals("Course 1", title.getText().toString());

        // Scrolling far past the end triggers the next page, and the count rises from 20 to 25.
        list.scrollBy(0, 100000);
        await(() -> laidOut(list).getAdapter().getItemCount() == 25);
        // Brings position 24 into the layout before its holder is read.
        list.scrollToPosition(24);
        laidOut(list);
        assertEquals("25 users", ((TextView) list.findViewHolderForAdapterPosition(24).itemView
                .findViewById(R.id.tv_course_list_users)).getText().toString());
    }

    @Test
    public void aCoursesUsersAreListed() throws Exception {
        // c1 has two users, one of them without display_name. The c2 user must not appear, so the
        // count is 2.
        mServer.add("/v1/courses/c1/users", StandInServer.JSON.readTree("{\"user_id\":11,\"display_name\":\"Ann\"}"));
        mServer.add("/v1/courses/c1/users", StandInServer.JSON.readTree("{\"user_id\":12}"));
        mServer.add("/v1/courses/c2/users", StandInServer.JSON.readTree("{\"user_id\":13,\"display_name\":\"Bob\"}"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CourseUserActivity.class).putExtra("course_id", "c1");
        CourseUserActivity page = Robolectric.buildActivity(CourseUserActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.ele_rv_course_user_list);
        await(() -> laidOut(list).getAdapter().getItemCount() == 2);
        assertEquals("Ann", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        // A user without display_name is shown by the user id, here 12.
        assertEquals("12", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        assertEquals("Classmates", ((TextView) page.findViewById(R.id.e_course_header_title)).getText().toString());
    }
}
