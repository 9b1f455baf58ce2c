/*
 * Builds synchronous download tasks, using the path-based class when no dentry id is set and the
 * dentry-based class otherwise. Unlike the asynchronous builder, it neither prepares transmit info
 * nor consults the TaskPool, so each build() returns a new task.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.task.impl.task.download.SyncDownloadByPathTask;
import nd.sdp.android.im.transmit_sdk.task.impl.task.download.SyncDownloadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ISyncDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncDownloadTask;

class SyncDownloadTaskBuilder extends CommonDownloadTaskBuilder<ISyncDownloadTask, ISyncDownloadTaskBuilder>
        implements ISyncDownloadTaskBuilder {

    SyncDownloadTaskBuilder(String serviceName) {
        super(serviceName);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISyncDownloadTask build() {
        SyncDownloadTask syncDownloadTask;

        if (TextUtils.isEmpty(mDentryId)) {
            syncDownloadTask = new SyncDownloadByPathTask();
        } else {
            syncDownloadTask = new SyncDownloadTask();
        }
        // Size is optional; when it is unset, setSize is not called.
        if (mSize != null) {
            syncDownloadTask.setSize(mSize.getSize());
        }
        initTask(syncDownloadTask);
        return syncDownloadTask;
    }
}
