/*
 * Keeps sign-in listeners in one shared registry, grouped by a string key, and calls the listeners
 * of a key when a sign-in succeeds or is cancelled. Registering and unregistering lock the
 * registry. Notifying copies the key's list under that same lock, then calls the listeners outside
 * it, so a listener can register or unregister during a call without upsetting the loop.
 */
package utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerUtils {
    /** Told when a sign-in that a page asked for ends. */
    public interface ISocialLoginListener {
        void onLogin();

        void onLoginCancel();
    }

    /** Sign-in listeners by key; a component tells the ones of its key when the user has signed in. */
    public static class SocialLoginListenerUtils {
        private static final SocialLoginListenerUtils INSTANCE = new SocialLoginListenerUtils();
        private final Map<String, List<ISocialLoginListener>> mListeners = new HashMap<>();

        public static SocialLoginListenerUtils getInstance() {
            return INSTANCE;
        }

        public synchronized void register(String key, ISocialLoginListener listener) {
            List<ISocialLoginListener> list = mListeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                mListeners.put(key, list);
            }
            // A listener already in the key's list (by equals) is not added again, so it is told
            // once per notification.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }

        public synchronized void unregister(String key, ISocialLoginListener listener) {
            List<ISocialLoginListener> list = mListeners.get(key);
            if (list != null) {
                list.remove(listener);
            }
        }

        public void notifyLoginSuccess(String key) {
            for (ISocialLoginListener l : listeners(key)) {
                l.onLogin();
            }
        }

        public void notifyLoginCancel(String key) {
            for (ISocialLoginListener l : listeners(key)) {
                l.onLoginCancel();
            }
        }

        private synchronized List<ISocialLoginListener> listeners(String key) {
            List<ISocialLoginListener> list = mListeners.get(key);
            // An unknown key gives an empty list, so notifying it calls no one.
            return list == null ? new ArrayList<ISocialLoginListener>() : new ArrayList<>(list);
        }
    }
}
