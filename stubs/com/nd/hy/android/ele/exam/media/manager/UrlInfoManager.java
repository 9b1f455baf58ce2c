/*
 * Stand-in for the maker's e-learning exam media library (not served): the addresses a player plays, best quality
 * first.
 */
package com.nd.hy.android.ele.exam.media.manager;

import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UrlInfoManager {

    public static List<String> transformUrlInfo(List<VideoFileUrl> urlList, int videoType) {
        List<VideoFileUrl> sorted = new ArrayList<>(urlList);
        Collections.sort(sorted, new Comparator<VideoFileUrl>() {
            @Override
            public int compare(VideoFileUrl a, VideoFileUrl b) {
                return b.getQuality() - a.getQuality();
            }
        });
        List<String> urls = new ArrayList<>();
        for (VideoFileUrl url : sorted) {
            urls.add(url.getUrl());
        }
        return urls;
    }
}
