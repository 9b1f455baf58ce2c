package com.nd.sdp.ele.android.video.tools;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which video types an engine plays: the device's own player (Native, ORIGINAL) plays mp4, m3u8 and
 * mp3; the VLC engines play every type.
 */
public class VideoTypeManager {
    private static final List<String> NATIVE_TYPES = Arrays.asList(
            Video.Type.Mp4.getTypeName(), Video.Type.M3U8.getTypeName(), Video.Type.mp3.getTypeName());

    private final EngineType mEngineType;

    public VideoTypeManager(Context context, EngineType engineType) {
        mEngineType = engineType;
    }

    public boolean isSupportVideoType(String typeName) {
        if (mEngineType == EngineType.Native || mEngineType == EngineType.ORIGINAL) {
            return NATIVE_TYPES.contains(typeName);
        }
        return true;
    }

    /** The videos without those of that type. */
    public List<Video> removeVideoTypeFromPlayList(String typeName, List<Video> videos) {
        List<Video> kept = new ArrayList<Video>();
        for (Video video : videos) {
            if (!video.getType().getTypeName().equals(typeName)) {
                kept.add(video);
            }
        }
        return kept;
    }
}
