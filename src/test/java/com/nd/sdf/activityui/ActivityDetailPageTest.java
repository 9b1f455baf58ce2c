/*
 * Opens the activity component's detail page by routing an actDetail cmp URI with an activity id
 * through AppFactory. Each test checks what the page shows from the activity and user list stored
 * on the server. openDetail keeps the built controller in a static field, so closeThePage can
 * pause, stop and destroy the page after each test and drain the main looper. The second test
 * opens the page before the activity exists, then stores it and taps reload.
 */
package com.nd.sdf.activityui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdf.activityui.base.widget.ActCustomPullToRefreshListView;
import com.nd.sdf.activityui.ui.activity.ActActivityDetail;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import server.StandInServer;

/** The activity component's "actDetail" page: an activity fetched by id, its details and who joined it in tabs. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailPageTest {
    private StandInServer mServer;
    private static ActivityController<ActActivityDetail> sOpened;

    @Before
    public void startServer() {
        mServer = StandInServer.start();
        mServer.clear();
    }

    private void storeActivity() throws Exception {
        // Activity 7, named Run with status 1, which the first test expects shown as Under way.
        mServer.put("/v0.3/activities/7", StandInServer.JSON.readTree("{\"activity_id\":\"7\",\"name\":\"Run\",\"status\":1,\"begin_date\":\"2024-03-05T08:00:00.000+0000\",\"end_date\":\"2024-03-05T10:00:00.000+0000\"}"));
    }

    /** The page's rows load who joined in the background; closed, its window takes no late layout into the next test. */
    @After
    public void closeThePage() {
        if (sOpened != null) {
            sOpened.pause().stop().destroy();
            sOpened = null;
        }
        // Idling after the destroy runs work already posted to the main looper now, instead of in
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActActivityDetail openDetail(String id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.activity/actDetail?activity_id=" + id);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ActActivityDetail.class.getName(), started.getComponent().getClassName());
        sOpened = Robolectric.buildActivity(ActActivityDetail.class, started).setup();
        return sOpened.get();
    }

    @Test
    public void theDetailPageShowsTheActivityFetchedByIdAndWhoJoinedIt() throws Exception {
        storeActivity();
        // Two users joined activity 7, so the list should hold exactly two rows besides its header
        // views.
        mServer.add("/v0.3/activities/7/users", StandInServer.JSON.readTree("{\"uid\":101}"));
        mServer.add("/v0.3/activities/7/users", StandInServer.JSON.readTree("{\"uid\":102}"));

        final ActActivityDetail page = openDetail("7");
        final ViewPager pages = (ViewPager) page.findViewById(R.id.vp_act_detail);
        // The pager's adapter is awaited before the title and status are read.
        waitFor(() -> pages.getAdapter() != null);
        assertEquals("Run", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Under way", ((TextView) page.findViewById(R.id.tvActivityStatus)).getText().toString());
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tl_act_detail);
        assertEquals("Who joined", tabs.getTabAt(1).getText().toString());

        final ListView users = ((ActCustomPullToRefreshListView) page.findViewById(R.id.lv_act_user)).getRefreshableView();
        // The pull-to-refresh list's adapter count includes its header views, so they are
        // subtracted before comparing with 2.
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() - users.getHeaderViewsCount() == 2);
    }

    @Test
    public void anActivityNotFoundOffersToLoadAgain() throws Exception {
        // The server was cleared before this test, so nothing is stored for id 7, and the page is
        // expected to show its reload view.
        final ActActivityDetail page = openDetail("7");
        final View reload = page.findViewById(R.id.tv_act_detail_reload);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);

        // Stored only now, so the fetch started by the reload tap finds it; afterwards the reload
        // view must be gone and the title set.
        storeActivity();
        reload.performClick();
        final ViewPager pages = (ViewPager) page.findViewById(R.id.vp_act_detail);
        waitFor(() -> pages.getAdapter() != null);
        assertEquals(View.GONE, reload.getVisibility());
        assertEquals("Run", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
    }

    /**
     * Calls done up to 1000 times, sleeping 10 ms and idling the main looper between calls, about
     * 10 seconds, then asserts it once more.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
