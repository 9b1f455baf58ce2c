/*
 * Drives the course study page end to end. Each test seeds the course, its catalogue and related
 * resources on the local server, opens page "ecourse" for c1 through AppFactory, and waits until
 * the catalogue holds the expected number of rows before using the bottom bars or the tabs. setUp
 * logs in 7001, answers c1's action_rules with true and puts an unlocked catalogue; a test may
 * replace any of these before calling open. The page controller is kept in mPage so tearDown can
 * pause, stop and destroy it. assertPlays stops the player and clears the launcher's static
 * reference, so no playback carries into the next test.
 */
package com.nd.hy.android.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollWholeBtnFragment;
import com.nd.hy.android.platform.course.CourseStudyJobTest;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.download.CourseDownloadActivity;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The bars of the e-course's study page (page "ecourse"): the enrolment bar enrols, the top bar opens
 * the course's download page, where a resource is downloaded, and continue opens the resource last
 * studied; the tabs' last rows are brought above the bars; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ECourseStudyBarsJobTest {
    private StandInServer mServer;
    /**
     * Set by open; it stays null when a test never opens a page, which tearDown checks for.
     */
    private ActivityController<CourseStudyActivity> mPage;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start();
        mServer.clear();
        CourseStudyJobTest.emptyCourseDatabase();
        UCManager.getInstance().login("7001", "any");
        mServer.put("/v1/courses/c1/action_rules", StandInServer.JSON.readTree("{\"result\":true}"));
        // The unlocked catalogue; the lock test replaces it with catalog(true).
        catalog(false);
    }

    @After
    public void tearDown() {
        if (mPage != null) {
            mPage.pause().stop().destroy();
        }
    }

    /** The course's catalogue: a chapter with a video (locked or not), last studied, and a document. */
    private void catalog(boolean videoLocked) throws Exception {
        // One chapter, ch1, holds video v1 (resource_type 0, locked as requested) and document d1
        // (type 1), with v1 as the last studied. The page shows them as 3 catalogue rows: the
        // chapter and its two resources.
        mServer.put("/v1/courses/c1/catalogs", StandInServer.JSON.readTree(("{'last_study_resource':'v1','children':[{'id':'ch1','title':'Basics',"
                + "'resource_list':[{'resource_id':'v1','uuid':'bars-v1','name':'Intro video','resource_type':0,'locked':" + videoLocked + "},"
                + "{'resource_id':'d1','uuid':'bars-d1','name':'Lesson notes','resource_type':1}]}]}").replace('\'', '"')));
    }

    /** Opens the study page of course c1, whose information the service gives as these fields. */
    private CourseStudyActivity open(String courseFields) throws Exception {
        return open(courseFields, 3);
    }

    /**
     * The course fields are written in single quotes and swapped to double before parsing. The
     * catalogue view may not exist yet, hence the null check inside the wait. The wait ends only
     * at exactly rows items, so a catalogue still loading does not count.
     */
    private CourseStudyActivity open(String courseFields, int rows) throws Exception {
        mServer.put("/v1/courses/c1", StandInServer.JSON.readTree(("{'course_id':'c1','title':'Java basics'," + courseFields + "}").replace('\'', '"')));
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=c1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(from).getNextStartedActivity();
        mPage = Robolectric.buildActivity(CourseStudyActivity.class, opened).setup();
        CourseStudyActivity page = mPage.get();
        ECourseNotesJobTest.await(() -> {
            RecyclerView catalog = (RecyclerView) page.findViewById(R.id.ele_cs_rv_catalog);
            return catalog != null && catalog.getAdapter().getItemCount() == rows;
        });
        return page;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The enrolment bar opens the enrolment form; the enrolment sent, the open course page shows the new state. */
    @Test
    public void theEnrolmentBarEnrolsTheUser() throws Exception {
        // A limit of 30 with regist_num 12 gives "18 places left", since 30 − 12 = 18.
        mServer.put("/v1/units/c1/enroll_entrance", StandInServer.JSON.readTree("{\"limit\":30}"));
        CourseStudyActivity page = open("'status_code':0,'course_regist_type':2,'limit_access_count':30,'regist_num':12");
        View root = page.getWindow().getDecorView();
        assertEquals("Join this course", text(root, R.id.ele_tv_course_enroll));
        assertEquals("18 places left", text(root, R.id.ele_tv_course_last_num));

        View entry = root.findViewById(R.id.fr_expand_entry); // the bars lie at the page's bottom as it opens
        int[] at = new int[2];
        entry.getLocationInWindow(at);
        // As the page opens, the bottom edge of the bars container is the window's bottom edge.
        assertEquals(root.getHeight(), at[1] + entry.getHeight());
        // Touched through the window, so the enrolment strip must really be the topmost view at
        // that point.
        ECourseNotesJobTest.touch(root.findViewById(R.id.ele_rl_course_enroll));
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(EnrollActivity.class.getName(), form.getComponent().getClassName());
        EnrollActivity enroll = Robolectric.buildActivity(EnrollActivity.class, form).setup().get();
        // Waits for the form's adapter so the form is loaded before it is submitted.
        ECourseNotesJobTest.await(() -> ((RecyclerView) enroll.findViewById(R.id.e_enroll_form_list)).getAdapter() != null);
        // the e-course service's course once the enrolment is in: being checked
        mServer.put("/v1/courses/c1", StandInServer.JSON.readTree("{\"course_id\":\"c1\",\"status_code\":4,\"course_regist_type\":2}"));
        // After the submit, the server holds one enrolment item. The new label can only come from
        // the course put just before, so the open page must fetch the course again.
        enroll.findViewById(R.id.e_enroll_form_submit).performClick();
        ECourseNotesJobTest.await(() -> mServer.items("/v1/units/c1/user_enrolls").size() == 1);
        ECourseNotesJobTest.await(() -> "Enrolment being checked".equals(text(root, R.id.ele_tv_course_enroll)));
    }

    @Test
    public void theTopBarOpensTheDownloadPageWhereAResourceIsDownloaded() throws Exception {
        // One pdf file for d1; the upload places its bytes under the matching path so the download
        // can fetch them.
        mServer.put("/v1/courses/c1/documents/d1", StandInServer.JSON.readTree(("{'title':'Lesson notes','hosts':['http://cdn.example/course_files'],"
                + "'files':[{'type':'pdf','path':'d1','file_names':['lesson.pdf']}]}").replace('\'', '"')));
        CourseStudyJobTest.upload("/course_files/d1/lesson.pdf", "%PDF-1.4 lesson".getBytes("UTF-8"));
        // With status 20, access and resource_downloadable, the download bar is visible.
        CourseStudyActivity page = open("'status_code':20,'is_accessed':true,'resource_downloadable':true");
        View download = page.findViewById(R.id.course_tv_download);
        assertEquals(View.VISIBLE, download.getVisibility());

        download.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseDownloadActivity.class.getName(), opened.getComponent().getClassName());
        CourseDownloadActivity downloads = Robolectric.buildActivity(CourseDownloadActivity.class, opened).setup().get();
        ListView list = (ListView) downloads.findViewById(R.id.ele_cs_lv_download);
        // The download list holds the chapter header, then the video, then the document.
        assertEquals("Chapter 1 Basics", list.getAdapter().getItem(0));
        assertEquals("Intro video", list.getAdapter().getItem(1));
        // Position 2 is the document. Its label gains "(downloaded)" once the file has arrived.
        list.performItemClick(null, 2, 2);
        ECourseNotesJobTest.await(() -> "Lesson notes (downloaded)".equals(list.getAdapter().getItem(2)));
    }

    @Test
    public void continueResumesTheLastStudiedResource() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity checks in the page or the player see a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // v1's one URL entry has the same type 2 and quality 3 as its file entry.
        mServer.put("/v1/courses/c1/videos/v1", StandInServer.JSON.readTree("{\"title\":\"Intro video\",\"type\":2,\"files\":[{\"type\":2,\"quality\":3}],"
                + "\"urls\":[{\"type\":2,\"quality\":3,\"urls\":[\"http://cdn.example/course_files/intro.mp4\"]}]}"));
        CourseStudyActivity page = open("'status_code':20,'is_accessed':true");
        View root = page.getWindow().getDecorView();
        // The title comes from the catalogue's last_study_resource, v1.
        assertEquals("Last studied: Intro video", text(root, R.id.tv_tittle_in_continue));
        ViewGroup bars = (ViewGroup) root.findViewById(R.id.fr_expand_entry); // the bars' plugins lie one under another
        int[] at = new int[2];
        // Each shown bar's top must be at or below the bottom of the shown bar before it. For
        // example, bars at y 1500 with height 60 and then at y 1560 pass. Hidden bars are skipped
        // and leave end unchanged.
        for (int i = 0, end = 0; i < bars.getChildCount(); i++) {
            View bar = bars.getChildAt(i);
            if (bar.isShown()) {
                bar.getLocationInWindow(at);
                assertTrue(at[1] >= end);
                end = at[1] + bar.getHeight();
            }
        }

        assertFalse(root.findViewById(R.id.ele_rl_course_enroll).isShown()); // no enrolment strip on a course studied

        // The title and the continue button both play v1. assertPlays stops playback between the
        // two, and no activity is started because the player runs inside the page.
        ECourseNotesJobTest.touch(root.findViewById(R.id.tv_tittle_in_continue));
        assertPlays("Intro video");
        ECourseNotesJobTest.touch(root.findViewById(R.id.course_tv_continue_study));
        assertPlays("Intro video");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A finger drags a list of the course page up by the given pixels, from its lowest point that shows above the bars, at a pixel each 5 ms. */
    static void dragUpAboveTheBars(View list, int by) {
        View root = list.getRootView();
        int[] at = new int[2];
        int[] barsAt = new int[2];
        list.getLocationInWindow(at);
        root.findViewById(R.id.fr_expand_entry).getLocationInWindow(barsAt);
        int x = at[0] + list.getWidth() / 2;
        // Starts 5 px above the lower of the list's bottom and the bars' top, so the finger lands
        // on the list rather than on a bar.
        int y = Math.min(at[1] + list.getHeight(), barsAt[1]) - 5;
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves in 10 px steps, each 50 ms after the last. For by = 100 that makes 10 moves, with
        // the UP at y − 100 and 600 ms after the DOWN; if by is not a multiple of 10, the UP jumps
        // past the last move.
        for (int d = 10; d <= by; d += 10) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + d * 5, MotionEvent.ACTION_MOVE, x, y - d, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + by * 5 + 100, MotionEvent.ACTION_UP, x, y - by, 0));
    }

    /** The video player plays the given video; it is stopped. */
    private static void assertPlays(String title) throws Exception {
        // Waits until the video plugin's application exists and holds exactly one video with the
        // given title.
        ECourseNotesJobTest.await(() -> {
            VideoPlayer player = (VideoPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID);
            return player != null && player.getVideoList().size() == 1 && title.equals(player.getVideoList().get(0).getTitle());
        });
        // Stops the player the launcher holds and clears that static reference, so a later check
        // cannot reach a player from an earlier one.
        CoursePlayerLauncher.sCoursePlayerSoftReference.get().stop();
        CoursePlayerLauncher.sCoursePlayerSoftReference = null;
    }

    /** Dragged to its end, the Content tab's last row lies above the bars, where a touch plays it. */
    @Test
    public void theTabsLastRowIsDraggedAboveTheBarsAndTouched() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StringBuilder steps = new StringBuilder();
        // 11 video steps plus the chapter header make the 12 rows passed to open.
        for (int i = 1; i <= 11; i++) {
            steps.append(i == 1 ? "" : ",").append("{'resource_id':'s" + i + "','uuid':'bars-s" + i + "','name':'Step " + i + "','resource_type':0}");
        }
        mServer.put("/v1/courses/c1/catalogs", StandInServer.JSON.readTree(("{'last_study_resource':'s1','children':[{'id':'ch1','title':'Steps',"
                + "'resource_list':[" + steps + "]}]}").replace('\'', '"')));
        // Only s11 gets video data, because only the last row is played.
        mServer.put("/v1/courses/c1/videos/s11", StandInServer.JSON.readTree("{\"title\":\"Step 11\",\"type\":2,\"files\":[{\"type\":2,\"quality\":3}],"
                + "\"urls\":[{\"type\":2,\"quality\":3,\"urls\":[\"http://cdn.example/course_files/step11.mp4\"]}]}"));
        CourseStudyActivity page = open("'status_code':20,'is_accessed':true", 12);
        View root = page.getWindow().getDecorView();
        ViewPager tabs = (ViewPager) root.findViewById(R.id.vp_course_study);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the tabs show a moment after the page
        // The Content tab is found by its title, not by its position.
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if ("Content".contentEquals(tabs.getAdapter().getPageTitle(i))) {
                // The tab layout's first child holds one view per tab in page order, so child i is
                // tab i.
                ECourseNotesJobTest.touch(((ViewGroup) ((ViewGroup) root.findViewById(R.id.tab_course_study)).getChildAt(0)).getChildAt(i));
            }
        }
        assertEquals("Content", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()));
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) { // the pager slides to it as frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.draw(screen);
        }
        RecyclerView list = (RecyclerView) root.findViewById(R.id.ele_cs_rv_catalog);
        View bars = root.findViewById(R.id.fr_expand_entry);
        int[] barsAt = new int[2];
        // 12 drags of 100 px, 1200 px in all.
        for (int i = 0; i < 12; i++) { // the header folds, then the list goes to its end
            dragUpAboveTheBars(list, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last laid-out row must be Step 11, which shows the list has reached its end.
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("Step 11", text(last, R.id.ele_cs_tv_item_title));
        int[] rowAt = new int[2];
        last.getLocationInWindow(rowAt);
        bars.getLocationInWindow(barsAt);
        // Its bottom is at or above the bars' top, so the row is not covered.
        assertTrue(rowAt[1] + last.getHeight() <= barsAt[1]);
        tabs.getLocationInWindow(rowAt); // every tab's page ends above the bars
        assertTrue(rowAt[1] + tabs.getHeight() <= barsAt[1]);

        // Touched through the window, so the touch reaches the row only if nothing lies over it.
        ECourseNotesJobTest.touch(last);
        assertPlays("Step 11");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A course the user may not study yet is not downloaded: the top bar tells why and opens nothing. */
    @Test
    public void aCourseTheUserMayNotStudyYetIsNotDownloaded() throws Exception {
        // Status 0 with regist type 2 and no access: a tap on the download bar only shows the
        // toast.
        CourseStudyActivity page = open("'status_code':0,'course_regist_type':2,'resource_downloadable':true");
        page.findViewById(R.id.course_tv_download).performClick();
        assertEquals("Enrol in the course to study it", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A course taken by enrolment that the user does not have: the enrolment component's button takes the bar's place. */
    @Test
    public void theEnrolmentComponentsButtonStandsInForTheBarOfACourseNotYetTaken() throws Exception {
        mServer.put("/v1/units/c1/enroll_entrance", StandInServer.JSON.readTree("{\"limit\":30}"));
        CourseStudyActivity page = open("'status_code':0,'course_regist_type':2,'is_accessed':false");
        // The page's own enrolment strip is gone. The idle then runs the transaction that puts the
        // enrolment component's fragment into its container.
        assertEquals(View.GONE, page.findViewById(R.id.ele_rl_course_enroll).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.course_enroll_container) instanceof EnrollWholeBtnFragment);
    }

    /** A locked resource is held back: the user is told its chapter is locked, or offered the coin certificate they hold. */
    @Test
    public void aLockedResourceIsHeldBackUntilItsChapterIsUnlocked() throws Exception {
        // v1, the last studied resource and the one continue plays, is now locked in chapter ch1.
        catalog(true);
        mServer.put("/v1/courses/c1/chapters/ch1/usable_coin_cert", StandInServer.JSON.readTree("{\"has_usable_coin_cert\":false}"));
        CourseStudyActivity page = open("'status_code':20,'is_accessed':true");
        page.findViewById(R.id.course_tv_continue_study).performClick();
        // With no usable coin certificate, continue only shows the locked toast.
        ECourseNotesJobTest.await(() -> "This chapter is locked".equals(ShadowToast.getTextOfLatestToast()));

        mServer.put("/v1/courses/c1/chapters/ch1/usable_coin_cert", StandInServer.JSON.readTree("{\"has_usable_coin_cert\":true}"));
        page.findViewById(R.id.course_tv_continue_study).performClick();
        // With a usable coin certificate, continue opens the dialog tagged showStockDlg instead.
        ECourseNotesJobTest.await(() -> page.getSupportFragmentManager().findFragmentByTag("showStockDlg") != null);
    }
}
