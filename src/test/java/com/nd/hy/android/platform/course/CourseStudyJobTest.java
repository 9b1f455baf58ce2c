/*
 * Drives CourseStudyActivity end to end under Robolectric against StandInServer. setUp signs in
 * user 7001, sets up EleCourseClient and CourseHermesAppHelper, empties the course database, and
 * stores course c1 with its rules, a one-chapter catalogue with video v1 and document d1, their
 * details and the PDF bytes. open launches the page through CourseStudyActivity.launch and builds
 * it from the captured intent; the tests then click catalogue rows and wait, through await, for
 * the video or reader player that PluginServices holds. A test changes what the page sees by
 * overwriting server paths before open, and tearDown stops the shared player and destroys the
 * page.
 */
package com.nd.hy.android.platform.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.course.CourseHermesAppHelper;
import com.nd.hy.android.course.plugins.video.CourseVideoCtrlBarPlugin;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.core.AbsPlugin;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.hy.android.elearning.course.data.EleCourseClient;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.smartcan.accountclient.UCManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import retrofit.RequestInterceptor;
import server.StandInServer;

/**
 * The course study page as the e-course sets it up (its client at the e-course service, its study
 * component): the catalogue loads from the stand-in server; a video opens in the video player with its
 * plugins and the videos the service lists; a document is downloaded and opens in the reader; on a
 * mobile network an open waits for the network plugin's confirmation; a course the user may not study
 * is told and closed; a document whose file cannot be had fails and is downloaded again when reopened;
 * a page started to play a resource plays it once the catalogue is there; a downloaded video plays from
 * its file and, when the service knows a later position, goes there after the last position plugin's
 * count-down.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyJobTest {
    /**
     * Mapper used only by json.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    private StandInServer server;
    private ActivityController<CourseStudyActivity> controller;
    private CourseStudyActivity activity;

    /**
     * Lets JSON be written with single quotes: every ' becomes ", so a value in these strings
     * cannot contain an apostrophe.
     */
    private static JsonNode json(String text) throws Exception {
        return JSON.readTree(text.replace('\'', '"'));
    }

    /**
     * PUTs the bytes to the sdp.server property plus path and asserts 201; the paths mirror the
     * hosts, path and file name the details name, for example course_files + d1 + lesson.pdf.
     */
    public static void upload(String path, byte[] bytes) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("sdp.server") + path).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
        assertEquals(201, connection.getResponseCode());
    }

    /**
     * The course database stays open from test to test (DBFlow keeps it per process): empties it, as a new
     * install is, or a page first shows the catalogue (and rules) an earlier test kept for the same course and user.
     */
    public static void emptyCourseDatabase() {
        // Walks the model adapters of the database that holds CourseCatalog; DELETE removes the
        // rows and leaves the tables in place.
        for (ModelAdapter<?> adapter : FlowManager.getDatabaseForTable(CourseCatalog.class).getModelAdapters()) {
            // each table where its model is kept now (a test may have given a table a database of its own)
            FlowManager.getDatabaseForTable(adapter.getModelClass()).getWritableDatabase().execSQL("DELETE FROM " + adapter.getTableName());
        }
    }

    /**
     * Runs the main looper until the condition holds, waking as soon as a message reaches it (requests
     * and downloads hand their results there); gives up after two minutes.
     */
    private static void await(BooleanSupplier condition) {
        // Each round waits up to 1000 ms for a message to reach the main looper, then runs
        // everything queued; the loop ends as soon as the condition holds, and the final assert
        // fails if the two-minute deadline passed first.
        long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(2);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected network of the given type (wifi or mobile) the active one; the mobile
        // test relies on this to get the confirmation step.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        UCManager.getInstance().login("7001", "any");
        Application app = RuntimeEnvironment.getApplication();
        EleCourseClient.init(app, new CoursePlatform() {
            @Override
            public String getBaseUrl() {
                return "https://elearning-course-api.example";
            }

            @Override
            public String getNoteUrl() {
                return "https://elearning-course-note.example";
            }

            @Override
            public boolean isMock() {
                return false;
            }
        }, new UcUrlConnectionClient(), RequestInterceptor.NONE);
        CourseHermesAppHelper.initBuild(app);
        // Emptied after the client and helper are set up and before any page is opened, so no page
        // reads an earlier test's rows.
        emptyCourseDatabase();
        // is_accessed true and a rules result of true let the page open;
        // aCourseTheUserMayNotStudyIsToldAndClosed overwrites the rules with false.
        server.put("/v1/courses/c1", json("{'course_id':'c1','title':'Java basics','single_resource':false,'is_accessed':true}"));
        server.put("/v1/courses/c1/action_rules", json("{'result':true}"));
        // One chapter "Basics" with v1 (resource_type 0, a video) and d1 (resource_type 1, a
        // document); with the chapter row this gives the 3 rows catalog waits for.
        server.put("/v1/courses/c1/catalogs", json("{'children':[{'id':'ch1','title':'Basics','resource_list':["
                + "{'resource_id':'v1','uuid':'u-v1','name':'Intro video','resource_type':0,'status':0,'duration':60},"
                + "{'resource_id':'d1','uuid':'u-d1','name':'Lesson notes','resource_type':1,'status':0}]}]}"));
        // Two files, qualities 3 and 5, each with one url, so the player lists 2 videos;
        // current_pos 5 (seconds) becomes the 5000 ms last position asserted later.
        server.put("/v1/courses/c1/videos/v1", json("{'title':'Intro video','duration':60,'type':2,'current_pos':5,"
                + "'files':[{'type':2,'quality':3},{'type':2,'quality':5}],'urls':[{'type':2,'quality':3,'urls':['http://cdn.example/course_files/intro.mp4']},"
                + "{'type':2,'quality':5,'urls':['http://cdn.example/course_files/intro_hd.mp4']}]}"));
        // The document's file is found as host + path + file name, which is where setUp uploads
        // lesson.pdf.
        server.put("/v1/courses/c1/documents/d1", json("{'title':'Lesson notes','page_count':2,'hosts':['http://cdn.example/course_files'],"
                + "'files':[{'type':'pdf','path':'d1','file_names':['lesson.pdf']}]}"));
        upload("/course_files/d1/lesson.pdf", "%PDF-1.4 lesson".getBytes("UTF-8"));
    }

    /** Opens the study page of course c1 as the e-course's launch does. */
    private void open() throws Exception {
        open(new Bundle());
    }

    private void open(Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<StudyTabItem> tabs = new ArrayList<>();
        // The single tab is the catalogue content of c1, expandable, with catalogue visibility
        // flag 7.
        tabs.add(new StudyContentFragment.Builder(R.string.ele_cs_catalog_empty, "c1").setExpandable(true).setCatalogVisibleFlag(7).build());
        CourseStudyConfiguration configuration = new CourseStudyConfiguration.Builder()
                .setExpanderPluginPath("e_course_study_expand.xml")
                .setFullScreenType(2)
                .setScaleTypePlayer(ScaleType.FitFill)
                .setOffscreenPageLimit(tabs.size())
                .setEnableSingleResource(true)
                .setVideoPluginPath("e_course_video_configuration.xml")
                .setReaderPluginPath("e_course_reader_configuration.xml")
                .build();
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseStudyActivity.launch(from, "c1", configuration, tabs);
        // launch only records the intent on from; the extras (such as resource_id and auto_play)
        // are added before the page is built from it.
        Intent intent = shadowOf(from).getNextStartedActivity().putExtras(extras);
        controller = Robolectric.buildActivity(CourseStudyActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The player lives in a static soft reference that outlives each test; it is stopped and
        // the reference cleared so the next test gets a fresh player.
        if (CoursePlayerLauncher.sCoursePlayerSoftReference != null && CoursePlayerLauncher.sCoursePlayerSoftReference.get() != null) {
            CoursePlayerLauncher.sCoursePlayerSoftReference.get().stop();
        }
        CoursePlayerLauncher.sCoursePlayerSoftReference = null;
        // controller stays null when a test fails before open.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private RecyclerView catalog() throws InterruptedException {
        await(() -> {
            RecyclerView list = activity.findViewById(R.id.ele_cs_rv_catalog);
            // 3 rows are the chapter plus two resources; requiring getChildCount of 3 as well
            // means every row is laid out and can be clicked.
            return list != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3;
        });
        return activity.findViewById(R.id.ele_cs_rv_catalog);
    }

    /**
     * Looks only at laid-out children and throws an AssertionError carrying the title when none
     * matches.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.ele_cs_tv_item_title);
            if (title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void theCatalogueLoadsAVideoPlaysWithItsPluginsAndADocumentIsDownloadedAndRead() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        open();
        RecyclerView list = catalog();
        // The chapter row shows its title "Basics" with the "Chapter 1 " prefix.
        assertEquals("Chapter 1 Basics", ((TextView) list.getChildAt(0).findViewById(R.id.ele_cs_tv_item_title)).getText().toString());

        row(list, "Intro video").performClick();
        await(() -> {
            VideoPlayer player = (VideoPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID);
            return player != null && player.getVideoList().size() == 2;
        });
        VideoPlayer video = (VideoPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID);
        // current_pos 5 in the video details, in seconds, is expected as 5000 ms.
        assertEquals(5000, video.getVideoList().get(0).getLastPosition());
        assertEquals(10, video.getPlugins().size());

        row(list, "Lesson notes").performClick();
        await(() -> {
            ReaderPlayer reader = (ReaderPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.READER_APP_ID);
            return reader != null && reader.getDocument() != null;
        });
        Document document = ((ReaderPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.READER_APP_ID)).getDocument();
        assertEquals(Document.Type.PDF, document.getDocType());
        // The reader's document is a local file whose bytes equal the upload, so it was downloaded
        // rather than read from the network.
        assertEquals("%PDF-1.4 lesson", new String(Files.readAllBytes(new File(document.getDocUri()).toPath()), "UTF-8"));
        assertNotNull(PluginServices.getInstance().getPluginApplication(CoursePlayer.READER_APP_ID));
    }

    @Test
    public void onAMobileNetworkAnOpenWaitsForTheNetworkPluginsConfirmation() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        open();
        row(catalog(), "Intro video").performClick();
        // On a mobile network the click stops at the confirmation: its container (the button's
        // grandparent) is visible and no video player exists yet.
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = activity.findViewById(R.id.btn_confirm);
        assertEquals(View.VISIBLE, ((View) confirm.getParent().getParent()).getVisibility());
        assertEquals(null, PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID));

        // Confirming starts the player and hides the confirmation container.
        confirm.performClick();
        await(() -> PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID) != null);
        assertEquals(View.GONE, ((View) confirm.getParent().getParent()).getVisibility());
    }

    @Test
    public void aCourseTheUserMayNotStudyIsToldAndClosed() throws Exception {
        // A false result with a "prompt" action makes the page toast the action's message and
        // finish.
        server.put("/v1/courses/c1/action_rules", json("{'result':false,'action':{'code':'prompt','message':'Enrol first'}}"));
        open();
        await(() -> activity.isFinishing());
        assertEquals("Enrol first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDocumentWhoseFileCannotBeHadFailsAndIsDownloadedAgainWhenReopened() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // This catalogue points at d2, whose missing.pdf is not uploaded yet, so the first open
        // ends with a reader error.
        server.put("/v1/courses/c1/catalogs", json("{'children':[{'id':'ch1','title':'Basics','resource_list':["
                + "{'resource_id':'v1','uuid':'u-v1','name':'Intro video','resource_type':0},"
                + "{'resource_id':'d2','uuid':'u-d2','name':'Lesson notes','resource_type':1}]}]}"));
        server.put("/v1/courses/c1/documents/d2", json("{'title':'Lesson notes','hosts':['http://cdn.example/course_files'],"
                + "'files':[{'type':'pdf','path':'d2','file_names':['missing.pdf']}]}"));
        open();
        RecyclerView list = catalog();
        row(list, "Lesson notes").performClick();
        await(() -> {
            ReaderPlayer reader = (ReaderPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.READER_APP_ID);
            return reader != null && reader.getError() != null;
        });

        // The file is uploaded only after the failure; back closes the reader, and the second
        // click must download again, which the "found" bytes prove.
        upload("/course_files/d2/missing.pdf", "%PDF-1.4 found".getBytes("UTF-8"));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, "Lesson notes").performClick();
        await(() -> {
            ReaderPlayer reader = (ReaderPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.READER_APP_ID);
            return reader != null && reader.getDocument() != null;
        });
        Document document = ((ReaderPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.READER_APP_ID)).getDocument();
        assertEquals("%PDF-1.4 found", new String(Files.readAllBytes(new File(document.getDocUri()).toPath()), "UTF-8"));
    }

    @Test
    public void aPageStartedToPlayAResourcePlaysItOnceTheCatalogueIsThere() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        Bundle extras = new Bundle();
        // resource_id v1 with auto_play makes the page play v1 once the catalogue has loaded, with
        // no click.
        extras.putString("resource_id", "v1");
        extras.putBoolean("auto_play", true);
        open(extras);
        catalog();
        await(() -> {
            VideoPlayer player = (VideoPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID);
            return player != null && player.getVideoList().size() == 2;
        });
    }

    @Test
    public void aDownloadedVideoPlaysFromItsFileAndGoesToThePositionTheServiceKnows() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        server.put("/v1/courses/c1/catalogs", json("{'children':[{'id':'ch1','title':'Basics','resource_list':["
                + "{'resource_id':'v3','uuid':'u-v3','name':'Intro video','resource_type':0},"
                + "{'resource_id':'d1','uuid':'u-d1','name':'Lesson notes','resource_type':1}]}]}"));
        // v3 has one file; current_pos 60 (seconds) is the position expected later as 60000 ms.
        server.put("/v1/courses/c1/videos/v3", json("{'title':'Intro video','type':2,'current_pos':60,"
                + "'files':[{'type':2,'quality':3}],'urls':[{'type':2,'quality':3,'urls':['http://cdn.example/course_files/v3.mp4']}]}"));
        upload("/course_files/v3.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        open();
        catalog();
        // The catalogue and course info are obtained through MethodBridge; chapter 0, resource 0
        // is v3.
        PlatformCatalog root = (PlatformCatalog) MethodBridge.call("com.nd.hy.android.platform.course.GetCatalog");
        PlatformResource video = root.getChildren().get(0).getResources().get(0);
        DownloadHelper.download((PlatformCourseInfo) MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo"), video, null);
        // The task is keyed by resource type and uuid u-v3; the test waits for it to complete
        // before opening the video.
        await(() -> DownloadHelper.getDownloadTask(ResourceType.VIDEO, "u-v3") != null
                && DownloadHelper.getDownloadTask(ResourceType.VIDEO, "u-v3").isCompleted());

        // The page plays the file (checked on a thread of its own) while it asks the service for the position;
        // the last position plugin goes there only when the video plays by then. A service over the network
        // answers after the file is checked; this one at once, so its answer waits until the video plays.
        CountDownLatch playing = new CountDownLatch(1);
        // Holds each GET of v3's details until the latch opens (at most two minutes), so the
        // position answer arrives only after the file plays.
        server.route("GET", "/v1/courses/c1/videos/v3", call -> {
            playing.await(2, TimeUnit.MINUTES);
            return null;
        });
        row(catalog(), "Intro video").performClick();
        await(() -> {
            VideoPlayer player = (VideoPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID);
            return player != null && player.getActiveVideo() != null;
        });
        // Opened only once an active video exists, that is, once the file is playing.
        playing.countDown();
        await(() -> {
            VideoPlayer player = (VideoPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID);
            // 60 seconds from current_pos equals 60000 ms in the engine.
            return player.getVideoEngine().getPosition() == 60000;
        });
        VideoPlayer player = (VideoPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID);
        // The active video's url is a local path that exists, so the downloaded file is what
        // plays.
        assertTrue(new File(player.getActiveVideo().getVideoUrl()).exists());
    }

    /** Plays the intro video from a file the stand-in server holds. */
    private VideoPlayer playIntroVideo() throws Exception {
        // The video url names the server itself, so the player opens the uploaded file.
        String files = System.getProperty("sdp.server") + "/course_files/";
        server.put("/v1/courses/c1/videos/v1", json("{'title':'Intro video','duration':60,'type':2,'files':[{'type':2,'quality':3}],"
                + "'urls':[{'type':2,'quality':3,'urls':['" + files + "intro.mp4']}]}"));
        upload("/course_files/intro.mp4", new byte[]{0, 0, 0, 24});
        network(ConnectivityManager.TYPE_WIFI);
        open();
        row(catalog(), "Intro video").performClick();
        await(() -> {
            VideoPlayer player = (VideoPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID);
            return player != null && player.getActiveVideo() != null;
        });
        return (VideoPlayer) PluginServices.getInstance().getPluginApplication(CoursePlayer.VIDEO_APP_ID);
    }

    /** The control bar pauses and plays the video; after a play error the user reports it to the video log service. */
    @Test
    public void theControlBarPausesAndPlaysAndAPlayErrorIsReportedToTheVideoLog() throws Exception {
        VideoPlayer player = playIntroVideo();
        AbsPlugin ctrlBar = null;
        // Keeps the last CourseVideoCtrlBarPlugin found; if there is none, ctrlBar stays null and
        // the click below throws.
        for (AbsPlugin plugin : player.getPlugins()) {
            if (plugin instanceof CourseVideoCtrlBarPlugin) {
                ctrlBar = plugin;
            }
        }
        assertEquals(VideoState.Playing, player.getVideoState());
        // Each click on the bar's view toggles the state: Playing to Paused, then back to Playing.
        ctrlBar.getView().performClick();
        assertEquals(VideoState.Paused, player.getVideoState());
        ctrlBar.getView().performClick();
        assertEquals(VideoState.Playing, player.getVideoState());

        UploadErrorMessage error = new UploadErrorMessage();
        error.errorMessage = "RESOURCE_PLAY_FAIL";
        // Reports the error through NotificationService for the video app; idling lets the
        // tv_error_upload view show.
        NotificationService.get(CoursePlayer.VIDEO_APP_ID).onVideoError(error);
        shadowOf(Looper.getMainLooper()).idle();
        TextView report = (TextView) player.getContainer().getRootView().findViewById(com.nd.hy.android.course.R.id.tv_error_upload);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        // Clicking posts to /v1/log/play/error; the label becomes "Report sent" once that is done,
        // so the stored log is read only after it.
        await(() -> "Report sent".equals(report.getText().toString()));
        JsonNode log = server.items("/v1/log/play/error").get(0);
        assertEquals("RESOURCE_PLAY_FAIL", log.get("error_message").asText());
        // The logged url equals the active video's url, here the file on the server.
        assertEquals(player.getActiveVideo().getVideoUrl(), log.get("url").asText());
    }

    /** The expander shows the course's hours done against its total. */
    @Test
    public void theClassHourProgressShowsTheHoursDone() throws Exception {
        // effective_period 2.5 against total_period 10 is expected as "2.5 of 10.0 hours", and
        // progress_percent 25 as a progress of 25 on the bar.
        server.put("/v1/courses/c1", json("{'course_id':'c1','title':'Java basics','single_resource':false,'is_accessed':true,"
                + "'effective_period':2.5,'total_period':10,'progress_status':1,'progress_percent':25}"));
        network(ConnectivityManager.TYPE_WIFI);
        open();
        await(() -> {
            TextView hours = activity.findViewById(com.nd.hy.android.course.R.id.course_train_progress_desc_tv);
            return hours != null && "2.5 of 10.0 hours".equals(hours.getText().toString());
        });
        assertEquals(25, ((android.widget.ProgressBar) activity.findViewById(com.nd.hy.android.course.R.id.course_train_progress_bar)).getProgress());
    }
}
