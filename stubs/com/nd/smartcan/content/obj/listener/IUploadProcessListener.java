/* Stand-in for the content-service SDK's upload listener (not served). */
package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;

/** Told how an upload goes. */
public interface IUploadProcessListener {
    void onNotifyProgress(String taskId, long currentSize, long totalSize, float percent);

    void onNotifySuccess(String taskId, Dentry file);

    void onNotifyFail(String taskId, Exception exception);
}
