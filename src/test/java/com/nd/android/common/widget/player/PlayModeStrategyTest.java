/*
 * Checks the two play mode strategies against the AudioManager of Robolectric's application.
 * In-call switches to MODE_IN_COMMUNICATION with the speaker off. Normal goes back to MODE_NORMAL
 * with the speaker on and shows the speaker toast. Each strategy passes a boolean to the callback
 * of openPlayMode. With a wired headset, in-call changes nothing.
 */
package com.nd.android.common.widget.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy.InCallPlayModeStrategy;
import com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy.NormalPlayModeStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayModeStrategyTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's AudioManager keeps the mode and speaker state that the strategies set, so the
     * test can read them back.
     */
    private final AudioManager mAudio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    /**
     * The values passed to the openPlayMode callback, in call order.
     */
    private final List<Boolean> mChanges = new ArrayList<>();

    @Test
    public void eachStrategyRoutesTheAudioItsWay() {
        mAudio.setMode(AudioManager.MODE_NORMAL);
        // Starts in normal mode with the speaker on, so the in-call strategy has state to change.
        mAudio.setSpeakerphoneOn(true);
        InCallPlayModeStrategy inCall = new InCallPlayModeStrategy();
        inCall.openPlayMode(mContext, mChanges::add);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, mAudio.getMode());
        assertFalse(inCall.isSpeakerphoneOn());

        NormalPlayModeStrategy normal = new NormalPlayModeStrategy();
        normal.openPlayMode(mContext, mChanges::add);
        assertEquals(AudioManager.MODE_NORMAL, mAudio.getMode());
        assertTrue(normal.isSpeakerphoneOn());
        assertEquals(mContext.getString(R.string.audioplayer_using_speaker_mode), ShadowToast.getTextOfLatestToast());
        // In-call passed true and normal passed false, once each.
        assertEquals(List.of(true, false), mChanges);
    }

    @Test
    public void aWiredHeadsetLeavesTheModeAlone() {
        mAudio.setMode(AudioManager.MODE_NORMAL);
        mAudio.setSpeakerphoneOn(true);
        // With a wired headset plugged in, the in-call strategy leaves the mode alone and never
        // calls the callback.
        mAudio.setWiredHeadsetOn(true);

        new InCallPlayModeStrategy().openPlayMode(mContext, mChanges::add);

        assertEquals(AudioManager.MODE_NORMAL, mAudio.getMode());
        assertTrue(mChanges.isEmpty());
    }
}
