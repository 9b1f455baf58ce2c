/*
 * Builds asynchronous upload tasks and deduplicates them through TaskPool by task id. build()
 * picks a plain or cover task by the dentry id, copies the shared fields and prepares transmit
 * info, then looks the id up. sync() copies the cover id, callback and scope into a synchronous
 * builder.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.common.enumConst.FileScope;
import nd.sdp.android.im.transmit_sdk.task.TaskPool;
import nd.sdp.android.im.transmit_sdk.task.impl.task.upload.UploadCoverTask;
import nd.sdp.android.im.transmit_sdk.task.impl.task.upload.UploadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ISyncUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

class UploadTaskBuilder extends CommonUploadTaskBuilder<IUploadTask, IUploadTaskBuilder> implements IUploadTaskBuilder {

    UploadTaskBuilder(String serviceName) {
        super(serviceName);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IUploadTask build() {
        UploadTask uploadTask;
        if (TextUtils.isEmpty(mDentryId)) {
            uploadTask = new UploadTask();
        } else {
            uploadTask = new UploadCoverTask();
        }

        initTask(uploadTask);
        uploadTask.prepareTransmitInfo();

        UploadTask duplicateTask = (UploadTask) TaskPool.INSTANCE.getTask(uploadTask.getTaskId());
        if (null != duplicateTask) {
            // On a duplicate, the pooled task keeps its scope; only its callback, session and
            // token are replaced, so the latest build() call's callback overrides the earlier one.
            duplicateTask.setDoAfterTransmit(mDoAfterTransmit);
            duplicateTask.setSession(mSession);
            duplicateTask.setToken(mToken);
        } else {
            // Scope and callback are set only on a task that is entering the pool.
            uploadTask.setScope(mScope.getValue());
            uploadTask.setDoAfterTransmit(mDoAfterTransmit);
            TaskPool.INSTANCE.addTask(uploadTask.getTaskId(), uploadTask);
            duplicateTask = uploadTask;
        }
        return duplicateTask;
    }

    @Override
    public ISyncUploadTaskBuilder sync() {
        // Paths, md5, tag, session and token are not carried over to the synchronous builder.
        ISyncUploadTaskBuilder builder = new SyncUploadTaskBuilder(mServiceName)
                .coverBy(mDentryId)
                .doAfterUpload(mDoAfterTransmit);
        // setPublic is only called for PUBLIC, because the synchronous builder already starts as
        // PRIVATE.
        return FileScope.PUBLIC == mScope ? builder.setPublic() : builder;
    }
}
