/*
 * Checks Camera2RecorderCore's bookkeeping without a camera. Every core comes from core(), with a
 * callback that opens nothing, a 640×480 option with a 3-second minimum, and a listener that logs
 * each stop as "tooShort/force". A VideoInfo passed in must make the core count as recorded, with
 * its duration in whole seconds, and a Bundle saved from it must restore that state into a second
 * core. A forced stop on a third core that never recorded must be reported as too short and leave
 * it not recording.
 */
package com.nd.android.social.mediaRecorder.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorder core's state rules (the camera itself is a device the tests do not have): a video
 * handed in counts as recorded and survives the page's re-creation; a forced stop of a recording
 * shorter than the minimum is marked as such.
 */
@RunWith(RobolectricTestRunner.class)
public class Camera2RecorderCoreTest {
    /**
     * A single list is shared by every core this test instance builds, so stops.get(0) is the
     * first stop reported by any of them.
     */
    private final List<String> stops = new ArrayList<String>();

    private Camera2RecorderCore core() {
        final Context context = RuntimeEnvironment.getApplication();
        Camera2RecorderCore core = new Camera2RecorderCore(context, new Camera2RecorderCore.Callback() {
            public boolean onStartCameraPreview(RecorderOption option, Camera camera, boolean isResume) { return false; }
            public RecorderTextureView onStartCameraPreviewV23() { return new RecorderTextureView(context); }
            public void onSetPreviewDisplay(MediaRecorder mediaRecorder) { }
        });
        RecorderOption option = new RecorderOption(640, 480);
        // The 3-second minimum is what makes the later forced stop, with nothing recorded, count
        // as too short.
        option.setMinVideoDuration(3);
        core.setRecorderOption(option);
        core.setMediaRecordListener(new MediaRecordListener() {
            public void onStart(String path) { }
            public void onRecordingUpdate(String path, int seconds) { }
            public void onStop(String path, boolean tooShort, Boolean force) { stops.add(tooShort + "/" + force); }
            public void onError(String path, String message, String extra) { }
        });
        return core;
    }

    @Test
    public void aHandedInVideoIsRecordedAndSurvivesRecreationAndAForcedShortStopIsMarked() {
        Camera2RecorderCore core = core();
        VideoInfo video = new VideoInfo();
        video.setVideoFilePath("/sdcard/v.mp4");
        // A duration of 12500 ms is reported by getRecordDuration as 12, with the half second
        // dropped.
        video.setVideoDuration(12500);
        core.setVideoInfo(video);
        assertTrue(core.isRecorded());
        assertEquals(12, core.getRecordDuration());
        Bundle state = new Bundle();
        core.onSaveInstanceState(state);
        // The second core is fresh; only the Bundle carries the recorded flag and the file path
        // over.
        Camera2RecorderCore again = core();
        again.onRestoreInstanceState(state);
        assertTrue(again.isRecorded());
        assertEquals("/sdcard/v.mp4", again.getVideoFilePath());

        Camera2RecorderCore shortOne = core();
        // The stop is forced on a core that never started, so it is logged as "true/true" and the
        // status becomes 4.
        shortOne.stopRecordMedia(true);
        assertEquals("true/true", stops.get(0));
        assertEquals(4, shortOne.getRecordStatus());
        assertFalse(shortOne.isRecording());
    }
}
