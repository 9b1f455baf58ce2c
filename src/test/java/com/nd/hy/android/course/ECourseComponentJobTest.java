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
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.ele.android.note.NotePagesTest;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.all.AllNoteActivity;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.course.plugins.reader.CourseReaderNotePlugin;
import com.nd.hy.android.course.plugins.video.CourseVideoCtrlBarPlugin;
import com.nd.hy.android.course.plugins.video.CourseVideoNotePlugin;
import com.nd.hy.android.platform.course.CourseStudyJobTest;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.plugin.frame.core.AbsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchDialogFragment;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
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

import server.StandInServer;

/**
 * The e-course component as the app creates it from its configuration, and its pages opened through
 * their page addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class ECourseComponentJobTest {
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandInServer.start();
        mServer.clear();
        UCManager.getInstance().login("7001", "any");
    }

    /** The course page a test opened: closed after it, or it hears the next tests' course events and plays their resources too. */
    private ActivityController<CourseStudyActivity> mPage;

    @After
    public void closePage() {
        if (mPage != null) {
            mPage.pause().stop().destroy();
            mPage = null;
        }
    }

    @Test
    public void theAppCreatesTheComponentAndItsPagesOpen() {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.elearning-course") instanceof CourseComponent);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-course/courselist");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Opens the course page "ecourse" of course c1, which the e-course service describes with these fields. */
    private CourseStudyActivity openCourse(String courseFields) throws Exception {
        return openCourse("c1", courseFields);
    }

    /** Opens the course page of the course, with the catalogue stored for it (else an empty one). */
    private CourseStudyActivity openCourse(String id, String courseFields) throws Exception {
        mServer.put("/v1/courses/" + id, StandInServer.JSON.readTree(("{'course_id':'" + id + "','title':'Java basics'," + courseFields + "}").replace('\'', '"')));
        mServer.put("/v1/courses/" + id + "/action_rules", StandInServer.JSON.readTree("{\"result\":true}"));
        if (mServer.get("/v1/courses/" + id + "/catalogs") == null) {
            mServer.put("/v1/courses/" + id + "/catalogs", StandInServer.JSON.readTree("{\"children\":[]}"));
        }
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + id);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), opened.getComponent().getClassName());
        mPage = Robolectric.buildActivity(CourseStudyActivity.class, opened).setup();
        CourseStudyActivity page = mPage.get();
        ECourseNotesJobTest.await(() -> {
            TextView title = (TextView) page.findViewById(R.id.tv_course_course_title);
            return title != null && "Java basics".equals(title.getText().toString());
        });
        return page;
    }

    /** The course page "ecourse" opens on its information tab, filled from the e-course service, and shows its exam tab. */
    @Test
    public void theCoursePageShowsTheCoursesInformation() throws Exception {
        mServer.add("/v1/courses/c1/exams", StandInServer.JSON.readTree("{\"id\":\"e1\",\"title\":\"Final\",\"exam_chance\":1,"
                + "\"user_exam_vo\":{\"status\":4,\"exam_chance\":1,\"user_course_regist_status\":1,\"enough_study_hour\":true}}"));
        CourseStudyActivity page = openCourse("'video_count':2,'document_count':1,'exam_count':1,'user_suit':'Beginners',"
                + "'available_access_count':12,'is_accessed':true,'module_settings':[{'type':'classmate','status':1}]");
        assertEquals("2 videos\n1 document\n1 exam", ((TextView) page.findViewById(R.id.tv_course_intro_include_content)).getText().toString());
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

    /** The title shown on the course page's exam tab. */
    private static String examTabTitle(CourseStudyActivity page) {
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) page.findViewById(R.id.tab_course_study);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            String title = ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.ele_cs_tab_name)).getText().toString();
            if (title.startsWith("Exams")) {
                return title;
            }
        }
        return null;
    }

    /** The exam tab shows the count it is given, and its title alone when it is given none. */
    @Test
    public void theExamTabShowsItsCountAndNoneAsItsTitleAlone() throws Exception {
        CourseStudyActivity page = openCourse("'exam_count':2,'is_accessed':true");
        ECourseNotesJobTest.await(() -> "Exams(2)".equals(examTabTitle(page)));
        com.nd.hy.android.commons.bridge.MethodBridge.call("com.nd.hy.android.platform.course.refreshTabCount",
                com.nd.hy.android.course.fragment.CourseExamFragment.class, 0);
        assertEquals("Exams", examTabTitle(page));
    }

    /** A user signed in after another sees none of the exams (and states) that the exam tab kept for the other. */
    @Test
    public void theExamTabShowsNoExamsKeptForTheUserSignedInBefore() throws Exception {
        mServer.add("/v1/courses/ex1/exams", StandInServer.JSON.readTree("{\"id\":\"e1\",\"title\":\"Final\",\"exam_chance\":1,"
                + "\"user_exam_vo\":{\"status\":4,\"exam_chance\":1,\"user_course_regist_status\":1,\"enough_study_hour\":true}}"));
        CourseStudyActivity first = openCourse("ex1", "'exam_count':1,'is_accessed':true");
        ECourseNotesJobTest.await(() -> {
            RecyclerView exams = (RecyclerView) first.findViewById(R.id.ele_rv_course_exam);
            return exams != null && exams.getAdapter().getItemCount() == 1;
        });
        closePage();

        UCManager.getInstance().login("7002", "any");
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        mServer.route("GET", "/v1/courses/ex1/exams", call -> {
            asked.countDown();
            answer.await(2, java.util.concurrent.TimeUnit.MINUTES);
            return null;
        });
        try {
            CourseStudyActivity page = openCourse("ex1", "'exam_count':1,'is_accessed':true");
            ECourseNotesJobTest.await(() -> asked.getCount() == 0 && page.findViewById(R.id.ele_rv_course_exam) != null);
            assertEquals(0, ((RecyclerView) page.findViewById(R.id.ele_rv_course_exam)).getAdapter().getItemCount());
        } finally {
            answer.countDown();
        }
    }

    /** A course whose settings enable Q&A and notes shows its Q&A tab: the course's questions, and a question asked from it. */
    @Test
    public void theQaTabListsTheCoursesQuestionsAndAsksOne() throws Exception {
        mServer.add("/v1/questions", StandInServer.JSON.readTree("{\"title\":\"Where is the exam\",\"target_id\":\"c1\",\"custom_id\":\"c1\",\"create_time\":1}"));
        CourseStudyActivity page = openCourse("'is_accessed':true,'module_settings':[{'type':'faq','status':1},{'type':'note','status':1}]");
        ViewPager tabs = (ViewPager) page.findViewById(R.id.vp_course_study);
        assertEquals("Q&A", tabs.getAdapter().getPageTitle(3));
        tabs.setCurrentItem(3);
        RecyclerView questions = (RecyclerView) tabs.findViewById(R.id.rv_qa_base_list);
        ECourseNotesJobTest.await(() -> questions.getAdapter().getItemCount() == 2); // the question and the footer

        tabs.findViewById(R.id.tv_ask_question).performClick();
        Intent ask = shadowOf(page).getNextStartedActivity();
        CreateAskQuestionActivity askPage = Robolectric.buildActivity(CreateAskQuestionActivity.class, ask).setup().get();
        View post = askPage.findViewById(R.id.ele_qa_tv_right_post);
        assertFalse(post.isEnabled()); // no title typed yet
        askPage.findViewById(R.id.tv_question_title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the title page opens its keyboard
        QuestionSearchDialogFragment title = (QuestionSearchDialogFragment) askPage.getSupportFragmentManager().getFragments()
                .get(0).getChildFragmentManager().findFragmentByTag(QuestionSearchDialogFragment.TAG);
        ((EditText) title.getView().findViewById(R.id.et_title)).setText("Quiz");
        title.getView().findViewById(R.id.ele_qa_tv_right_confirm).performClick();
        assertTrue(post.isEnabled());
        ((EditText) askPage.findViewById(R.id.et_question_content)).setText("Is there a quiz?");
        post.performClick();
        ECourseNotesJobTest.await(() -> questions.getAdapter().getItemCount() == 3);
        assertEquals("c1", mServer.items("/v1/questions").get(1).path("target_id").asText());
        assertEquals("Quiz", mServer.items("/v1/questions").get(1).path("title").asText());
    }

    /** The course page's Notes tab, chosen: its list. */
    private static RecyclerView notesTab(CourseStudyActivity page) throws InterruptedException {
        ViewPager tabs = (ViewPager) page.findViewById(R.id.vp_course_study);
        String notes = page.getString(R.string.course_notes);
        ECourseNotesJobTest.await(() -> notes.equals(tabs.getAdapter().getPageTitle(tabs.getAdapter().getCount() - 1)));
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) tabs.findViewById(R.id.rv);
    }

    /** Keeps the app factory's five task threads busy until the latch is let go: what is handed to them meanwhile waits. */
    private static java.util.concurrent.CountDownLatch holdTheTaskPool() {
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        for (int i = 0; i < 5; i++) {
            AppFactory.instance().getExecutor().execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        return hold;
    }

    /**
     * A note written from a studied course's Notes tab (its Add note, on the resource last studied) shows, counted,
     * on that tab and its all-notes page when the course is opened again, and not on another course's tab. Each time
     * the add-note page opens, its header shows the resource's name and time as soon as the page is up, even while the
     * app factory's task threads are busy (the course fills it in an event handler it registers as asynchronous). The
     * note's rows on the tab and the all-notes page, and its edit page, show its chapter, resource and time.
     */
    @Test
    public void aNoteWrittenFromACoursesNotesTabShowsThereWhenTheCourseIsOpenedAgain() throws Exception {
        com.nd.hy.android.platform.course.CourseStudyJobTest.emptyCourseDatabase(); // no course c1 an earlier test kept
        mServer.put("/v1/courses/c1/catalogs", StandInServer.JSON.readTree(("{'last_study_resource':'v1','children':[{'id':'ch1','title':'Basics',"
                + "'resource_list':[{'resource_id':'v1','uuid':'notes-v1','name':'Intro video','resource_type':0}]}]}").replace('\'', '"')));
        String studied = "'is_accessed':true,'progress_status':1,'module_settings':[{'type':'note','status':1}]";
        CourseStudyActivity course = openCourse(studied);
        RecyclerView notes = notesTab(course);
        ECourseNotesJobTest.await(() -> NotePagesTest.onScreen(notes).contains("Write a note"));
        View cover = ((View) notes.getParent().getParent()).findViewById(R.id.note_state_layout);
        ECourseNotesJobTest.await(() -> cover.getVisibility() != View.VISIBLE); // loaded: the state view over the list while it loads is gone
        // the page's catalogue is loaded: it names the last studied resource, which the note is written on
        ECourseNotesJobTest.await(() -> course.getPlatformCatalog() != null
                && course.getPlatformCatalog().getExtData().get("courseCatalog_last_study_resource") != null);
        NoteDetailActivity add = null;
        java.util.concurrent.CountDownLatch busy = holdTheTaskPool();
        try {
            for (int opening = 0; opening < 3; opening++) { // each time, its header shows the resource and the place the note is on
                if (add != null) {
                    add.onBackPressed(); // nothing written: it closes
                    assertTrue(add.isFinishing());
                }
                ECourseNotesJobTest.touch(notes.findViewById(R.id.tv_add_note));
                add = Robolectric.buildActivity(NoteDetailActivity.class, ECourseNotesJobTest.nextStarted(NoteDetailActivity.class)).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("Intro video\n00:01\n", NotePagesTest.shownTexts(add.findViewById(R.id.rl_biz_view)));
            }
        } finally {
            busy.countDown();
        }
        ((EditText) add.findViewById(R.id.et_note)).setText("Loops repeat");
        ((NoteSimpleHeader) add.findViewById(R.id.header)).getRightView().performClick();
        ECourseNotesJobTest.await(add::isFinishing);
        assertEquals("video:v1", mServer.items("/v1/notes").get(0).path("target_id").asText());
        closePage();

        RecyclerView again = notesTab(openCourse(studied));
        String place = "Basics Intro video\n00:01\n"; // the note's chapter, resource and time, as the course service tells them
        ECourseNotesJobTest.await(() -> NotePagesTest.onScreen(again).contains("My notes\n1\nLoops repeat\n")
                && NotePagesTest.onScreen(again).contains(place));
        ECourseNotesJobTest.touch(again.findViewById(R.id.tv_right));
        AllNoteActivity all = Robolectric.buildActivity(AllNoteActivity.class, ECourseNotesJobTest.nextStarted(AllNoteActivity.class)).setup().get();
        RecyclerView allNotes = (RecyclerView) all.findViewById(R.id.rv);
        ECourseNotesJobTest.await(() -> NotePagesTest.onScreen(allNotes).contains("Loops repeat") && NotePagesTest.onScreen(allNotes).contains(place));
        ECourseNotesJobTest.touch(allNotes.findViewById(R.id.tv_content)); // the note's row opens it to edit, its header showing its place too
        NoteDetailActivity edit = Robolectric.buildActivity(NoteDetailActivity.class, ECourseNotesJobTest.nextStarted(NoteDetailActivity.class)).setup().get();
        ECourseNotesJobTest.await(() -> place.equals(NotePagesTest.shownTexts(edit.findViewById(R.id.rl_biz_view))));
        closePage();

        RecyclerView other = notesTab(openCourse("c2", studied));
        ECourseNotesJobTest.await(() -> NotePagesTest.onScreen(other).matches("(?s).*My notes\n0\n.*No more notes\n"));
        assertFalse(NotePagesTest.onScreen(other).contains("Loops repeat"));
    }

    /**
     * The Notes tab of a course not studied lists the open notes of others a page at a time: a finger dragging the
     * list to its end brings the next page of them, and "No more notes" comes only after the last.
     */
    @Test
    public void aCourseNotStudiedListsAllItsNotesAsItsNotesTabIsDraggedToItsEnd() throws Exception {
        for (int i = 1; i <= 12; i++) {
            mServer.add("/v1/notes", StandInServer.JSON.readTree("{\"content\":\"Hint " + i + "\",\"user_id\":7002,\"is_open\":true,\"target_id\":\"course:c1\"}"));
        }
        RecyclerView notes = notesTab(openCourse("'progress_status':0,'module_settings':[{'type':'note','status':1}]"));
        ECourseNotesJobTest.await(() -> NotePagesTest.onScreen(notes).contains("Hint 1\n"));
        String noMore = notes.getContext().getString(R.string.ele_note_no_more);
        java.util.Set<String> seen = new java.util.TreeSet<>();
        for (int drag = 0; drag < 12 && !NotePagesTest.onScreen(notes).contains(noMore); drag++) {
            seen.addAll(java.util.Arrays.asList(NotePagesTest.onScreen(notes).split("\n")));
            ECourseStudyBarsJobTest.dragUpAboveTheBars(notes, 200);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the list comes to rest, and a page asked then comes
            ECourseNotesJobTest.await(() -> !((android.support.v4.widget.SwipeRefreshLayout) notes.getParent()).isRefreshing());
        }
        seen.addAll(java.util.Arrays.asList(NotePagesTest.onScreen(notes).split("\n")));
        assertTrue(NotePagesTest.onScreen(notes).endsWith(noMore + "\n"));
        for (int i = 1; i <= 12; i++) {
            assertTrue("Hint " + i + " in " + seen, seen.contains("Hint " + i));
        }
    }

    /** The rating of the course's information tab opens the evaluation page, where the user rates the course. */
    @Test
    public void theCourseIsRatedFromItsInformationTab() throws Exception {
        CourseStudyActivity page = openCourse("'is_accessed':true,'module_settings':[{'type':'evaluate','status':1}]");
        page.findViewById(R.id.ll_course_rating_bar).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), opened.getComponent().getClassName());
        ContainerActivity rating = Robolectric.buildActivity(ContainerActivity.class, opened).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) rating.findViewById(android.R.id.content)).getChildAt(0);
        ((RatingBar) form.getChildAt(1)).setRating(4);
        ((EditText) form.getChildAt(2)).setText("Clear and short");
        form.getChildAt(3).performClick();
        ViewGroup ratings = (ViewGroup) form.getChildAt(4);
        ECourseNotesJobTest.await(() -> ratings.getChildCount() == 1);
        assertEquals("4/5 Clear and short", ((TextView) ratings.getChildAt(0)).getText().toString());
        assertEquals(7001, mServer.items("/v1/targets/business_course/c1/appraises").get(0).path("user_id").asLong());
    }

    /** The device is on a Wi-Fi network: a resource opens without asking. */
    private static void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The view of the player's plugin of the given class. */
    private static View pluginView(String appId, Class<?> type) {
        for (AbsPlugin plugin : PluginServices.getInstance().getPluginApplication(appId).getPlugins()) {
            if (type.isInstance(plugin)) {
                return plugin.getView();
            }
        }
        throw new AssertionError(type.getName());
    }

    /** The course player closes with its page: the next page opens its own. */
    private static void closePlayer() {
        CoursePlayerLauncher.sCoursePlayerSoftReference.get().stop();
        CoursePlayerLauncher.sCoursePlayerSoftReference = null;
    }

    /** On the Content tab, touches the catalogue's row of the resource with the given name (the page is tall enough that it lies above the bars). */
    private static void openResource(CourseStudyActivity page, String name) throws Exception {
        ViewPager tabs = (ViewPager) page.findViewById(R.id.vp_course_study);
        ECourseNotesJobTest.await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() > 1);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if ("Content".contentEquals(tabs.getAdapter().getPageTitle(i))) {
                tabs.setCurrentItem(i, false);
            }
        }
        RecyclerView catalog = (RecyclerView) page.findViewById(R.id.ele_cs_rv_catalog);
        ECourseNotesJobTest.await(() -> NotePagesTest.onScreen(catalog).contains(name));
        for (int i = 0; i < catalog.getChildCount(); i++) {
            if (name.equals(((TextView) catalog.getChildAt(i).findViewById(R.id.ele_cs_tv_item_title)).getText().toString())) {
                ECourseNotesJobTest.touch(catalog.getChildAt(i));
            }
        }
    }

    /**
     * On a studied course whose note module is on, the video player's and the document reader's Note buttons show, and a
     * touch on each opens the add-note page for that resource at its place (the video's time, the document's page); on a
     * course whose note module is off, both stay hidden.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h800dp")
    public void thePlayersNoteButtonsOpenTheAddNotePageAtTheResourcesPlaceOnACourseWithNotes() throws Exception {
        CourseStudyJobTest.emptyCourseDatabase();
        onWifi();
        for (String id : new String[]{"pn1", "pn0"}) {
            mServer.put("/v1/courses/" + id + "/catalogs", StandInServer.JSON.readTree(("{'children':[{'id':'ch1','title':'Basics','resource_list':["
                    + "{'resource_id':'v1','uuid':'" + id + "-v1','name':'Kiln video','resource_type':0},"
                    + "{'resource_id':'d1','uuid':'" + id + "-d1','name':'Cone chart','resource_type':1}]}]}").replace('\'', '"')));
            mServer.put("/v1/courses/" + id + "/videos/v1", StandInServer.JSON.readTree(("{'title':'Kiln video','type':2,'current_pos':65,'files':[{'type':2,'quality':3}],"
                    + "'urls':[{'type':2,'quality':3,'urls':['" + System.getProperty("sdp.server") + "/course_files/kiln.mp4']}]}").replace('\'', '"')));
            mServer.put("/v1/courses/" + id + "/documents/d1", StandInServer.JSON.readTree(("{'title':'Cone chart','page_count':4,'hosts':['http://cdn.example/course_files'],"
                    + "'files':[{'type':'imagegroup','path':'d1','file_names':['1.jpg','2.jpg','3.jpg','4.jpg']}]}").replace('\'', '"')));
        }
        CourseStudyJobTest.upload("/course_files/kiln.mp4", new byte[]{0, 0, 0, 24});
        for (int i = 1; i <= 4; i++) {
            CourseStudyJobTest.upload("/course_files/d1/" + i + ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
        }

        CourseStudyActivity page = openCourse("pn1", "'status_code':20,'is_accessed':true,'module_settings':[{'type':'note','status':1}]");
        openResource(page, "Kiln video");
        ECourseNotesJobTest.await(() -> {
            VideoPlayer player = (VideoPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID);
            return player != null && player.getVideoState() == VideoState.Playing;
        });
        ECourseNotesJobTest.touch(pluginView(CoursePlayer.VIDEO_APP_ID, CourseVideoNotePlugin.class).findViewById(R.id.e_course_notes));
        NoteDetailActivity videoNote = Robolectric.buildActivity(NoteDetailActivity.class, ECourseNotesJobTest.nextStarted(NoteDetailActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kiln video\n01:05\n", NotePagesTest.shownTexts(videoNote.findViewById(R.id.rl_biz_view)));

        openResource(page, "Cone chart");
        ECourseNotesJobTest.await(() -> PluginServices.getInstance().getPluginApplication(CoursePlayer.READER_APP_ID) != null
                && ((ReaderPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.READER_APP_ID)).getDocument() != null);
        ECourseNotesJobTest.touch(pluginView(CoursePlayer.READER_APP_ID, CourseReaderNotePlugin.class).findViewById(R.id.tv_note));
        NoteDetailActivity documentNote = Robolectric.buildActivity(NoteDetailActivity.class, ECourseNotesJobTest.nextStarted(NoteDetailActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cone chart\n1/4\n", NotePagesTest.shownTexts(documentNote.findViewById(R.id.rl_biz_view)));
        closePlayer();
        closePage();

        page = openCourse("pn0", "'status_code':20,'is_accessed':true,'module_settings':[{'type':'evaluate','status':1}]");
        openResource(page, "Kiln video");
        ECourseNotesJobTest.await(() -> PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID) != null
                && pluginView(CoursePlayer.VIDEO_APP_ID, CourseVideoCtrlBarPlugin.class).isShown());
        assertFalse(pluginView(CoursePlayer.VIDEO_APP_ID, CourseVideoNotePlugin.class).isShown());
        openResource(page, "Cone chart");
        ECourseNotesJobTest.await(() -> PluginServices.getInstance().getPluginApplication(CoursePlayer.READER_APP_ID) != null
                && ((ReaderPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.READER_APP_ID)).getDocument() != null);
        assertFalse(pluginView(CoursePlayer.READER_APP_ID, CourseReaderNotePlugin.class).isShown());
    }

    /**
     * A touch on a note's course view on a studied course's Notes tab opens the note's resource at its place: a video
     * note's video plays from the note's time, a document note's reader opens on the note's page; each player's Note
     * then reads that place. A second note on the video still open moves it, and its Note reads the second note's time.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1800dp")
    public void aNotesCourseViewOpensItsResourceAtTheNotesPlace() throws Exception {
        CourseStudyJobTest.emptyCourseDatabase();
        onWifi();
        mServer.put("/v1/courses/nj/catalogs", StandInServer.JSON.readTree(("{'children':[{'id':'ch1','title':'Glass','resource_list':["
                + "{'resource_id':'v1','uuid':'nj-v1','name':'Scoring the glass','resource_type':0},"
                + "{'resource_id':'v2','uuid':'nj-v2','name':'Grinding edges','resource_type':0},"
                + "{'resource_id':'d1','uuid':'nj-d1','name':'Lead came chart','resource_type':1}]}]}").replace('\'', '"')));
        for (String[] video : new String[][]{{"v1", "Scoring the glass"}, {"v2", "Grinding edges"}}) {
            mServer.put("/v1/courses/nj/videos/" + video[0], StandInServer.JSON.readTree(("{'title':'" + video[1] + "','type':2,'files':[{'type':2,'quality':3}],"
                    + "'urls':[{'type':2,'quality':3,'urls':['" + System.getProperty("sdp.server") + "/course_files/glass.mp4']}]}").replace('\'', '"')));
        }
        mServer.put("/v1/courses/nj/documents/d1", StandInServer.JSON.readTree(("{'title':'Lead came chart','page_count':5,'hosts':['http://cdn.example/course_files'],"
                + "'files':[{'type':'imagegroup','path':'came','file_names':['1.jpg','2.jpg','3.jpg','4.jpg','5.jpg']}]}").replace('\'', '"')));
        CourseStudyJobTest.upload("/course_files/glass.mp4", new byte[]{0, 0, 0, 24});
        for (int i = 1; i <= 5; i++) {
            CourseStudyJobTest.upload("/course_files/came/" + i + ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
        }
        String[][] notes = {{"Score once", "v1", "0", "52"}, {"Came sizes", "d1", "1", "1"}, {"Grind wet", "v2", "0", "7"}, {"Grind slow", "v2", "0", "40"}, {"Came joints", "d1", "1", "3"}};
        for (String[] note : notes) { // as the players' Note writes them
            mServer.add("/v1/notes", StandInServer.JSON.createObjectNode().put("content", note[0]).put("user_id", 7001).put("is_open", true)
                    .put("target_id", note[1]).put("context_id", "business_course:nj").put("biz_view", "course_biz_view")
                    .put("biz_url", com.nd.hy.android.course.utils.NoteUtil.getBizUrl()).put("biz_param", "{\"course_id\":\"nj\",\"resource_id\":\""
                            + note[1] + "\",\"resource_type\":" + note[2] + ",\"location\":" + note[3] + "}"));
        }

        CourseStudyActivity page = openCourse("nj", "'status_code':20,'is_accessed':true,'progress_status':1,'module_settings':[{'type':'note','status':1}]");
        RecyclerView list = notesTab(page);
        ECourseNotesJobTest.await(() -> NotePagesTest.onScreen(list).contains("Came joints") && NotePagesTest.onScreen(list).contains("Glass Lead came chart\n3"));
        String[] places = {"Scoring the glass\n00:52\n", "Lead came chart\n1/5\n", "Grinding edges\n00:07\n", "Grinding edges\n00:40\n", "Lead came chart\n3/5\n"};
        for (int n = 0; n < notes.length; n++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView content = (TextView) list.getChildAt(i).findViewById(R.id.tv_content);
                if (content != null && notes[n][0].contentEquals(content.getText())) {
                    ECourseNotesJobTest.touch(list.getChildAt(i).findViewById(R.id.rl_biz_view));
                }
            }
            boolean video = "0".equals(notes[n][2]);
            String appId = video ? CoursePlayer.VIDEO_APP_ID : CoursePlayer.READER_APP_ID;
            String title = places[n].substring(0, places[n].indexOf('\n'));
            long millis = Long.parseLong(notes[n][3]) * 1000; // the second note on the open video moves it, paused by its Note
            ECourseNotesJobTest.await(() -> {
                Object player = PluginServices.getInstance().getPluginApplication(appId);
                if (!video) {
                    return player != null && ((ReaderPlayer) player).getDocument() != null;
                }
                VideoPlayer videoPlayer = (VideoPlayer) player;
                return videoPlayer != null && (videoPlayer.getVideoState() == VideoState.Playing || videoPlayer.getVideoState() == VideoState.Paused)
                        && title.equals(videoPlayer.getActiveVideo().getTitle()) && videoPlayer.getVideoEngine().getPosition() == millis;
            });
            ECourseNotesJobTest.touch(pluginView(appId, video ? CourseVideoNotePlugin.class : CourseReaderNotePlugin.class)
                    .findViewById(video ? R.id.e_course_notes : R.id.tv_note));
            NoteDetailActivity add = Robolectric.buildActivity(NoteDetailActivity.class, ECourseNotesJobTest.nextStarted(NoteDetailActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(places[n], NotePagesTest.shownTexts(add.findViewById(R.id.rl_biz_view)));
        }
        closePlayer();
    }

    /**
     * Signed out while a course video plays, the video stops and its player leaves the page. Signed in again, the
     * open course page fetches its course anew.
     */
    @Test
    public void signingOutStopsThePlayingVideoAndSigningInFetchesTheCourseAgain() throws Exception {
        onWifi();
        mServer.put("/v1/courses/uc1/catalogs", StandInServer.JSON.readTree(("{'last_study_resource':'v1','children':[{'id':'ch1','title':'Basics',"
                + "'resource_list':[{'resource_id':'v1','uuid':'uc1-v1','name':'Intro video','resource_type':0}]}]}").replace('\'', '"')));
        mServer.put("/v1/courses/uc1/videos/v1", StandInServer.JSON.readTree(("{'title':'Intro video','type':2,'files':[{'type':2,'quality':3}],"
                + "'urls':[{'type':2,'quality':3,'urls':['" + System.getProperty("sdp.server") + "/course_files/intro.mp4']}]}").replace('\'', '"')));
        CourseStudyJobTest.upload("/course_files/intro.mp4", new byte[]{0, 0, 0, 24});
        CourseStudyActivity page = openCourse("uc1", "'status_code':20,'is_accessed':true");
        View root = page.getWindow().getDecorView();
        ECourseNotesJobTest.await(() -> "Last studied: Intro video".equals(((TextView) root.findViewById(R.id.tv_tittle_in_continue)).getText().toString()));
        ECourseNotesJobTest.touch(root.findViewById(R.id.course_tv_continue_study));
        ECourseNotesJobTest.await(() -> {
            VideoPlayer player = (VideoPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID);
            return player != null && player.getVideoState() == VideoState.Playing;
        });
        VideoPlayer player = (VideoPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID);
        View bar = pluginView(CoursePlayer.VIDEO_APP_ID, CourseVideoCtrlBarPlugin.class);
        assertTrue(bar.isShown() && bar.getHeight() > 0 && root.findViewById(R.id.cp_course_player).isShown());

        UCManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VideoState.StopPlayback, player.getVideoState());
        assertFalse(bar.isShown());
        assertNull(root.findViewById(R.id.cp_course_player)); // the player is closed

        mServer.put("/v1/courses/uc1", StandInServer.JSON.readTree("{\"course_id\":\"uc1\",\"title\":\"Java basics, second edition\",\"status_code\":20,\"is_accessed\":true}"));
        UCManager.getInstance().login("7001", "any");
        ECourseNotesJobTest.await(() -> "Java basics, second edition".equals(((TextView) page.findViewById(R.id.tv_course_course_title)).getText().toString()));
    }
}
