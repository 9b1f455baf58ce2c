/*
 * A background upload: submitting gives its task id, its state can be watched, and it takes a
 * handler typed on the stored entry (Dentry).
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;

/**
 * A file upload running in the background.
 */
public interface IUploadTask extends IAsyncTask<IUploadTaskInfo> {
    String getTaskId();

    void prepareTransmitInfo();

    void setDoAfterTransmit(IDoAfterTransmit<Dentry> doAfterTransmit);
}
