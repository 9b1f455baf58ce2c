/*
 * Creates image thumbnails and transcodes videos for the IM SDK's file transfer, using the
 * photopicker scaling and transcoding utilities. Image failures are swallowed and reported as a
 * null file. Video failures surface as IOException.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photopicker.utils.ScaleException;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photopicker.video_transcoder.VideoTranscoder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;

import nd.sdp.android.im.sdk.fileTransmit.ICreateThumbCallback;

class ThumbCreator implements ICreateThumbCallback {
    final IMComponent component;

    ThumbCreator(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public File createThumbFile(@NonNull Context context, @NonNull String sourcePath, @NonNull String thumbPath) {
        File file = null;
        try {
            Utils.scaleImage(context, sourcePath, thumbPath);
            file = new File(thumbPath);
        } catch (ScaleException e) {
            e.printStackTrace();
        }

        return file;
    }

    @Override
    public void compressVideoFile(@NonNull String sourcePath, @NonNull String targetPath) throws IOException {
        boolean result = VideoTranscoder.videoTranscodeSync(sourcePath, targetPath);
        if (!result) {
            throw new IOException("unsupport format");
        }
    }
}
