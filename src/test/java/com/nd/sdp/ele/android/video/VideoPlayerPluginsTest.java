/*
 * Robolectric tests that start a VideoPlayer inside a FragmentActivity and feed it videos backed
 * by files in a temporary folder. start builds the activity, stores it in the shared activity
 * field and opens a content provider that hands its list over at once. Each test then calls await,
 * which runs pending main-thread work until the player reaches the state it expects, and reads
 * views through the activity. The tests cover three cases: playback, then a quality switch and a
 * speed switch through the plugins found by plugin; an audio then a video toggling the picture
 * surface; and a list whose only file does not exist.
 */
package com.nd.sdp.ele.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.AbsPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Rate;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.setting.VideoQualityPlugin;
import com.nd.sdp.ele.android.video.plugins.setting.VideoRatePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The course's video player with its plugins (assets/e_course_video_configuration.xml): the loading
 * plugin shows until a video that can be had plays; the quality plugin offers the qualities loaded
 * and switches to another; the speed plugin sets the engine's speed; with no video to be had the
 * loading plugin tells so.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerPluginsTest {

    /**
     * Set only by start, so a test must call start before it looks up any view through this field.
     */
    private FragmentActivity activity;

    /**
     * Loading is synchronous: when open calls load, the listener gets the start signal and then
     * the complete list before open returns, so the player decides what to play on its own
     * afterwards.
     */
    private VideoPlayer start(String appId, List<Video> videos) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        VideoPlayer player = new VideoPlayer(appId);
        player.start(activity, container, "e_course_video_configuration.xml");
        player.open(new ContentProvider() {
            @Override
            public void load(OnContentLoadingListener listener) {
                listener.onContentLoadingStart();
                listener.onContentLoadingComplete(videos);
            }
        });
        return player;
    }

    /**
     * The empty file is created so the path exists on disk; the first test expects the engine to
     * begin at this last position of 3000.
     */
    private static Video video(File file, Quality quality) throws Exception {
        file.createNewFile();
        Video video = new Video();
        video.setVideoUrl(file.getPath());
        video.setQuality(quality);
        video.setLastPosition(3000);
        return video;
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep each, about ten seconds in all. Idling the main
     * looper runs the player's posted callbacks, which would otherwise never run under
     * Robolectric. The final assertion turns a timeout into a test failure.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the first plugin that is an instance of type, in the player's own order, and throws
     * an AssertionError naming the type when none matches.
     */
    private static <T extends AbsPlugin> T plugin(VideoPlayer player, Class<T> type) {
        for (AbsPlugin plugin : player.getPlugins()) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void playsTheFirstVideoThatCanBeHadAndSwitchesQualityAndSpeed() throws Exception {
        // The nanoTime suffix gives each run its own folder, so files left by an earlier run
        // cannot collide.
        File dir = new File(System.getProperty("java.io.tmpdir"), "vp" + System.nanoTime());
        dir.mkdirs();
        Video standard = video(new File(dir, "standard.mp4"), Quality.Standard);
        Video hd = video(new File(dir, "hd.mp4"), Quality.HD);
        List<Video> videos = new ArrayList<>();
        videos.add(standard);
        videos.add(hd);
        VideoPlayer player = start("video-test", videos);
        View loading = activity.findViewById(com.nd.sdp.ele.android.video.R.id.iv_loading);

        // Which of the two videos plays first is not fixed by the test, so it reads the active one
        // and compares the others against it.
        await(() -> player.getActiveVideo() != null);
        Video first = player.getActiveVideo();
        assertEquals(VideoState.Playing, player.getVideoState());
        assertEquals(first.getVideoUrl(), player.getVideoEngine().getUrl());
        assertEquals(3000, player.getVideoEngine().getPosition());
        // The loading image's grandparent is the plugin's root view; it is GONE once playback has
        // begun.
        assertEquals(View.GONE, ((View) loading.getParent().getParent()).getVisibility());

        VideoQualityPlugin qualityPlugin = plugin(player, VideoQualityPlugin.class);
        qualityPlugin.show();
        RadioGroup qualities = (RadioGroup) qualityPlugin.findViewById(com.nd.sdp.ele.android.video.R.id.rg_child_item_container);
        // One radio button per loaded quality, so there are two here.
        assertEquals(2, qualities.getChildCount());
        // Picks whichever video is not playing so that the check below triggers a real switch.
        Video other = first == standard ? hd : standard;
        ((RadioButton) qualities.findViewById(other.getQuality().getId())).setChecked(true);
        // Checking the radio button makes the plugin switch videos, which happens asynchronously,
        // hence the wait.
        await(() -> player.getActiveVideo() == other);
        assertEquals(other.getVideoUrl(), player.getVideoEngine().getUrl());
        assertEquals(VideoState.Playing, player.getVideoState());

        VideoRatePlugin ratePlugin = plugin(player, VideoRatePlugin.class);
        ratePlugin.show();
        RadioGroup rates = (RadioGroup) ratePlugin.findViewById(com.nd.sdp.ele.android.video.R.id.rg_child_item_container);
        // The rate plugin offers three speeds whatever the videos are.
        assertEquals(3, rates.getChildCount());
        ((RadioButton) rates.findViewById(Rate.Rate125X.getId())).setChecked(true);
        // Read without waiting: the rate reaches the engine synchronously when the button is
        // checked.
        assertEquals(1.25f, player.getVideoEngine().getRate(), 0f);
        player.finish();
    }

    @Test
    public void aVideoPlayedAfterAnAudioShowsItsPicture() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "vp" + System.nanoTime());
        dir.mkdirs();
        // The .mp3 and .mp4 files share a name and differ only in extension.
        Video audio = video(new File(dir, "talk.mp3"), Quality.Standard);
        Video film = video(new File(dir, "talk.mp4"), Quality.HD);
        List<Video> videos = new ArrayList<>();
        videos.add(audio);
        videos.add(film);
        VideoPlayer player = start("video-test-audio", videos);
        View surface = activity.findViewById(com.nd.sdp.ele.android.video.R.id.vv_video);
        await(() -> player.getActiveVideo() != null);

        player.playVideo(player.getVideoList().indexOf(audio));
        // While the audio plays, the video surface is hidden.
        await(() -> surface.getVisibility() == View.GONE);
        player.playVideo(player.getVideoList().indexOf(film));
        await(() -> surface.getVisibility() == View.VISIBLE);
        player.finish();
    }

    @Test
    public void withNoVideoToBeHadTheLoadingPluginTellsSo() throws Exception {
        List<Video> videos = new ArrayList<>();
        Video missing = new Video();
        // The file is never created, so the player finds no video it can play.
        missing.setVideoUrl(new File(System.getProperty("java.io.tmpdir"), "missing" + System.nanoTime() + ".mp4").getPath());
        missing.setQuality(Quality.Standard);
        videos.add(missing);
        VideoPlayer player = start("video-test-missing", videos);
        TextView progress = activity.findViewById(com.nd.sdp.ele.android.video.R.id.tv_progress);

        // Waits for the loading plugin's progress text to become the no-video message.
        await(() -> activity.getString(com.nd.sdp.ele.android.video.R.string.plt_vd_no_video_for_play).contentEquals(progress.getText()));
        assertEquals(null, player.getActiveVideo());
        // The loading plugin's root stays visible so the message is seen.
        assertEquals(View.VISIBLE, ((View) progress.getParent().getParent()).getVisibility());
    }
}
