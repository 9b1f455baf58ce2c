package com.nd.hy.android.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
