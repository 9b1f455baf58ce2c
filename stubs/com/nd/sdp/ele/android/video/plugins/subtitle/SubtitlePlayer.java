/*
 * Stand-in for the maker's video player library (not served by any registry): the subtitles of a video of a player app: it
 * keeps those its provider gives.
 */
package com.nd.sdp.ele.android.video.plugins.subtitle;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Subtitle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubtitlePlayer implements SubtitleProvider.OnSubtitleGetterListener {
    private static final Map<String, SubtitlePlayer> PLAYERS = new ConcurrentHashMap<String, SubtitlePlayer>();
    private List<Subtitle> mSubtitles;

    public static synchronized SubtitlePlayer get(String appId) {
        SubtitlePlayer player = PLAYERS.get(appId);
        if (player == null) {
            PLAYERS.put(appId, player = new SubtitlePlayer());
        }
        return player;
    }

    public void open(Context context, SubtitleProvider provider) {
        mSubtitles = null;
        provider.load(this);
    }

    public List<Subtitle> getSubtitles() {
        return mSubtitles;
    }

    @Override
    public void onSubtitleGetFinish(List<Subtitle> subtitles) {
        mSubtitles = subtitles;
    }
}
