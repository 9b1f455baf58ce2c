/*
 * Runs VideoCheckStrategy over three HD videos in order: an address StandInServer does not serve,
 * a local path with no file, and a downloaded file. The strategy's Observable is read blocking for
 * its single result, and a listener registered under the same "course-player" name gathers the
 * error reports. Only the address failure is reported; the missing local file is passed over
 * without a report.
 */
package com.nd.sdp.ele.android.video;

import static org.junit.Assert.assertEquals;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.strategy.VideoCheckStrategy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

/**
 * Of a quality's videos the check keeps the first one that can be had, a downloaded file or an
 * address that answers a video, and tells the player app's listeners of each address that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCheckStrategyTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theFirstVideoThatCanBeHadIsKeptAndEachFailingAddressIsReported() throws Exception {
        // No route or item is added, so /videos/gone.mp4 gets an error answer from the server.
        StandInServer.start().clear();
        File downloaded = folder.newFile("clip.mp4");
        List<UploadErrorMessage> reported = new ArrayList<>();
        // The listener's name must match the one given to the strategy for its reports to arrive
        // here.
        NotificationService.get("course-player").addOnVideoErrorListener(reported::add);

        // The sdp.server property holds the server's base address.
        Video gone = video(System.getProperty("sdp.server") + "/videos/gone.mp4");
        // A path inside the temp folder that is never created.
        Video notDownloaded = video(new File(folder.getRoot(), "missing.mp4").getPath());
        Video kept = video(downloaded.getPath());
        Video chosen = new VideoCheckStrategy(RuntimeEnvironment.getApplication(), "course-player")
                .checkFirstValidVideoInSameCate(Arrays.asList(gone, notDownloaded, kept)).toBlocking().single();

        // kept is the third entry, so both earlier ones were rejected.
        assertEquals(kept, chosen);
        assertEquals(1, reported.size());
        assertEquals(gone.getVideoUrl(), reported.get(0).getUrl());
        // The error type is the simple name of the exception the address check raised.
        assertEquals("ResponseCodeException", reported.get(0).getErrorType());
    }

    private static Video video(String url) {
        Video video = new Video();
        video.setVideoUrl(url);
        // All three share HD, so they fall into the same quality group that the check walks
        // through.
        video.setQuality(Quality.HD);
        return video;
    }
}
