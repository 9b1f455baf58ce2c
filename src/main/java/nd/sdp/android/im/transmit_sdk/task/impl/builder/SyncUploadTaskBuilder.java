/*
 * Builds synchronous upload tasks: a plain upload when no dentry id is set and a cover upload
 * otherwise. Scope, the shared fields and the after-upload callback are copied in on every build()
 * with no pooling, so each call yields a fresh task.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.task.impl.task.upload.SyncUploadCoverTask;
import nd.sdp.android.im.transmit_sdk.task.impl.task.upload.SyncUploadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ISyncUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncUploadTask;

class SyncUploadTaskBuilder extends CommonUploadTaskBuilder<ISyncUploadTask, ISyncUploadTaskBuilder>
        implements ISyncUploadTaskBuilder {

    SyncUploadTaskBuilder(String serviceName) {
        super(serviceName);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISyncUploadTask build() {
        SyncUploadTask syncUploadTask;

        if (TextUtils.isEmpty(mDentryId)) {
            syncUploadTask = new SyncUploadTask();
        } else {
            syncUploadTask = new SyncUploadCoverTask();
        }
        // Scope is set on both task kinds here, whereas the asynchronous builder sets it only on
        // tasks that newly enter the pool.
        syncUploadTask.setScope(mScope.getValue());
        initTask(syncUploadTask);
        syncUploadTask.setDoAfterTransmit(mDoAfterTransmit);
        return syncUploadTask;
    }
}
