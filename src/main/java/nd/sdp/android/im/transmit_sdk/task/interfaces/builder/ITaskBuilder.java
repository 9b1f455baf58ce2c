package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

/**
 * Starts building a transfer of a content service: an upload or a download.
 */
public interface ITaskBuilder {
    IUploadTaskBuilder forUpload();

    IDownloadTaskBuilder forDownload();
}
