/*
 * Stand-in for the photo picker library's video transcoder (not served; the real one re-encodes
 * with the device's codecs): the video is copied as it is, and a file that is no video is refused.
 */
package com.nd.android.sdp.common.photopicker.video_transcoder;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class VideoTranscoder {
    private VideoTranscoder() {
    }

    /** Writes the video at src to dst; false when src is no video or can't be written. */
    public static boolean videoTranscodeSync(String src, String dst) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(src);
            if (!"yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                return false;
            }
            Files.copy(new File(src).toPath(), new File(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (RuntimeException | IOException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }
}
