/*
 * Blocking download by dentry id that returns the local File directly instead of reporting through
 * callbacks, with an MD5-based quick download tried through the content client.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.download;

import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractSyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncDownloadTask;

/**
 * 下载任务
 * <ul>
 * <li>能够执行下载么？</li>
 * <li>下载的文件存在本地什么地方？</li>
 * </ul>
 *
 */
public class SyncDownloadTask extends AbstractSyncTask<File> implements ISyncDownloadTask {

    // region 构造
    public SyncDownloadTask() {
    }
    // endregion

    /**
     * 以同步的方式，下载文件
     * @return 本地路径
     */
    @Override
    protected File tryNormalTransmit() throws Exception {
        checkLocalPath();
        // Blocks until the download finishes; the same UUID parse rule as the async task applies
        // to mDentryId.
        return CSClient.downloadByIdSync(mServiceName, UUID.fromString(mDentryId),
                mLocalPath, mTag,
                mSize, mGetToken,mGetSession);
    }


    @Override
    protected File tryQuickTransmit() throws Exception {
        // The MD5 alone decides the result here; neither the local path nor the dentry id is
        // checked.
        return CSClient.tryQuickDownload(mMd5);
    }

}
