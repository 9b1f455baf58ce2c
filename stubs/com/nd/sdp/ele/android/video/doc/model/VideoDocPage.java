/*
 * Stand-in for the maker's video player library (not served by any registry): a page of the document shown beside a video,
 * and when (milliseconds into the video) it shows.
 */
package com.nd.sdp.ele.android.video.doc.model;

import com.nd.sdp.ele.android.reader.core.model.Page;

public class VideoDocPage extends Page {
    private int mDuration;

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }
}
