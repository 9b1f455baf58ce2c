/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/** An in-process bus of named events; receivers get them on the main thread. */
public class EventBus {
    private static final Map<String, Set<EventReceiver>> RECEIVERS = new ConcurrentHashMap<>();

    public static void registerReceiver(EventReceiver receiver, String... events) {
        for (String event : events) {
            Set<EventReceiver> set = RECEIVERS.get(event);
            if (set == null) {
                set = new CopyOnWriteArraySet<>();
                RECEIVERS.put(event, set);
            }
            set.add(receiver);
        }
    }

    public static void unregisterReceiver(EventReceiver receiver) {
        for (Set<EventReceiver> set : RECEIVERS.values()) {
            set.remove(receiver);
        }
    }

    public static void postEvent(String event) {
        postEvent(event, null);
    }

    @SuppressWarnings("unchecked")
    public static void postEvent(final String event, final Object data) {
        Set<EventReceiver> set = RECEIVERS.get(event);
        if (set == null) {
            return;
        }
        final List<EventReceiver> receivers = new ArrayList<>(set);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventReceiver r : receivers) {
                    r.onEvent(event, data);
                }
            }
        });
    }
}
