/*
 * Serves one route that answers 200 with eight raw bytes and one JSON item, then checks four
 * addresses with VideoChecker.check. A passing check returns true; each failing one throws a
 * subtype of ErrorLogException, and assertFails checks which one.
 */
package com.nd.sdp.ele.android.video;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.sdp.ele.android.video.exception.ContentTypeException;
import com.nd.sdp.ele.android.video.exception.ErrorLogException;
import com.nd.sdp.ele.android.video.exception.MalformedURLException;
import com.nd.sdp.ele.android.video.exception.ResponseCodeException;
import com.nd.sdp.ele.android.video.tools.VideoChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * A video address passes its check only when the server answers a video, audio, stream or m3u8
 * body; each other answer fails with the exception that the error log reports.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCheckerTest {

    @Test
    public void onlyAnAddressAnsweringAStreamPassesEachOtherFailsWithItsCause() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        server.route("GET", "/videos/clip\\.mp4", call -> new StandInServer.Reply(200, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}));
        // The JSON item gives a body that is not a stream, so its check fails with
        // ContentTypeException.
        server.put("/videos/info", StandInServer.JSON.readTree("{\"title\":\"not a video\"}"));
        String base = System.getProperty("sdp.server");

        assertTrue(VideoChecker.check(base + "/videos/clip.mp4"));
        assertFails(ContentTypeException.class, base + "/videos/info");
        // Nothing is served at gone.mp4, so the status check fails.
        assertFails(ResponseCodeException.class, base + "/videos/gone.mp4");
        // With no scheme or host, "clip.mp4" cannot be parsed as a URL.
        assertFails(MalformedURLException.class, "clip.mp4");
    }

    private static void assertFails(Class<? extends ErrorLogException> expected, String url) {
        try {
            VideoChecker.check(url);
            // fail throws AssertionError, which is not an ErrorLogException, so it escapes the
            // catch and fails the test.
            fail(url + " passed");
        } catch (ErrorLogException e) {
            // isInstance accepts the expected class or any subclass of it.
            assertTrue(url + " failed with " + e, expected.isInstance(e));
        }
    }
}
