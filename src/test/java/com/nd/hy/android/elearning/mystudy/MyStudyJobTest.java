/*
 * Drives the my-study component's pages under Robolectric against StandInServer, which each test
 * fills with JSON under request paths before it opens a page. Setup starts and clears the server,
 * logs in user 42 and waits until the component's data layer instance exists. Pages open either
 * through app factory page URIs, whose started intents are then built into activities, or are
 * built directly. The tests then poll by idling the main looper between short sleeps until lists,
 * tabs or states show the expected content. Several tests log in a new user because pages keep
 * rows per user, and some destroy their pages so they leave an event bus that outlives a test.
 */
package com.nd.hy.android.elearning.mystudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyManagerComponent;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyObligationsActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The my-study component as the app factory creates it from the configuration: its pages open from
 * the app, and the study lists come from the my-study services on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStudyJobTest {

    /**
     * Server handle that each test fills; it is cleared in setup so no earlier test's paths answer
     * this one.
     */
    private StandInServer mServer;

    @Before
    public void startComponent() throws Exception {
        mServer = StandInServer.start();
        mServer.clear();
        // User 42 is the id that the per-user paths below carry, as in
        // /v2/users/42/studies/group_name.
        UCManager.getInstance().login("42", "");
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.ele-my-study") instanceof EleMyStudyComponent);
        // The data layer instance appears only after the component's own work runs, so this polls
        // up to 100 times with a 50 ms sleep and an idle each time, about 5 s.
        for (int i = 0; i < 100 && EleMyStudyManagerComponent.Instance.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the component sets up its data layer", EleMyStudyManagerComponent.Instance.get());
    }

    /**
     * Idles and checks up to 600 times, 50 ms apart, stopping once the adapter holds at least rows
     * items. If the count never gets there it still returns the adapter without failing, because
     * only the list itself is asserted, so callers check the count themselves.
     */
    private static RecyclerView.Adapter<?> waitForRows(android.app.Activity activity, int listId, int rows) throws Exception {
        RecyclerView list = null;
        for (int i = 0; i < 600; i++) { // up to 30 s, as a loaded machine may take
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(listId);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= rows) {
                break;
            }
            Thread.sleep(50);
        }
        assertNotNull(list);
        return list.getAdapter();
    }

    @Test
    public void mainPageOpensFromTheAppAndItsLearningTabShowsACardForEachUnitBeingLearned() throws Exception {
        // One page of three units with count 3; each unit has a different type and status, and u2
        // and u3 also carry extra display data.
        ObjectNode page = StandInServer.JSON.createObjectNode();
        ArrayNode items = page.putArray("items");
        ObjectNode unit = items.addObject().put("unit_id", "u1").put("unit_type", "auxo-train").put("status", 1).put("progress", 40);
        unit.putObject("display_info_vo").put("title", "Java basics");
        unit = items.addObject().put("unit_id", "u2").put("unit_type", "open-course").put("status", 1);
        unit.putObject("display_info_vo").put("title", "Algebra").putObject("extra").put("period", "3");
        unit = items.addObject().put("unit_id", "u3").put("unit_type", "exam").put("status", 0);
        unit.putObject("display_info_vo").put("title", "Final exam").putObject("extra").put("user_count", "12");
        page.put("count", 3);
        // The answer is placed under the logged-in user's study path, the one the main page's
        // learning tab asks for.
        mServer.put("/v2/users/42/studies/group_name", page);

        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.ele-my-study/main");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EleMyStudyActivity.class.getName(), started.getComponent().getClassName());

        // The intent that goPage started is replayed to build the real page, so its extras reach
        // the activity.
        org.robolectric.android.controller.ActivityController<EleMyStudyActivity> mainPage = Robolectric.buildActivity(EleMyStudyActivity.class, started).setup();
        EleMyStudyActivity activity = mainPage.get();
        waitForRows(activity, R.id.ele_study_list, 3);
        RecyclerView list = activity.findViewById(R.id.ele_study_list);
        // A fixed 480 by 4000 layout is tall enough for all three cards to be bound as children,
        // which the loop below reads.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        java.util.List<String> cards = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View card = list.getChildAt(i);
            android.widget.TextView title = card.findViewById(com.nd.sdp.android.view.template.R.id.tv_title);
            android.widget.TextView tag = card.findViewById(com.nd.sdp.android.view.template.R.id.tv_tag);
            android.widget.TextView status = card.findViewById(com.nd.sdp.android.view.template.R.id.tv_status);
            if (title != null) {
                // A card with a tag shows "title: tag"; a card without one falls back to its
                // status, as with "Final exam: Starting soon".
                cards.add(title.getText() + ": " + (tag != null ? tag.getText() : status.getText()));
            }
        }
        assertEquals(java.util.Arrays.asList("Java basics: Training", "Algebra: Open course", "Final exam: Starting soon"), cards);
        mainPage.destroy(); // its tabs leave the event bus, which outlives the test
    }

    /** With the Q&A and note modules on, My study shows their buttons above its tabs; a touch on Notes opens My notes. */
    @Test
    public void theModulesButtonsShowAndNotesOpensMyNotes() throws Exception {
        UCManager.getInstance().login("8202", ""); // a new user: no module settings an earlier test's page kept for its user
        // Two module settings, both with status 1, which the page turns into two buttons.
        mServer.put("/v1/project/settings", StandInServer.JSON.readTree("{\"module_settings\":[{\"type\":1,\"status\":1},{\"type\":2,\"status\":1}]}"));
        org.robolectric.android.controller.ActivityController<EleMyStudyActivity> mainPage = Robolectric.buildActivity(EleMyStudyActivity.class).setup();
        android.widget.GridView buttons = mainPage.get().findViewById(R.id.gv_module_setting);
        // Waits until both buttons exist and the grid has a height, so the touch below lands on a
        // laid-out view.
        for (int i = 0; i < 600 && !(buttons.getChildCount() == 2 && buttons.getHeight() > 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.view.View notes = buttons.getChildAt(1);
        assertEquals("Q&A, Notes", ((android.widget.TextView) buttons.getChildAt(0).findViewById(R.id.tv_module_name)).getText() + ", "
                + ((android.widget.TextView) notes.findViewById(R.id.tv_module_name)).getText());
        // The shared touch helper from the course notes test is used here instead of performClick.
        com.nd.hy.android.course.ECourseNotesJobTest.touch(notes);
        assertEquals(com.nd.ele.android.note.pages.myAndAll.MyAndAllNoteActivity.class.getName(),
                shadowOf(mainPage.get()).getNextStartedActivity().getComponent().getClassName());
        mainPage.destroy(); // its tabs leave the event bus, which outlives the test
    }

    @Test
    public void learningAndCompletedPagesListTheUsersUnitsOfTheirStates() throws Exception {
        String[] titles = {"Java basics", "Algebra", "Safety"};
        // Adds units with statuses 0, 1 and 2 one by one; the expected result puts the first two
        // on the learning page and the third on the completed page.
        for (int status = 0; status < 3; status++) {
            ObjectNode unit = StandInServer.JSON.createObjectNode().put("unit_id", "u" + status).put("unit_type", "auxo-train").put("status", status);
            unit.putObject("display_info_vo").put("title", titles[status]);
            mServer.add("/v2/users/42/studies/group_name", unit);
        }
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.ele-my-study/learning");
        android.app.Activity learning = Robolectric.buildActivity(
                com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyLearningActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.ele-my-study/learned");
        android.app.Activity completed = Robolectric.buildActivity(
                com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        java.util.List<String> shown = new java.util.ArrayList<>();
        // Both pages are read in order, each waited for until it has at least one row.
        for (android.app.Activity page : new android.app.Activity[]{learning, completed}) {
            com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter<?> rows =
                    (com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter<?>) waitForRows(page, R.id.ele_study_list, 1);
            for (int i = 0; i < rows.getItemCount(); i++) {
                shown.add(((com.nd.sdp.android.learning.card.model.LearningUnit) rows.getItem(i)).getTitle());
            }
            // The "|" marks where one page's titles end.
            shown.add("|");
        }
        assertEquals(java.util.Arrays.asList("Java basics", "Algebra", "|", "Safety", "|"), shown);
    }

    /**
     * Builds a registration row; callers chain further puts, such as object_type, onto the node it
     * returns.
     */
    private static ObjectNode registration(String user, String unit, String title, int status) {
        return StandInServer.JSON.createObjectNode().put("user_id", user).put("unit_id", unit).put("title", title).put("status", status);
    }

    /**
     * Lays the list out first so that its children exist, then reads each child's title and status
     * as "title: status".
     */
    private static java.util.List<String> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText() + ": "
                    + ((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_status)).getText());
        }
        return rows;
    }

    /**
     * rows() lays the list out so child 0 exists; the long click opens a confirmation, the idle
     * lets it show, and its positive button confirms the cancel of the first row's registration.
     */
    private static void cancelFirstRegistration(RecyclerView list) {
        rows(list);
        list.getChildAt(0).findViewById(R.id.rl_item_root).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Enrols the user in the unit from the enrolment page, and waits till the enrolment is in. */
    private void enrol(String unit) throws Exception {
        // The page is opened from the application context, with no activity to start it from.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.elearn-enroll/enroll?unit_id=" + unit + "&type=0");
        shadowOf(Looper.getMainLooper()).idle();
        // The registration count before the submit, so the wait below can tell when the new one
        // has arrived.
        int before = mServer.items("/v1/mine/registrations").size();
        // past the result page an earlier enrolment opened
        Robolectric.buildActivity(com.nd.hy.android.enroll.activity.EnrollActivity.class,
                com.nd.hy.android.course.ECourseNotesJobTest.nextStarted(com.nd.hy.android.enroll.activity.EnrollActivity.class))
                .setup().get().findViewById(com.nd.hy.android.enroll.R.id.e_enroll_form_submit).performClick();
        // Polls for up to about 30 s until the server's registration list grows.
        for (int i = 0; i < 600 && mServer.items("/v1/mine/registrations").size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one registration per enrolment; a second one would fail here.
        assertEquals(before + 1, mServer.items("/v1/mine/registrations").size());
    }

    @Test
    public void obligationsPageListsTheUsersRegistrationsUnderWayAndALongPressCancelsOnlyTheirs() throws Exception {
        // The first registration belongs to user 7, so the list must skip it. The expected rows
        // show that the status-4 registration is also left out, while the two enrolments below add
        // rows shown as under review.
        mServer.add("/v1/mine/registrations", registration("7", "u7", "Safety training", 1));
        mServer.add("/v1/mine/registrations", registration("42", "u7", "Safety training", 1).put("object_type", "open-course")); // no count shown
        mServer.add("/v1/mine/registrations", registration("42", "u8", "Fire drill", 2).put("object_type", "fire-drill")); // a type the list does not know
        mServer.add("/v1/mine/registrations", registration("42", "u9", "First aid", 4));
        mServer.add("/v1/resources", StandInServer.JSON.createObjectNode().put("id", "u1").put("title", "Ladder safety").put("custom_type", "open-course"));
        mServer.add("/v1/exams", StandInServer.JSON.createObjectNode().put("id", "x1").put("title", "Fire exam")); // an exam-centre exam
        enrol("u1");
        enrol("x1");

        EleMyStudyObligationsActivity activity = Robolectric.buildActivity(EleMyStudyObligationsActivity.class).setup().get();
        // Four rows: Safety training, Fire drill, and the two enrolments in that order.
        RecyclerView.Adapter<?> shown = waitForRows(activity, R.id.ele_rv_obligations, 4);
        RecyclerView list = activity.findViewById(R.id.ele_rv_obligations);
        assertEquals(java.util.Arrays.asList("Safety training: Rejected", "Fire drill: Waiting for payment", "Ladder safety: Under review",
                "Fire exam: Under review"), rows(list));
        // Row 2 is Ladder safety, an open-course resource; its type label must be hidden or show
        // something other than "Unknown type".
        android.widget.TextView type = list.getChildAt(2).findViewById(R.id.tv_course_count);
        assertTrue(type.getVisibility() != android.view.View.VISIBLE || !"Unknown type".equals(type.getText().toString()));
        // Cancels user 42's Safety training, the first row.
        cancelFirstRegistration(list);
        // Waits up to about 5 s for the adapter to drop from four rows to three.
        for (int i = 0; i < 100 && shown.getItemCount() != 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Registration cancelled", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Arrays.asList("Fire drill: Waiting for payment", "Ladder safety: Under review", "Fire exam: Under review"), rows(list));
        android.widget.TextView label = list.getChildAt(0).findViewById(R.id.tv_course_count); // the cancelled row's, whose count was hidden
        // The view that showed the cancelled row, with its label hidden, now shows Fire drill,
        // whose unknown type must make the label visible with a real size again.
        assertTrue(label.isShown() && label.getWidth() > 0 && label.getHeight() > 0 && "Unknown type".equals(label.getText().toString()));
        // User 7's registration is still first on the server, so the cancel removed only user 42's
        // row.
        assertEquals("7", mServer.items("/v1/mine/registrations").get(0).path("user_id").asText());

        // A user with no registrations gets the empty state and an empty adapter.
        UCManager.getInstance().login("newcomer", "");
        android.app.Activity newcomers = Robolectric.buildActivity(EleMyStudyObligationsActivity.class).setup().get();
        for (int i = 0; i < 100 && newcomers.findViewById(R.id.ele_mystudy_state_empty).getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(android.view.View.VISIBLE, newcomers.findViewById(R.id.ele_mystudy_state_empty).getVisibility());
        assertEquals(0, ((RecyclerView) newcomers.findViewById(R.id.ele_rv_obligations)).getAdapter().getItemCount());
    }

    /** Two full pages of registrations under way: a finger dragging the obligations list to its end brings the second, then "No more data". */
    @Test
    public void obligationsPageBringsTheSecondFullPageOnceDraggedToItsEnd() throws Exception {
        UCManager.getInstance().login("8301", ""); // a new user: the page keeps its rows per user
        // Thirty registrations for the new user; the first load is awaited at 15 rows, and the
        // rest must come from a later page.
        for (int i = 1; i <= 30; i++) {
            mServer.add("/v1/mine/registrations", registration("8301", "r" + i, "Course " + i, 1));
        }
        EleMyStudyObligationsActivity activity = Robolectric.buildActivity(EleMyStudyObligationsActivity.class).setup().get();
        RecyclerView.Adapter<?> shown = waitForRows(activity, R.id.ele_rv_obligations, 15);
        RecyclerView list = activity.findViewById(R.id.ele_rv_obligations);
        String noMore = activity.getString(R.string.ele_mystudy_listview_no_more_data);
        // Up to 20 drags, each stopping early once the "no more data" text is on screen.
        for (int drag = 0; drag < 20 && !com.nd.ele.android.note.NotePagesTest.onScreen(list).contains(noMore); drag++) {
            int[] at = new int[2];
            list.getLocationInWindow(at);
            // The finger goes down 5 px above the list's bottom edge and moves up 400 px in 10 px
            // steps over about 2 s, then lifts.
            int x = at[0] + list.getWidth() / 2, y = at[1] + list.getHeight() - 5;
            long time = android.os.SystemClock.uptimeMillis();
            list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int d = 10; d <= 400; d += 10) {
                list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + d * 5, android.view.MotionEvent.ACTION_MOVE, x, y - d, 0));
            }
            list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 2100, android.view.MotionEvent.ACTION_UP, x, y - 400, 0));
            // One second of looper time lets the list settle and lets any page it asked for arrive
            // before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the list comes to rest, and a page asked then comes
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(31, shown.getItemCount()); // the 30 rows and the footer
        // The last registration's row must be on screen after the final drag.
        assertTrue(com.nd.ele.android.note.NotePagesTest.onScreen(list).contains("Course 30\n"));
    }

    /** An exam's and a course's registrations made on the enrolment page have their kind's type: a touch opens the exam's preparation page or the course's page. */
    @Test
    public void registrationsOfAnExamAndACourseOpenTheirPages() throws Exception {
        UCManager.getInstance().login("8201", ""); // a new user: the page keeps its rows per user, which later tests would show first
        mServer.add("/v1/exams", StandInServer.JSON.createObjectNode().put("id", "x1").put("title", "Fire exam"));
        mServer.put("/v1/courses/c1", StandInServer.JSON.createObjectNode().put("course_id", "c1").put("title", "Java course"));
        // Enrolling in the exam and then the course gives two rows in that order, which the opened
        // table below follows.
        enrol("x1");
        enrol("c1");
        org.robolectric.android.controller.ActivityController<EleMyStudyObligationsActivity> page = Robolectric.buildActivity(EleMyStudyObligationsActivity.class).setup();
        EleMyStudyObligationsActivity activity = page.get();
        waitForRows(activity, R.id.ele_rv_obligations, 2);
        RecyclerView list = activity.findViewById(R.id.ele_rv_obligations);
        // The adapter can hold both rows before both child views exist, so this waits up to about
        // 30 s for two children.
        for (int wait = 0; wait < 600 && list.getChildCount() < 2; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Pairs each row's expected title with the page that a touch on that row must start, in
        // row order.
        String[][] opened = {{"Fire exam", com.nd.hy.android.e.exam.center.main.view.prepare.ExamPrepareActivity.class.getName()},
                {"Java course", com.nd.hy.android.platform.course.core.views.CourseStudyActivity.class.getName()}};
        for (int i = 0; i < opened.length; i++) {
            android.widget.TextView type = list.getChildAt(i).findViewById(R.id.tv_course_count);
            // Both kinds must have a known type, so neither label may show "Unknown type".
            assertTrue(!type.isShown() || !"Unknown type".equals(type.getText().toString()));
            assertEquals(opened[i][0], ((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
            com.nd.hy.android.course.ECourseNotesJobTest.touch(list.getChildAt(i).findViewById(R.id.rl_item_root));
            assertEquals(opened[i][1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        page.destroy(); // it leaves the event bus, which outlives the test
    }

    @Test
    public void mainPageTabsCountTheUsersOwnUnitsAndRegistrationsAndACancelLowersItsCount() throws Exception {
        // User 42 has units with statuses 0, 1 and 2 and two registrations, while user 7 also has
        // a unit and a registration. The tab counts must ignore user 7's data, giving Learning(2),
        // Completed(1) and Registrations(2).
        for (int status = 0; status < 3; status++) {
            mServer.add("/v2/users/42/studies/group_name", StandInServer.JSON.createObjectNode().put("unit_id", "u" + status).put("status", status));
        }
        mServer.add("/v2/users/7/studies/group_name", StandInServer.JSON.createObjectNode().put("unit_id", "u4").put("status", 2));
        mServer.add("/v1/mine/registrations", registration("42", "u7", "Safety training", 0));
        mServer.add("/v1/mine/registrations", registration("42", "u8", "Fire drill", 1));
        mServer.add("/v1/mine/registrations", registration("7", "u9", "First aid", 1));

        org.robolectric.android.controller.ActivityController<EleMyStudyActivity> mainPage = Robolectric.buildActivity(EleMyStudyActivity.class).setup();
        EleMyStudyActivity activity = mainPage.get();
        java.util.List<String> counted = java.util.Arrays.asList("Learning(2)", "Completed(1)", "Registrations(2)");
        for (int i = 0; i < 100 && !tabTitles(activity).equals(counted); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(counted, tabTitles(activity));
        // The main page also hosts the registrations list, which must be filled before a row can
        // be cancelled.
        waitForRows(activity, R.id.ele_rv_obligations, 2);
        cancelFirstRegistration((RecyclerView) activity.findViewById(R.id.ele_rv_obligations));
        // After the cancel, only the registrations tab's count goes down.
        counted = java.util.Arrays.asList("Learning(2)", "Completed(1)", "Registrations(1)");
        for (int i = 0; i < 100 && !tabTitles(activity).equals(counted); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(counted, tabTitles(activity));
        mainPage.destroy(); // its tabs leave the event bus, which outlives the test
    }

    /**
     * Returns an empty list while the tab layout is not yet found, so the polling loops keep
     * waiting instead of failing.
     */
    private static java.util.List<String> tabTitles(android.app.Activity activity) {
        android.support.design.widget.TabLayout tabs = activity.findViewById(R.id.ele_fg_study_mine_indicator);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            titles.add(((android.widget.TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.textView)).getText().toString());
        }
        return titles;
    }

    @Test
    public void continueStudyRemindShowsTheLoadFailureWhenItsInfoCannotBeHad() throws Exception {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its loading and failure views can be found
        // right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                com.nd.hy.android.elearning.mystudy.view.mystudy.ContinueStudyRemindFragment.newInstance()).commitNow();
        android.view.View loading = host.findViewById(R.id.ele_mystudy_state_loading);
        android.view.View fail = host.findViewById(R.id.ele_mystudy_state_load_fail); // the server holds no continue-study info
        // Waits up to about 10 s until the failure state is shown and loading is hidden.
        for (int i = 0; i < 200 && (loading.isShown() || !fail.isShown()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(fail.isShown() && !loading.isShown());
    }

    @Test
    public void minePageListsTheUsersFavourites() throws Exception {
        // Saves a text favourite and asserts that the save succeeded before the mine page loads
        // it.
        com.nd.ele.collection.data.TextCollection text = new com.nd.ele.collection.data.TextCollection();
        text.setTitle("Design patterns");
        text.setText("Patterns of object design.");
        assertTrue(com.nd.ele.collection.util.EleCollectionUitl.addTextCollection(
                org.robolectric.RuntimeEnvironment.getApplication(), text).isSuccess());

        com.nd.hy.android.elearning.mystudy.view.mine.EleMineActivity activity =
                Robolectric.buildActivity(com.nd.hy.android.elearning.mystudy.view.mine.EleMineActivity.class).setup().get();
        RecyclerView.Adapter<?> rows = waitForRows(activity, R.id.ele_study_list, 1);
        assertEquals("Design patterns", ((com.nd.hy.android.elearning.mystudy.module.CollectionInfo)
                ((com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter<?>) rows).getItem(0)).getTitle());
        // the row's text is made off the main thread: the test ends once it shows, else it would land in the next test
        RecyclerView list = activity.findViewById(R.id.ele_study_list);
        for (int i = 0; i < 600 && !shownContent(list).contains("Patterns of object design."); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The trim allows for extra whitespace around the shown text.
        assertEquals("Patterns of object design.", shownContent(list).trim());
    }

    /**
     * Returns an empty string until the first row has a view, so the wait above keeps polling.
     */
    private static String shownContent(RecyclerView list) {
        return list.getChildCount() == 0 ? "" : ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tvcontent)).getText().toString();
    }

    @Test
    public void entranceOpensTheCompletedUnitsAndTheKeywordSearch() throws Exception {
        ObjectNode page = StandInServer.JSON.createObjectNode();
        // One completed unit (status 2) for the completed page; the resources below feed the
        // keyword search.
        page.putArray("items").addObject().put("unit_id", "u9").put("unit_type", "auxo-train").put("status", 2);
        page.put("count", 1);
        mServer.put("/v2/users/42/studies/group_name", page);
        mServer.add("/v1/resources", StandInServer.JSON.createObjectNode().put("title", "Java basics").put("custom_type", "auxo-train"));
        mServer.add("/v1/resources", StandInServer.JSON.createObjectNode().put("title", "R&D basics").put("custom_type", "auxo-train"));
        mServer.add("/v1/resources", StandInServer.JSON.createObjectNode().put("title", "Rust").put("custom_type", "auxo-train"));
        mServer.add("/v1/resources", StandInServer.JSON.createObjectNode().put("title", "Java notes").put("custom_type", "note"));

        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.ele-my-study/test");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        com.nd.hy.android.elearning.mystudy.entrance.EleMystudyEntranceActivity entrance = Robolectric.buildActivity(
                com.nd.hy.android.elearning.mystudy.entrance.EleMystudyEntranceActivity.class, started).setup().get();

        // btn3 starts the completed page; its intent is replayed to build that page.
        entrance.findViewById(R.id.btn3).performClick();
        Intent completed = shadowOf(entrance).getNextStartedActivity();
        android.app.Activity completedPage = Robolectric.buildActivity(
                com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity.class, completed).setup().get();
        assertEquals(1, waitForRows(completedPage, R.id.ele_study_list, 1).getItemCount());

        entrance.findViewById(R.id.btn6).performClick();
        com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity search = Robolectric.buildActivity(
                com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();
        android.widget.ListView results = search.findViewById(R.id.lv_search_result);
        // Each keyword must give exactly one result containing it, ignoring case. "java basics"
        // finds Java basics and "r&d" finds R&D basics. "java" also finds only Java basics, so
        // Java notes, of type note, is not counted.
        for (String keyword : new String[]{"java basics", "r&d", "java"}) {
            search.search(keyword);
            for (int i = 0; i < 100 && !(results.getAdapter().getCount() == 1 && results.getAdapter().getItem(0).toString().toLowerCase().contains(keyword)); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // On failure, the assertion message is the search page's empty-result text.
            assertEquals(((android.widget.TextView) search.findViewById(R.id.tv_search_empty)).getText().toString(),
                    1, results.getAdapter().getCount());
        }
        assertEquals("Java basics", results.getAdapter().getItem(0));
    }
}
