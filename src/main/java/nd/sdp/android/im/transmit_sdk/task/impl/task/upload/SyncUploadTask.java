/*
 * Blocking upload that returns the created Dentry and can pass it to an optional after-upload
 * callback before returning. Both the normal upload and the MD5 quick upload feed their result
 * through doAfterTransmit, so the callback sees every non-null result. A callback exception leaves
 * the transmit method and reaches its caller.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.upload;

import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractSyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncUploadTask;

/**
 * 上传任务
 * <ul>
 * <li>能够执行上传么？</li>
 * <li>上传的文件传到哪里去？</li>
 * </ul>
 *
 */
public class SyncUploadTask extends AbstractSyncTask<Dentry> implements ISyncUploadTask {

    // region 字段
    private IDoAfterTransmit<Dentry> mDoAfterTransmit;
    // endregion


    // region 构造
    public SyncUploadTask() {
    }
    // endregion

    /**
     * 上传成功之后
     *
     * @throws Exception 回调抛出的异常
     */
    private Dentry doAfterTransmit(Dentry dentry) throws Exception {
        //没有设置回调
        if (dentry == null || mDoAfterTransmit == null) {
            // A null result, for example a quick upload that found nothing, skips the callback and
            // is returned unchanged.
            return dentry;
        }
        //通知用户
        mDoAfterTransmit.doAfterTransmit(dentry);
        return dentry;
    }

    public void setDoAfterTransmit(IDoAfterTransmit<Dentry> doAfterTransmit) {
        mDoAfterTransmit = doAfterTransmit;
    }

    @Override
    protected Dentry tryNormalTransmit() throws Exception {
        // Remote path is checked before local path, so a bad remote path is reported first.
        checkRemotePath(true);
        checkLocalPath();
        return doAfterTransmit(
                CSClient.uploadSync(mServiceName, mLocalPath, mRemotePath,
                        mTag, mScope, mGetToken, mGetSession));
    }

    @Override
    protected Dentry tryQuickTransmit() throws Exception {
        // No local path check: the quick upload sends only the MD5, remote path and scope.
        checkRemotePath(true);
        return doAfterTransmit(
                CSClient.tryQuickUploadByMd5(mServiceName, mMd5, mRemotePath,
                        mScope, mGetToken, mGetSession));
    }

}
