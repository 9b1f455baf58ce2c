/*
 * Stand-in for the maker's video player library (not served by any registry): what gives the subtitles of a video.
 */
package com.nd.sdp.ele.android.video.plugins.subtitle;

import com.nd.sdp.ele.android.video.core.model.Subtitle;

import java.util.List;

public abstract class SubtitleProvider {

    public interface OnSubtitleGetterListener {
        void onSubtitleGetFinish(List<Subtitle> subtitles);
    }

    public abstract void load(OnSubtitleGetterListener listener);
}
