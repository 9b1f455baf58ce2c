/* Stand-in for the content-service SDK's download listener (not served). */
package com.nd.smartcan.content.obj.listener;

import java.io.File;

/** Told how a download goes. */
public interface IDownLoadProcessListener {
    void onNotifyProgress(String taskId, long currentSize, long totalSize, float percent);

    void onNotifySuccess(String taskId, File localPath);

    void onNotifyFail(String taskId, Exception exception);
}
