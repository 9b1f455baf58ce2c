/*
 * Turns the platform's subtitle items into player subtitles when load is called, copying title and
 * address in list order and reporting the whole list at once.
 */
package com.nd.hy.android.platform.course.core.player.video.provider;

import com.nd.hy.android.platform.course.core.model.resource.VideoSubtitleItem;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitleProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The subtitles of a video as the platform lists them.
 */
public class VideoSubtitleProvider extends SubtitleProvider {
    private final List<VideoSubtitleItem> mItems;

    public VideoSubtitleProvider(List<VideoSubtitleItem> items) {
        mItems = items;
    }

    @Override
    public void load(OnSubtitleGetterListener listener) {
        List<Subtitle> subtitles = new ArrayList<Subtitle>();
        for (VideoSubtitleItem item : mItems) {
            // The item's default flag is not copied to the player subtitle.
            Subtitle subtitle = new Subtitle();
            subtitle.setTitle(item.getTitle());
            subtitle.setUrl(item.getUrl());
            subtitles.add(subtitle);
        }
        // An empty item list still reaches the listener, as an empty subtitle list.
        listener.onSubtitleGetFinish(subtitles);
    }
}
