/*
 * Builds per-resolution playlists for a player engine. filterVideos first fills in unknown video
 * types from their URLs, then groups the videos into resolution-ordered lists through
 * VideoFormat.listToMap, then passes each list to sortByEngineType. That method may drop formats
 * the device or engine cannot play, and it reorders the rest so the preferred format comes first,
 * using comparators obtained from their instance() methods. The static compare methods rank a pair
 * of videos by their Video.Type alone.
 */
package com.nd.sdp.ele.android.video.tools;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 辅助类,过滤,创建播放列表.
 */
public class VideoFilterFactory {

    public VideoFilterFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据播放器类型对播放列表做过滤.
     *
     * @param videos 过滤前列表
     * @return 过滤后播放列表
     */
    private List<Video> filterForOriginal(List<Video> videos) {

        // Builds a new list holding every video whose type is neither f4v nor flv, in input order;
        // the input list is not modified.
        List<Video> rets = new ArrayList<>();

        for (Video video : videos) {
            if (!video.getType().equals(Video.Type.f4v) && !video.getType().equals(Video.Type.flv)) {
                rets.add(video);
            }
        }

        return rets;
    }

    private List<Video> filterForVLC(List<Video> videos) {

        // Builds a new list holding every video except Mp4 ones, in input order.
        List<Video> rets = new ArrayList<>();

        for (Video video : videos) {
            if (!video.getType().equals(Video.Type.Mp4)) {
                rets.add(video);
            }
        }

        return rets;
    }


    /**
     * f4v优先的比较.
     */
    static int compareF4vFirst(Video source, Video target) {
        Video.Type sourceType = source.getType();
        Video.Type targetType = target.getType();

        // f4v beats any other type; for example (f4v, Mp4) gives -1.
        if (sourceType.equals(Video.Type.f4v) && !targetType.equals(Video.Type.f4v)) {
            return -1;
        }

        // flv sits after f4v but ahead of every other type, so (flv, f4v) gives 1 and (flv, Mp4)
        // gives -1; pairs not matched by these checks, such as (Mp4, f4v), fall through to 0.
        if (sourceType.equals(Video.Type.flv) && targetType.equals(Video.Type.f4v)) {
            return 1;
        }

        if (sourceType.equals(Video.Type.flv) && !targetType.equals(Video.Type.flv)) {
            return -1;
        }


        return 0;
    }

