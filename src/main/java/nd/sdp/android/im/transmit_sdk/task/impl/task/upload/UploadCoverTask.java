/*
 * Overwrites the content of an existing dentry, given by id, with a local file, reusing
 * UploadTask's listener and success handling; it has no quick path.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.upload;

import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.util.UUID;

/**
 * 上传任务
 * <ul>
 * <li>能够执行上传么？</li>
 * <li>上传的文件传到哪里去？</li>
 * </ul>
 *
 */
public class UploadCoverTask extends UploadTask {

    @Override
    public String getTaskId() {
        checkLocalPath();
        // Keyed on dentry id rather than remote path, since the target is an existing entry.
        return mGenerator.generate(mDentryId, mLocalPath, false);
    }


    @Override
    protected void tryNormalTransmit() throws Exception {
        checkLocalPath();
        // A malformed mDentryId makes UUID.fromString throw before the upload starts.
        CSClient.uploadCover(mServiceName, mLocalPath, UUID.fromString(mDentryId), mTag, mScope, mListener, mGetToken, null);
    }

    @Override
    protected Dentry tryQuickTransmit() throws Exception {
        //不支持
        return null;
    }
}
