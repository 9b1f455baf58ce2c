package com.nd.android.sdp.im.common.emotion.library;

/** Told when the user picks an emotion in the emotion panel. */
public interface IEmotionEventV2 {
    void onEmotionSend(String emotionId, int emotionType, int emotionBehaviorType, long emotionBehaviorId);
}
