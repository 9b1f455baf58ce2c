/*
 * Stand-in for the maker's video player library (not served by any registry): the engine the device plays videos with. The
 * engine is a plain stand-in (VideoEngine), of the device's own kind.
 */
package com.nd.sdp.ele.android.video.engine;

import com.nd.sdp.ele.android.video.engine.model.EngineType;

public class VideoEngineManager {
    public static EngineType getEngineType() {
        return EngineType.Native;
    }
}
