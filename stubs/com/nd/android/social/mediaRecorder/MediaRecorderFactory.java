/*
 * Stand-in for the media recorder library's entry (not served): the camera is a device, so a video
 * is recorded by the system's camera app, limited to the option's longest duration; the result comes
 * back to the activity under the request code.
 */
package com.nd.android.social.mediaRecorder;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;

public final class MediaRecorderFactory {
    private MediaRecorderFactory() {
    }

    public static void toRecordVideoActivity(Activity activity, RecorderOption option, VideoInfo selected,
                                             int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (option != null && option.getMaxVideoDuration() > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, option.getMaxVideoDuration());
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