    /**
     * 优先加载m3u8视频.
     */
    static int compareM3u8F4vFirst(Video sourceV, Video targetV) {
        Video.Type src = sourceV.getType();
        Video.Type tag = targetV.getType();
        if (src.equals(tag)) {
            return 0;
        }
        // The source goes first (-1) when it is M3U8, when it is f4v and the target is not M3U8,
        // or when it is flv and the target is neither M3U8 nor f4v. Otherwise an M3U8, f4v or flv
        // target goes first, so (f4v, M3U8) gives 1 and (Mp4, flv) gives 1, while two other types
        // such as (Mp4, mp3) tie at 0.
        if (!src.equals(Video.Type.M3U8)
            && !(src.equals(Video.Type.f4v) && !tag.equals(Video.Type.M3U8))
            && !(src.equals(Video.Type.flv) && !tag.equals(Video.Type.M3U8) && !tag.equals(Video.Type.f4v))) {
            if (tag.equals(Video.Type.M3U8) || tag.equals(Video.Type.f4v) || tag.equals(Video.Type.flv)) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

    /**
     * 优先加载m3u8视频.
     */
    static int compareM3u8Mp4First(Video source, Video target) {
        Video.Type sourceType = source.getType();
        Video.Type targetType = target.getType();

        if (sourceType.equals(targetType)) {
            return 0;
        }
        // The source goes first when it is M3U8, or when it is Mp4 against anything but M3U8;
        // otherwise an M3U8 or Mp4 target wins, so (f4v, Mp4) gives 1 and (f4v, mp3) gives 0.
        if (!sourceType.equals(Video.Type.M3U8) && !(sourceType.equals(Video.Type.Mp4) && !targetType.equals(Video.Type.M3U8))) {
            if (targetType.equals(Video.Type.M3U8) || targetType.equals(Video.Type.Mp4)) {
                return 1;
            }
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * MP4优先的比较.
     */
    static int compareMp4First(Video source, Video target) {
        Video.Type sourceType = source.getType();
        Video.Type targetType = target.getType();

        // Only Mp4 is ranked: it comes before every other type, and any two non-Mp4 types compare
        // equal.
        if (sourceType.equals(Video.Type.Mp4)
            && !targetType.equals(Video.Type.Mp4)) {
            return -1;
        }

        if (!sourceType.equals(Video.Type.Mp4)
            && targetType.equals(Video.Type.Mp4)) {
            return 1;
        }

        return 0;
    }

    /**
     * Sorts in place, but it may also switch to the list returned by removeVideoTypeFromPlayList,
     * so callers must use the returned list rather than the one they passed in.
     */
    private List<Video> sortByEngineType(Context context, EngineType engineType, List<Video> videos) {
        switch (engineType) {
            case Native:
                VideoTypeManager videoTypeManager = new VideoTypeManager(context, engineType);
                // On devices flagged by OriginalSpecialDevice, M3U8 entries are removed before
                // sorting.
                if (OriginalSpecialDevice.isDeviceNotSupportm3U8ForOriginal()) {
                    videos = videoTypeManager.removeVideoTypeFromPlayList(Video.Type.M3U8.getTypeName(), videos);
                }
                // f4v is kept only when the device is not flagged and VideoTypeManager reports
                // support for it; otherwise f4v entries are dropped and M3U8, then Mp4, are
                // preferred.
                if (!OriginalSpecialDevice.isDeviceNotSupportF4vForOriginal() && videoTypeManager.isSupportVideoType(Video.Type.f4v.getTypeName())) {
                    sortByM3u8F4v(videos);
                } else {
                    videos = videoTypeManager.removeVideoTypeFromPlayList(Video.Type.f4v.getTypeName(), videos);
                    sortByM3u8Mp4(videos);
                }
                break;
            // VLC and IjkPlayer keep every format and only reorder the list with the f4v-first
            // comparator; any other engine gets its list back unchanged.
            case VLC:
                sortByF4v(videos);
                break;
            case IjkPlayer:
                sortByF4v(videos);
                break;
            default:
                break;
        }
        return videos;
    }

    /**
     * 按照f4v优先排序.
     */
    private void sortByF4v(List<Video> videos) {
        Collections.sort(videos, F4vFirstComparator.instance());
    }

    /**
     * 按照m3u8,f4v优先排序.
     */
    private void sortByM3u8F4v(List<Video> videos) {
        Collections.sort(videos, M3u8F4vFirstComparator.instance());
    }

    /**
     * 按照mp4优先排序.
     */
    private void sortByMp4(List<Video> videos) {
        Collections.sort(videos, Mp4FirstComparator.instance());
    }

    /**
     * 按照m3u8,mp4优先排序.
     */
    private void sortByM3u8Mp4(List<Video> videos) {
        Collections.sort(videos, M3u8Mp4FirstComparator.instance());
    }

    /**
     * 根据分辨率过滤,排序视频.
     *
     * @param engineType 当前使用引擎类型
     * @param videos     分辨率分组前视频列表
     * @return 分辨率过滤后视频列表
     */
    public Map<String, List<Video>> filterVideos(Context context, EngineType engineType, List<Video> videos) {

        // Types must be resolved before grouping and sorting, because every comparator and branch
        // here reads getType, and a video left as unknown matches none of the preferred types.
        VideoTypeUtil.videoType(videos);
        Map<String, List<Video>> videoMap = VideoFormat.listToMap(videos);

        for (String key : videoMap.keySet()) {
            List<Video> list = videoMap.get(key);
            list = sortByEngineType(context, engineType, list);
            // Replacing the value of a key already in the TreeMap is not a structural change, so
            // this put does not disturb the keySet iteration.
            videoMap.put(key, list);
        }

        return videoMap;
    }
}
