package com.nd.module_im.viewInterface.chat.display;

/**
 * What a chat row shows of the upload of its file.
 */
public interface IUploadDisplay {
    void showUploading(long uploaded, long total);

    /** The upload is done; the local path of the file when known. */
    void showUploadSuccess(String path);

    void showUploadFailed();
}
