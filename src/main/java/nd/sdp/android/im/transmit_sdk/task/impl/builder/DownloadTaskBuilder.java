/*
 * Builds asynchronous download tasks and deduplicates them through the shared TaskPool. build()
 * picks a task class by whether a dentry id was given and fills it from the shared fields. It
 * prepares the transmit info, then reads the task id and returns the pooled task with that id if
 * there is one. sync() hands the download settings to a synchronous builder.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.task.TaskPool;
import nd.sdp.android.im.transmit_sdk.task.impl.task.download.DownloadByPathTask;
import nd.sdp.android.im.transmit_sdk.task.impl.task.download.DownloadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ISyncDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;

class DownloadTaskBuilder extends CommonDownloadTaskBuilder<IDownloadTask, IDownloadTaskBuilder>
        implements IDownloadTaskBuilder {

    DownloadTaskBuilder(String serviceName) {
        super(serviceName);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IDownloadTask build() {
        DownloadTask downloadTask;
        // With no dentry id the download is addressed by path, so the path-based task class is
        // used.
        if (TextUtils.isEmpty(mDentryId)) {
            downloadTask = new DownloadByPathTask();
        } else {
            downloadTask = new DownloadTask();
        }
        if (mSize != null) {
            downloadTask.setSize(mSize.getSize());
        }
        initTask(downloadTask);
        // Runs before getTaskId is read below, so the pool lookup happens on a fully initialised
        // task.
        downloadTask.prepareTransmitInfo();

        // 以下是处理重复任务
        DownloadTask duplicateTask = (DownloadTask) TaskPool.INSTANCE.getTask(downloadTask.getTaskId());
        // 如果重复
        if (null != duplicateTask) {
            // The existing task wins: only its session and token providers are refreshed and the
            // new task is discarded, so other settings on this builder do not reach it.
            duplicateTask.setSession(mSession);
            duplicateTask.setToken(mToken);
        } else {
            TaskPool.INSTANCE.addTask(downloadTask.getTaskId(), downloadTask);
            duplicateTask = downloadTask;
        }
        return duplicateTask;
    }

    @Override
    public ISyncDownloadTaskBuilder sync() {
        // Only the service name, dentry id and size carry over; paths, md5, tag, session and token
        // set here are not copied.
        return new SyncDownloadTaskBuilder(mServiceName)
                .fromDentryId(mDentryId)
                .sizeOfPic(mSize);
    }
}
