/*
 * Runs the course note pages under Robolectric against a local HTTP server, whose stored items the
 * tests seed beforehand and read back afterwards through mServer. setUp logs in user 7001 so that
 * requests and seeded notes share that user. Each page is built from the intent the previous page
 * started, using follow. Server replies arrive asynchronously, so every check that depends on them
 * polls with await, which also runs the main looper so that posted UI callbacks take effect. The
 * static await and touch helpers are used by the study-bar tests in this package as well.
 */
package com.nd.hy.android.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.hy.android.course.activity.CourseNoteActivity;
import com.nd.hy.android.course.activity.CourseNoteListActivity;
import com.nd.hy.android.course.utils.CourseStartActivityUtil;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The e-course's own notes on a course: the note list page (the user's notes of that course from the
 * note service's search, newest change first), a note added from it and changed again from its row,
 * through the note stores at the note host the component's configuration names (the app starts the
 * e-course component, which sets up its services).
 */
@RunWith(RobolectricTestRunner.class)
public class ECourseNotesJobTest {
    /**
     * Started and emptied before each test. notes() reads its "/v1/notes" collection, so a test
     * can check exactly what the pages sent.
     */
    private StandInServer mServer;

    /**
     * Makes up to 3000 rounds of a 10 ms sleep followed by a main-looper idle, so it waits for
     * about 30 s at most. The idle is what lets callbacks posted by background replies run;
     * without it, a condition that depends on the UI would never turn true.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more here, so one first met on the last round still passes
        // and one never met fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** The next page of that class started in the app (pages that earlier steps started are passed over). */
    public static android.content.Intent nextStarted(Class<?> page) {
        // Takes intents from the application's started-activity queue until one names the given
        // class. When the queue runs out, getNextStartedActivity returns null and the loop stops
        // with a NullPointerException.
        android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!page.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return opened;
    }

    /** A finger on a view through its window, where it lies on the page: it reaches what lies on top there. */
    public static void touch(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Requires the view to be shown, to have height, and to lie wholly within the root's
        // height, so that a touch at its centre falls inside the window.
        assertTrue(view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight());
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Sends DOWN and then UP at the view's centre in window coordinates through the root,
            // so whichever view is topmost there receives it. For example, a 100×40 view at
            // (0,300) is touched at (50,320).
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, 0));
        }
        // a list's item click comes once its pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
    }

    @Before
    public void setUp() throws Exception {
        // The server is emptied and user 7001 logged in anew for every test, so seeded data and
        // user ids start from a known state.
        mServer = StandInServer.start();
        mServer.clear();
        UCManager.getInstance().login("7001", "any");
    }

    /**
     * Fails if the activity started nothing (the intent is null) or started a different page. The
     * page it returns has gone through the full setup lifecycle with that intent.
     */
    private static <T extends FragmentActivity> T follow(FragmentActivity from, Class<T> page) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup().get();
    }

    private static RecyclerView list(FragmentActivity page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.e_course_note_list);
        // A measure with 0 specs (UNSPECIFIED) and a fixed 480×2000 layout make the RecyclerView
        // bind its rows, so view holders can be looked up afterwards.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String row(RecyclerView list, int position) {
        // Laid out again so that rows changed since the last pass are bound before the holder is
        // read. A position with no laid-out holder gives a NullPointerException.
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.e_course_content)).getText().toString();
    }

    /**
     * The test treats index 1 as the note the page added, because one seeded note precedes it.
     */
    private List<JsonNode> notes() {
        return mServer.items("/v1/notes");
    }

    @Test
    public void notesAreAddedChangedAndListedForTheirCourse() throws Exception {
        // A note by the same user but for course c2, so the c1 list must filter by target: it
        // still shows 0 rows while one note is stored.
        mServer.add("/v1/notes", StandInServer.JSON.readTree("{\"content\":\"Of another course\",\"target_id\":\"c2\",\"user_id\":7001,\"update_time\":\"2017-07-10T09:30:00.000+0800\"}"));
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseStartActivityUtil.startCourseNoteListActivity(from, "c1");
        // The controller is kept so the list page can later be paused and resumed to make it load
        // again.
        ActivityController<CourseNoteListActivity> listController = Robolectric.buildActivity(CourseNoteListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        CourseNoteListActivity listPage = listController.get();
        // A fixed wait followed by a looper run lets the first search reply land. Awaiting a count
        // of 0 would pass before any reply had arrived.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list(listPage).getAdapter().getItemCount());

        // The header's right button opens the note editor with no existing note.
        listPage.findViewById(R.id.e_course_header_right).performClick();
        CourseNoteActivity add = follow(listPage, CourseNoteActivity.class);
        ((EditText) add.findViewById(R.id.e_course_note)).setText("Loops repeat a block");
        add.findViewById(R.id.e_course_header_right).performClick();
        // 2 = the seeded c2 note plus the one just saved.
        await(() -> notes().size() == 2);
        JsonNode added = notes().get(1);
        assertEquals("c1", added.path("target_id").asText());
        assertEquals("Loops repeat a block", added.path("content").asText());
        assertTrue(added.path("is_open").asBoolean());
        // The toast only appears once the save reply has been handled.
        await(() -> "Note saved".equals(ShadowToast.getTextOfLatestToast()));

        // Pause and resume make the list query again; it now shows only the c1 note.
        listController.pause().resume();
        await(() -> list(listPage).getAdapter().getItemCount() == 1);
        assertEquals("Loops repeat a block", row(list(listPage), 0));

        // Clicking the row opens the editor for that note, filled with its text.
        list(listPage).findViewHolderForAdapterPosition(0).itemView.performClick();
        CourseNoteActivity edit = follow(listPage, CourseNoteActivity.class);
        EditText text = (EditText) edit.findViewById(R.id.e_course_note);
        assertEquals("Loops repeat a block", text.getText().toString());
        text.setText("Loops repeat a block while a test holds");
        edit.findViewById(R.id.e_course_header_right).performClick();
        // The change must reach the same item, addressed by its id, rather than create a new one;
        // the count of 2 that follows confirms this.
        await(() -> "Loops repeat a block while a test holds".equals(mServer.get("/v1/notes/" + added.path("id").asText()).path("content").asText()));
        assertEquals(2, notes().size());

        listController.pause().resume();
        // After another reload the row shows the changed text and is still the only row.
        await(() -> "Loops repeat a block while a test holds".equals(row(list(listPage), 0)));
        assertEquals(1, list(listPage).getAdapter().getItemCount());
    }

    /** Save is off for a text of blanks; leaving an unsaved text asks first, and nothing is sent. */
    @Test
    public void anUnsavedNoteIsNotLeftWithoutAsking() throws Exception {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseStartActivityUtil.startCourseNoteActivity(from, "c1");
        CourseNoteActivity page = follow(from, CourseNoteActivity.class);
        EditText text = (EditText) page.findViewById(R.id.e_course_note);
        // A text made only of spaces keeps save disabled, while any non-blank text enables it.
        text.setText("   ");
        assertFalse(page.findViewById(R.id.e_course_header_right).isEnabled());
        text.setText("Half a thought");
        assertTrue(page.findViewById(R.id.e_course_header_right).isEnabled());

        // With unsaved text, back opens the CommonConfirmDlg instead of finishing the page. The
        // idle runs the fragment transaction so findFragmentByTag can see the dialog.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag(CommonConfirmDlg.TAG));
        // No note reached the server.
        assertTrue(notes().isEmpty());
    }
}
