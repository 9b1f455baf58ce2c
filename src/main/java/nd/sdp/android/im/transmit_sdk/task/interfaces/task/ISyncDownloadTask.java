package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

import java.io.File;

/**
 * A file download run on the calling thread; submitting gives the local file.
 */
public interface ISyncDownloadTask extends ITransmitTask<File> {
}
