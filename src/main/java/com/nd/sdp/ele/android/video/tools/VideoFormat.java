/*
 * Converts between a flat video list and a map of lists keyed by VideoCategoryHelper.getMapKey,
 * with keys ordered by VideoCategoryHelper.compare through a TreeMap. listToMap keeps each group
 * in input order, and mapToList concatenates the groups in key order, so a round trip regroups the
 * videos by key.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 根据视频分组,videos <--> resolutions的转化工具.
 */
public class VideoFormat {

    public VideoFormat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Map按照分辨率顺序排列.
     */
    public static Map<String, List<Video>> listToMap(List<Video> videos) {

        Map<String, List<Video>> ret = new TreeMap<>(new Comparator<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(String lhs, String rhs) {
                return VideoCategoryHelper.compare(lhs, rhs);
            }
        });
        // Tracks the keys already seen, so the get below finds the list that was created when that
        // key first occurred.
        List<String> mapKeyList = new ArrayList<>();
        for (Video video : videos) {
            String key = VideoCategoryHelper.getMapKey(video);
            if (mapKeyList.contains(key)) {
                List<Video> videoList = ret.get(key);
                videoList.add(video);
            } else {
                mapKeyList.add(key);
                List<Video> videoList = new ArrayList<>();
                videoList.add(video);
                ret.put(key, videoList);
            }
        }

        return ret;
    }

    /**
     * Map转回List.
     */
    public static List<Video> mapToList(Map<String, List<Video>> map) {

        List<Video> ret = new ArrayList<>();

        // A null map yields an empty list instead of failing.
        if (map != null) {
            for (String key : map.keySet()) {
                ret.addAll(map.get(key));
            }
        }

        return ret;
    }


}
