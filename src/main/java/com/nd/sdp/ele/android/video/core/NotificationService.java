/*
 * Keeps one notice hub per player app id and passes each notice on to that app's listeners. Error
 * listeners sit in their own typed list. Every other listener is stored as a plain Object, and
 * each notice reaches it only if it implements that notice's listener interface, so one object can
 * take content loading, check and quality-or-language notices at once. Both lists are
 * copy-on-write, so a listener may add or remove listeners while a notice is going out. Nothing in
 * this class removes a hub from the static map once it is made.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.sdp.ele.android.video.core.listener.OnCheckerListener;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoCateChangeListener;
import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player's notices to those who listen to one player app (by its app id): video errors found
 * while checking or playing, the loading of its video list, the checking of its videos and the
 * change of quality or language. Its plugins and the player itself listen.
 */
public class NotificationService implements OnContentLoadingListener {
    /**
     * Keyed by app id; ConcurrentHashMap takes no null key, so get(null) throws
     * NullPointerException.
     */
    private static final Map<String, NotificationService> SERVICES = new ConcurrentHashMap<String, NotificationService>();

    private final List<OnVideoErrorListener> mErrorListeners = new CopyOnWriteArrayList<OnVideoErrorListener>();
    /**
     * Holds plugins and the player as Object; registering the same object twice makes it get each
     * notice twice, and unregister removes only one entry.
     */
    private final List<Object> mListeners = new CopyOnWriteArrayList<Object>();

    /**
     * Synchronized so that two threads asking for a new app id at once share one hub instead of
     * each putting its own.
     */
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

    /** Adds a listener of the kinds above (a plugin or the player). */
    public void register(Object listener) {
        mListeners.add(listener);
    }

    public void unregister(Object listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onContentLoadingStart() {
        // The instanceof test skips listeners that don't take this kind of notice.
        for (Object listener : mListeners) {
            if (listener instanceof OnContentLoadingListener) {
                ((OnContentLoadingListener) listener).onContentLoadingStart();
            }
        }
    }

    @Override
    public void onContentLoadingComplete(List<Video> videos) {
        for (Object listener : mListeners) {
            if (listener instanceof OnContentLoadingListener) {
                ((OnContentLoadingListener) listener).onContentLoadingComplete(videos);
            }
        }
    }

    @Override
    public void onContentLoadingFailed(Exception exception) {
        for (Object listener : mListeners) {
            if (listener instanceof OnContentLoadingListener) {
                ((OnContentLoadingListener) listener).onContentLoadingFailed(exception);
            }
        }
    }

    public void onCheckStart(List<Video> videos) {
        for (Object listener : mListeners) {
            if (listener instanceof OnCheckerListener) {
                ((OnCheckerListener) listener).onCheckStart(videos);
            }
        }
    }

    public void onCheckEnd(List<Video> available) {
        for (Object listener : mListeners) {
            if (listener instanceof OnCheckerListener) {
                ((OnCheckerListener) listener).onCheckEnd(available);
            }
        }
    }

    public void onVideoCateChanged(String oldCate, String newCate) {
        for (Object listener : mListeners) {
            if (listener instanceof OnVideoCateChangeListener) {
                ((OnVideoCateChangeListener) listener).onVideoCateChanged(oldCate, newCate);
            }
        }
    }
}
