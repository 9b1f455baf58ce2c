/*
 * Asynchronous download that addresses the remote file by path rather than by dentry id, reusing
 * the parent's listener, fields and MD5 lookup.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.download;

import com.nd.smartcan.content.obj.CSClient;

/**
 * 下载任务
 * <ul>
 * <li>能够执行下载么？</li>
 * <li>下载的文件存在本地什么地方？</li>
 * </ul>
 *
 */
public class DownloadByPathTask extends DownloadTask {

    @Override
    public String getTaskId() {
        checkRemotePath(false);
        checkLocalPath();
        // The id comes from remote and local path, so the same pair always maps to the same task
        // id.
        return mGenerator.generate(mRemotePath, mLocalPath, true);

    }

    @Override
    protected void tryNormalTransmit() throws Exception {
        checkRemotePath(false);
        checkLocalPath();
        CSClient.downloadByPath(mServiceName, mRemotePath, mLocalPath, mTag, mSize,
                mListener, mGetToken, mGetSession);
    }
}
