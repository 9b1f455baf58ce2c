/*
 * Keeps in memory, per conversation id, a list of extra-information objects, at most one per
 * concrete class. saveOrUpdate replaces by exact class and delete removes by exact class. Each
 * list is guarded by locking on the list itself, and getExtraInfo hands out a copy, so callers
 * never iterate the live list.
 */
package nd.sdp.android.im.core.im.conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;

/**
 * Store of the conversations' extra information, one of each kind per conversation, kept for the
 * running session.
 */
public final class ConversationExtDBOperator {
    /**
     * The map is concurrent, but each list is a plain ArrayList, so every access to a list holds
     * that list's monitor.
     */
    private static final Map<String, List<ConversationExt>> store = new ConcurrentHashMap<>();

    private ConversationExtDBOperator() {
    }

    /** The information kept for the conversation, null when there is none. */
    public static List<ConversationExt> getExtraInfo(String conversationId) {
        List<ConversationExt> list = conversationId == null ? null : store.get(conversationId);
        if (list == null) {
            return null;
        }
        synchronized (list) {
            // Copied under the lock, so the caller can iterate the result while other threads
            // change the stored list.
            return new ArrayList<>(list);
        }
    }

    public static void saveOrUpdate(ConversationExt ext) {
        List<ConversationExt> list = store.get(ext.getConversationId());
        if (list == null) {
            // Double-checked creation: without it, two threads saving the first extra of one
            // conversation could each put a list, and one save would be lost.
            synchronized (store) {
                list = store.get(ext.getConversationId());
                if (list == null) {
                    list = new ArrayList<>();
                    store.put(ext.getConversationId(), list);
                }
            }
        }
        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                // Exact class match, not instanceof: an instance of a subclass is stored beside
                // its parent's entry, not over it.
                if (list.get(i).getClass() == ext.getClass()) {
                    list.set(i, ext);
                    return;
                }
            }
            list.add(ext);
        }
    }

    public static void delete(String conversationId, Class<?> type) {
        List<ConversationExt> list = store.get(conversationId);
        if (list != null) {
            synchronized (list) {
                // Walks backwards so that removing at i doesn't shift the entries still to be
                // checked.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getClass() == type) {
                        list.remove(i);
                    }
                }
            }
        }
    }

    public static void deleteAll(String conversationId) {
        store.remove(conversationId);
    }

    public static void clear() {
        store.clear();
    }
}
