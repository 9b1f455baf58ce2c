package com.nd.hy.android.elearning.course.data.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.service.ECourseService;
import com.nd.hy.android.elearning.course.data.EleCourseClient;
import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;
import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule;
import com.nd.hy.android.elearning.course.data.store.CourseActionRuleStore;
import com.nd.hy.android.elearning.course.data.store.CourseServiceManager;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit.RequestInterceptor;
import rx.observers.TestSubscriber;

/**
 * The e-course on the mock platform (the course platform's own switch): its data calls are answered
 * by the mock clients from the app's data files, not by the e-course service.
 */
@RunWith(RobolectricTestRunner.class)
public class MockCourseJobTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private ClientApi mClientApi;
    private CourseNoteApi mCourseNoteApi;

    @Before
    public void setUp() {
        mClientApi = CourseServiceManager.INSTANCE.getClientApi();
        mCourseNoteApi = CourseServiceManager.INSTANCE.getCourseNoteApi();
        UCManager.getInstance().login("7001", "any");
        EleCourseClient.init(RuntimeEnvironment.getApplication(), new CoursePlatform() {
            @Override
            public String getBaseUrl() {
                return "http://127.0.0.1:1";
            }

            @Override
            public String getNoteUrl() {
                return "http://127.0.0.1:1";
            }

            @Override
            public boolean isMock() {
                return true;
            }
        }, null, RequestInterceptor.NONE);
    }

    /** The app set its clients up once, at its start: the other tests find them again. */
    @After
    public void tearDown() {
        for (ActivityController<CourseStudyActivity> page : PAGES) {
            page.pause().stop().destroy();
        }
        PAGES.clear();
        CourseServiceManager.INSTANCE.setClientApi(mClientApi);
        CourseServiceManager.INSTANCE.setCourseNoteApi(mCourseNoteApi);
    }

    /** The pages a test opened, closed after it (an open page hears the next tests' course events). */
    private static final List<ActivityController<CourseStudyActivity>> PAGES = new ArrayList<>();

    private static CourseStudyActivity openCourse(String courseId) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + courseId);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(from).getNextStartedActivity();
        ActivityController<CourseStudyActivity> page = Robolectric.buildActivity(CourseStudyActivity.class, opened).setup();
        PAGES.add(page);
        return page.get();
    }

    /** With the rule kept from an earlier visit, the course page shows the mock's course and its catalogue. */
    @Test
    public void theCoursePageShowsTheMocksCourseAndCatalogue() throws Exception {
        CourseActionRule kept = new CourseActionRule();
        kept.setResult(true);
        CourseActionRuleStore.get("c1", "7001").saveToDisk(kept);
        CourseStudyActivity page = openCourse("c1");
        await(() -> {
            TextView title = (TextView) page.findViewById(R.id.tv_course_course_title);
            return title != null && "Sample course".equals(title.getText().toString());
        });
        await(() -> {
            RecyclerView catalog = (RecyclerView) page.findViewById(R.id.ele_cs_rv_catalog);
            return catalog != null && catalog.getAdapter().getItemCount() == 3;
        });
    }

    /** The mock grants no action rule; with none kept the course page shows its error. */
    @Test
    public void withoutAKeptRuleTheCoursePageShowsItsError() throws Exception {
        CourseStudyActivity page = openCourse("c20"); // a course no test keeps a rule of
        await(() -> page.findViewById(R.id.ele_csc_error).getVisibility() == View.VISIBLE);
    }

    /** A resource whose data file the app does not ship fails as a failed request does. */
    @Test
    public void aResourceWithoutItsDataFileFails() {
        TestSubscriber<Object> video = new TestSubscriber<>();
        new ECourseService().getVideo("c1", "video_1", true, ResourceType.VIDEO).subscribe(video);
        assertEquals(1, video.getOnErrorEvents().size());
        assertNotNull(video.getOnErrorEvents().get(0).getMessage());
    }
}
