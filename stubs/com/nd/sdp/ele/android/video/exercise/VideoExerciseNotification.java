/*
 * Stand-in for the maker's video player library (not served by any registry): a player app's notices
 * of its exercises: the listeners registered for the app are told that a question is to be asked.
 */
package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoExerciseNotification {
    private static final Map<String, VideoExerciseNotification> SERVICES = new ConcurrentHashMap<String, VideoExerciseNotification>();
    private final List<OnExerciseListener> mListeners = new CopyOnWriteArrayList<OnExerciseListener>();

    public static synchronized VideoExerciseNotification getNotificationService(String appId) {
        VideoExerciseNotification service = SERVICES.get(appId);
        if (service == null) {
            SERVICES.put(appId, service = new VideoExerciseNotification());
        }
        return service;
    }

    public void register(OnExerciseListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregister(OnExerciseListener listener) {
        mListeners.remove(listener);
    }

    /** Tells the listeners to ask the question; @return false when there is no question or none hears. */
    public boolean onEnterQuestion(VideoQuestion question, boolean manual) {
        if (question == null || mListeners.isEmpty()) {
            return false;
        }
        for (OnExerciseListener listener : mListeners) {
            listener.onStartExercise(question, manual ? OnExerciseListener.Mode.MANUAL : OnExerciseListener.Mode.AUTO);
        }
        return true;
    }
}
