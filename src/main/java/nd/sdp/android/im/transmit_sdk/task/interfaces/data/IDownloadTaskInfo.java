package nd.sdp.android.im.transmit_sdk.task.interfaces.data;

import java.io.File;

/**
 * The state of a download; its result is the local file.
 */
public interface IDownloadTaskInfo extends ITransmitTaskInfo<File> {
    String getDownloadUrl();
}
