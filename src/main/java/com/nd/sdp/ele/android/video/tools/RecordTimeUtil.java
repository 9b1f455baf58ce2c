package com.nd.sdp.ele.android.video.tools;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times steps of the player by name, in milliseconds.
 */
public class RecordTimeUtil {
    private static final Map<String, Long> sStarts = new ConcurrentHashMap<String, Long>();

    public static void recordTimeStart(String name) {
        sStarts.put(name, SystemClock.elapsedRealtime());
    }

    /** Milliseconds since the step's start; 0 for a step that was not started. */
    public static long recordTimeEnd(String name) {
        Long start = sStarts.remove(name);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }
}
