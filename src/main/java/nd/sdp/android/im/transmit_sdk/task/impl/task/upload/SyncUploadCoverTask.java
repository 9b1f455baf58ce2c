package nd.sdp.android.im.transmit_sdk.task.impl.task.upload;

import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.util.UUID;

/**
 * An upload in place of a stored entry, run on the calling thread. It has no quick transfer.
 */
public class SyncUploadCoverTask extends SyncUploadTask {
    @Override
    protected Dentry tryNormalTransmit() throws Exception {
        checkLocalPath();
        return CSClient.uploadCoverSync(mServiceName, mLocalPath, UUID.fromString(mDentryId), mTag, mScope, mGetToken,
                mGetSession);
    }

    @Override
    protected Dentry tryQuickTransmit() throws Exception {
        return null;
    }
}
