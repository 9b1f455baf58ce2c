package nd.sdp.android.im.sdk.fileTransmit;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;

/**
 * The host's picture scaling and video compression, which the SDK asks for when it makes a
 * picture message that is not sent as the original, or a video message.
 */
public interface ICreateThumbCallback {
    /** Writes the picture at sourcePath, scaled, to thumbPath; null when it can't. */
    File createThumbFile(@NonNull Context context, @NonNull String sourcePath, @NonNull String thumbPath);

    /** Writes the video at sourcePath, compressed, to targetPath. */
    void compressVideoFile(@NonNull String sourcePath, @NonNull String targetPath) throws IOException;
}
