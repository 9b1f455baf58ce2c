/*
 * Answers whether a string exactly and case-sensitively matches one of two names fixed when the
 * class loads; null matches neither.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import java.util.ArrayList;
import java.util.List;

public class MPAnrKillerList {
    private static List<String> schindlerList = new ArrayList<>();
    static {
        schindlerList.add("latte");
        schindlerList.add("virgo");
    }

    public static boolean isInList(String phoneName) {
        return schindlerList.contains(phoneName);
    }
}
