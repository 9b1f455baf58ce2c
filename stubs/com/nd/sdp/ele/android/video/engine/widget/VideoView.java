/*
 * Stand-in for the maker's video player library (not served by any registry): the surface an engine
 * draws the video on. A renderer is not rebuilt: this is a plain view.
 */
package com.nd.sdp.ele.android.video.engine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
