/* Stand-in for the maker's emotion library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.im.common.emotion.library.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/** An emotion pack: its emotions by id. */
public class Group {
    private final String mId;
    private final Map<String, Emotion> mEmotions = new LinkedHashMap<>();

    public Group(String id) { mId = id; }

    public String getId() { return mId; }

    public Map<String, Emotion> getEmotions() { return mEmotions; }
}
