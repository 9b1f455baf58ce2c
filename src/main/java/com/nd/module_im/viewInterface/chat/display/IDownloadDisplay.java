package com.nd.module_im.viewInterface.chat.display;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;

/**
 * What a chat row shows of the download of its file.
 */
public interface IDownloadDisplay {
    void showDownloadPrepare();

    void showDownloading(long currentSize, long totalSize, long speed);

    void showDownloadPause(IDownloadInfo info);

    void showDownloadSuccess(File file);

    void showDownloadFailed();
}
