package com.nd.hy.android.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollWholeBtnFragment;
import com.nd.hy.android.platform.course.CourseStudyJobTest;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.download.CourseDownloadActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The bars of the e-course's study page (page "ecourse"): the enrolment bar enrols, the top bar opens
 * the course's download page, where a resource is downloaded; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ECourseStudyBarsJobTest {
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start();
        mServer.clear();
        UCManager.getInstance().login("7001", "any");
        mServer.put("/v1/courses/c1/action_rules", StandInServer.JSON.readTree("{\"result\":true}"));
        mServer.put("/v1/courses/c1/catalogs", StandInServer.JSON.readTree(("{'children':[{'id':'ch1','title':'Basics','resource_list':["
                + "{'resource_id':'v1','uuid':'u-v1','name':'Intro video','resource_type':0,'status':0},"
                + "{'resource_id':'d1','uuid':'u-d1','name':'Lesson notes','resource_type':1,'status':0}]}]}").replace('\'', '"')));
    }

    /** Opens the study page of course c1, whose information the service gives as these fields. */
    private CourseStudyActivity open(String courseFields) throws Exception {
        mServer.put("/v1/courses/c1", StandInServer.JSON.readTree(("{'course_id':'c1','title':'Java basics'," + courseFields + "}").replace('\'', '"')));
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=c1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(from).getNextStartedActivity();
        CourseStudyActivity page = Robolectric.buildActivity(CourseStudyActivity.class, opened).setup().get();
        ECourseNotesJobTest.await(() -> {
            RecyclerView catalog = (RecyclerView) page.findViewById(R.id.ele_cs_rv_catalog);
            return catalog != null && catalog.getAdapter().getItemCount() == 3;
        });
        return page;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theEnrolmentBarEnrolsTheUser() throws Exception {
        mServer.put("/v1/units/c1/enroll_entrance", StandInServer.JSON.readTree("{\"limit\":30}"));
        CourseStudyActivity page = open("'status_code':0,'course_regist_type':2,'limit_access_count':30,'regist_num':12");
        View root = page.getWindow().getDecorView();
        assertEquals("Join this course", text(root, R.id.ele_tv_course_enroll));
        assertEquals("18 places left", text(root, R.id.ele_tv_course_last_num));

        root.findViewById(R.id.ele_rl_course_enroll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(EnrollActivity.class.getName(), form.getComponent().getClassName());
        EnrollActivity enroll = Robolectric.buildActivity(EnrollActivity.class, form).setup().get();
        ECourseNotesJobTest.await(() -> ((RecyclerView) enroll.findViewById(R.id.e_enroll_form_list)).getAdapter() != null);
        enroll.findViewById(R.id.e_enroll_form_submit).performClick();
        ECourseNotesJobTest.await(() -> mServer.items("/v1/units/c1/user_enrolls").size() == 1);
    }

    @Test
    public void theTopBarOpensTheDownloadPageWhereAResourceIsDownloaded() throws Exception {
        mServer.put("/v1/courses/c1/documents/d1", StandInServer.JSON.readTree(("{'title':'Lesson notes','hosts':['http://cdn.example/course_files'],"
                + "'files':[{'type':'pdf','path':'d1','file_names':['lesson.pdf']}]}").replace('\'', '"')));
        CourseStudyJobTest.upload("/course_files/d1/lesson.pdf", "%PDF-1.4 lesson".getBytes("UTF-8"));
        CourseStudyActivity page = open("'status_code':20,'is_accessed':true,'resource_downloadable':true");
        View download = page.findViewById(R.id.course_tv_download);
        assertEquals(View.VISIBLE, download.getVisibility());

        download.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseDownloadActivity.class.getName(), opened.getComponent().getClassName());
        CourseDownloadActivity downloads = Robolectric.buildActivity(CourseDownloadActivity.class, opened).setup().get();
        ListView list = (ListView) downloads.findViewById(R.id.ele_cs_lv_download);
        assertEquals("Chapter 1 Basics", list.getAdapter().getItem(0));
        assertEquals("Intro video", list.getAdapter().getItem(1));
        list.performItemClick(null, 2, 2);
        ECourseNotesJobTest.await(() -> "Lesson notes (downloaded)".equals(list.getAdapter().getItem(2)));
    }
}
