/*
 * Drives MPEngine's MediaPlayer through Robolectric's ShadowMediaPlayer and feeds completion and
 * error events to MPEventHandler, collecting each report of the engine's listener into states as a
 * three-element array. Reports are posted to the main looper, so each event is followed by idling
 * that looper before states is read. The second test fires the error through the player's own
 * listener and checks that exactly one report follows.
 */
package com.nd.sdp.ele.android.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.mp.MPEngine;
import com.nd.sdp.ele.android.video.engine.mp.MPEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The device player's events as the engine tells them: a video that ends more than ten seconds
 * early is an error, one that plays to its end finishes, and a player error is told with its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class MPEngineTest {
    private static final String URL = "http://cdn.example/lesson.mp4";

    private final List<Object[]> states = new ArrayList<>();

    @Test
    public void anEarlyEndIsAnErrorAFullPlayFinishesAndAPlayerErrorIsToldWithItsKind() throws Exception {
        // The shadow needs media info for the address before setDataSource and prepare: a 60000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MPEngine engine = new MPEngine(URL, (state, mp, object) -> states.add(new Object[]{state, mp, object}));
        MediaPlayer player = engine.getMediaPlayer();
        player.setDataSource(URL);
        player.prepare();
        player.start();
        // The handler is built on the same engine, so its callbacks report through the listener
        // given to MPEngine.
        MPEventHandler handler = new MPEventHandler(engine);

        // At 5000 ms of 60000, 55000 ms stay unplayed, more than ten seconds, so this completion
        // counts as an early end.
        shadowOf(player).setCurrentPosition(5000);
        handler.onCompletion(player);
        // Idling runs the posted report so states is filled before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VideoState.Finish, states.get(0)[0]);
        assertEquals(50, states.get(0)[1]);
        assertEquals(PlayErrorType.EARLY_COMPLETE, ((ErrorInfo) states.get(0)[2]).getErrorType());
        // The extra info carries the position, 5000, as text.
        assertEquals("5000", ((ErrorInfo) states.get(0)[2]).getExtraInfo());

        // At 55000 ms only 5000 ms remain, under ten seconds, so this completion is a normal
        // finish.
        shadowOf(player).setCurrentPosition(55000);
        handler.onCompletion(player);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48, states.get(1)[1]);

        // The MEDIA_ERROR_IO extra maps to PlayErrorType.IO, with the video address as extra info.
        handler.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, states.get(2)[1]);
        assertEquals(PlayErrorType.IO, ((ErrorInfo) states.get(2)[2]).getErrorType());
        assertEquals(URL, ((ErrorInfo) states.get(2)[2]).getExtraInfo());
    }

    @Test
    public void aPlayerErrorIsNotFollowedByAFinish() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MPEngine engine = new MPEngine(URL, (state, mp, object) -> states.add(new Object[]{state, mp, object}));
        MediaPlayer player = engine.getMediaPlayer();
        player.setDataSource(URL);
        // Kept in no variable; the error fired on the player below still reaches it, which shows
        // that creating it attaches it to the player.
        new MPEventHandler(engine);

        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        shadowOf(Looper.getMainLooper()).idle();
        // A single entry shows that no Finish report followed the error.
        assertEquals(1, states.size());
        assertEquals(PlayErrorType.IO, ((ErrorInfo) states.get(0)[2]).getErrorType());
    }
}
