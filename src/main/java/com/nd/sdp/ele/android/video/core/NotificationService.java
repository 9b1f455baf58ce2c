package com.nd.sdp.ele.android.video.core;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player's notices to those who listen to one player app (by its app id): video errors found
 * while checking or playing.
 */
public class NotificationService {
    private static final Map<String, NotificationService> SERVICES = new ConcurrentHashMap<String, NotificationService>();

    private final List<OnVideoErrorListener> mErrorListeners = new CopyOnWriteArrayList<OnVideoErrorListener>();

    public static synchronized NotificationService get(String appId) {
        NotificationService service = SERVICES.get(appId);
        if (service == null) {
            SERVICES.put(appId, service = new NotificationService());
        }
        return service;
    }

    public void addOnVideoErrorListener(OnVideoErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void removeOnVideoErrorListener(OnVideoErrorListener listener) {
        mErrorListeners.remove(listener);
    }

    public void onVideoError(UploadErrorMessage message) {
        for (OnVideoErrorListener listener : mErrorListeners) {
            listener.onVideoError(message);
        }
    }

    public interface OnVideoErrorListener {
        void onVideoError(UploadErrorMessage message);
    }
}
