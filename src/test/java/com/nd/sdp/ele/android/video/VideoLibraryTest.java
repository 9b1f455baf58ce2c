/*
 * Writes SRT files into a temp folder and parses them with SubtitleParser, and passes lists of
 * videos to VideoFilterFactory for the Native and VLC engines. Subtitles come back in a TreeMap
 * keyed from 0 in cue order, with times in milliseconds. The filter groups videos by quality into
 * a map whose first value is the best quality, fills in each video's type from its address, and
 * orders each group for the engine.
 */
package com.nd.sdp.ele.android.video;

import static org.junit.Assert.assertEquals;

import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.plugins.subtitle.core.SubtitleParser;
import com.nd.sdp.ele.android.video.plugins.subtitle.model.SubtitleEntry;
import com.nd.sdp.ele.android.video.tools.VideoFilterFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The video library's subtitles and its choice of the videos an engine plays, in its order.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anSrtFileGivesItsSubtitlesWithTheirTimesInMilliseconds() throws Exception {
        File srt = folder.newFile("talk.srt");
        // The first cue's body spans two lines, and a blank line ends each cue.
        Files.write(srt.toPath(), ("1\n00:00:01,500 --> 00:00:04,000\nHello\nthere\n\n"
                + "2\n01:02:03,004 --> 01:02:05,000\nBye\n\n").getBytes(StandardCharsets.UTF_8));

        TreeMap<Integer, SubtitleEntry> subtitles = SubtitleParser.parseSrt(srt.getPath());

        assertEquals(2, subtitles.size());
        // 00:00:01,500 is one second and 500 ms, so 1500.
        assertEquals(1500, subtitles.get(0).getBeginTime());
        assertEquals(4000, subtitles.get(0).getEndTime());
        assertEquals("Hello\nthere", subtitles.get(0).getSrtBody());
        // 01:02:03,004 is 3600000 + 120000 + 3000 + 4 = 3723004 ms.
        assertEquals(3723004, subtitles.get(1).getBeginTime());
    }

    @Test
    public void theLastSubtitleIsKeptWhenNoBlankLineEndsTheFile() throws Exception {
        File srt = folder.newFile("end.srt");
        // The file ends right after "Bye", with no newline or blank line.
        Files.write(srt.toPath(), ("1\n00:00:01,500 --> 00:00:04,000\nHello\n\n"
                + "2\n00:00:05,000 --> 00:00:06,000\nBye").getBytes(StandardCharsets.UTF_8));

        TreeMap<Integer, SubtitleEntry> subtitles = SubtitleParser.parseSrt(srt.getPath());

        // Both cues are present, so the last cue is kept at end of file.
        assertEquals(2, subtitles.size());
        assertEquals(5000, subtitles.get(1).getBeginTime());
        assertEquals("Bye", subtitles.get(1).getSrtBody());
    }

    @Test
    public void theDevicesPlayerGetsM3u8FirstAndNoF4vWhileVlcGetsF4vFirst() {
        // Three HD addresses of three kinds and one Low address.
        List<Video> nativeVideos = Arrays.asList(video("a.mp4", Quality.HD), video("a.f4v", Quality.HD),
                video("a.m3u8", Quality.HD), video("low.mp4", Quality.Low));
        Map<String, List<Video>> forNative = new VideoFilterFactory()
                .filterVideos(RuntimeEnvironment.getApplication(), EngineType.Native, nativeVideos);
        // Two quality groups remain: HD and Low.
        assertEquals(2, forNative.size());
        // the best quality first
        List<Video> hd = forNative.values().iterator().next();
        // The f4v address is dropped for Native, leaving two of the three HD videos.
        assertEquals(2, hd.size());
        // The m3u8 comes ahead of the mp4 even though the mp4 came first in the input.
        assertEquals(Video.Type.M3U8, hd.get(0).getType());
        assertEquals(Video.Type.Mp4, hd.get(1).getType());

        List<Video> vlcVideos = Arrays.asList(video("b.mp4", Quality.SD), video("b.f4v", Quality.SD));
        // For VLC the f4v comes before the mp4, though the input lists it second.
        List<Video> sd = new VideoFilterFactory()
                .filterVideos(RuntimeEnvironment.getApplication(), EngineType.VLC, vlcVideos).values().iterator().next();
        assertEquals(Video.Type.f4v, sd.get(0).getType());
    }

    @Test
    public void twoAddressesOfOneKindKeepTheirOrder() {
        // Both addresses are HD m3u8, so neither outranks the other and the input order decides.
        List<Video> hd = new VideoFilterFactory().filterVideos(RuntimeEnvironment.getApplication(), EngineType.Native,
                Arrays.asList(video("first.m3u8", Quality.HD), video("second.m3u8", Quality.HD))).values().iterator().next();
        assertEquals("http://cdn.example/first.m3u8", hd.get(0).getVideoUrl());
    }

    private static Video video(String url, Quality quality) {
        Video video = new Video();
        video.setVideoUrl("http://cdn.example/" + url);
        video.setQuality(quality);
        // The type starts as unknown, so any type the assertions see was set by the filter.
        video.setType(Video.Type.unknown);
        return video;
    }
}
