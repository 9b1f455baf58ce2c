/*
 * Asynchronous download task that fetches a file by dentry id into a local path and reports
 * through the base class's fail, progress and success hooks. The content client drives the
 * transfer and calls back into mListener, which forwards each event to the base class; the task id
 * the client passes is ignored. Before a normal download, a quick path can look up an earlier
 * record with the same MD5 and reuse its local file.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.download;

import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.transmit_sdk.common.TransmitSdkTool;
import nd.sdp.android.im.transmit_sdk.common.bean.BehaviorBean;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.impl.data.DownloadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractAsyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IDownloadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;

/**
 * 下载任务
 * <ul>
 * <li>能够执行下载么？</li>
 * <li>下载的文件存在本地什么地方？</li>
 * </ul>
 *
 */
public class DownloadTask extends AbstractAsyncTask<IDownloadTaskInfo, File> implements IDownloadTask {

    // region 字段
    IDownLoadProcessListener mListener = new IDownLoadProcessListener() {
        @Override
        public void onNotifyFail(String taskId, Exception exception) {
            onFail(exception);
        }

        @Override
        public void onNotifyProgress(String taskId, long currentSize, long totalSize, float percent) {
            onProgress(currentSize, totalSize, percent);
        }

        @Override
        public void onNotifySuccess(String taskId, File localPath) {
            onSuccess(localPath);
        }
    };

    // endregion

    // region 构造
    public DownloadTask() {
        // Info, type and bean are set here because getBean and tryQuickTransmit read them without
        // a null check.
        mTransmitInfo = new DownloadTaskInfo();
        mType = TransmitType.DOWNLOAD;
        mBean = new BehaviorBean<>();
    }
    // endregion

    // region 继承 AbstractAsyncTask
    @Override
    public BehaviorBean<IDownloadTaskInfo> getBean() {
        return mBean;
    }

    @Override
    public String getTaskId() {
        checkLocalPath();
        // Keyed on dentry id plus local path, so downloading one dentry to two places yields two
        // task ids.
        return mGenerator.generate(mDentryId, mLocalPath, true);
    }

    @Override
    protected void tryNormalTransmit() throws Exception {
        checkLocalPath();
        // UUID.fromString throws IllegalArgumentException on a malformed mDentryId, and the
        // exception leaves this method before any transfer starts.
        CSClient.downloadById(mServiceName, UUID.fromString(mDentryId), mLocalPath, mTag, mSize, mListener, mGetToken, mGetSession);
    }

    @Override
    protected File tryQuickTransmit() {
        // A found record is reused whole: its info replaces the task's fields and its stored local
        // path becomes the result, with no network call.
        TaskInfo info = TransmitSdkTool.queryByMd5(mMd5);
        File file = null;
        if (info != null) {
            //用查询到的记录初始化任务信息
            ((DownloadTaskInfo) mTransmitInfo).initFromTaskInfo(info);
            file = new File(info.getLocalFilePath());
        }
        // Null when no record matches the MD5.
        return file;
    }
    //endregion
}
