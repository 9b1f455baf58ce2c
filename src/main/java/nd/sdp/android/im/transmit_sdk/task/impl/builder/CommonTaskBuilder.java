/*
 * Collects the settings that upload and download tasks share and copies them into a TransmitTask
 * when a subclass builds one. Each fluent setter stores one value and returns this. fromPath and
 * toPath route their argument by mIsUpload, so the same call names serve both directions. Subclass
 * constructors set mServiceName, and upload builders also set mIsUpload. Their build() creates the
 * concrete task and then calls initTask to fill it.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;

import nd.sdp.android.im.transmit_sdk.task.impl.task.TransmitTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ICommonTaskBuilder;

/**
 * 传输任务通用 Builder
 */
public abstract class CommonTaskBuilder<R> implements ICommonTaskBuilder<R> {

    /**
     * 是否是上传
     */
    protected boolean mIsUpload = false;
    /**
     * Set by the subclass constructors; initTask rejects it when it is null or empty.
     */
    protected String mServiceName;
    protected IGetSession mSession;
    protected IGetToken mToken;
    /**
     * Used for both directions: an empty value makes the subclasses' build() pick a different task
     * class than a non-empty one.
     */
    protected String mDentryId;
    private String mTag;
    private String mLocalPath;
    private String mRemotePath;
    private String mMd5;

    public CommonTaskBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public ICommonTaskBuilder<R> getSessionBy(IGetSession iGetSession) {
        mSession = iGetSession;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ICommonTaskBuilder<R> getTokenBy(IGetToken iGetToken) {
        mToken = iGetToken;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ICommonTaskBuilder<R> groupBy(String tag) {
        mTag = tag;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ICommonTaskBuilder<R> fromPath(String localPath) {
        // An upload reads a local file, so its source is local; a download's source is the remote
        // path. Example: fromPath("/sdcard/a.jpg") stores mLocalPath on an upload builder and
        // mRemotePath on a download builder.
        if (mIsUpload) {
            mLocalPath = localPath;
        } else {
            mRemotePath = localPath;
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ICommonTaskBuilder<R> quickTransmitBy(String md5) {
        mMd5 = md5;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ICommonTaskBuilder<R> toPath(String remotePath) {
        // Mirrors fromPath: the destination is remote for an upload and local for a download.
        if (mIsUpload) {
            mRemotePath = remotePath;
        } else {
            mLocalPath = remotePath;
        }
        return this;
    }

    void initTask(TransmitTask transmitTask) {
        // Fails with IllegalArgumentException on a null or empty name before any field reaches the
        // task; the other fields are copied even when null.
        if (TextUtils.isEmpty(mServiceName)) {
            throw new IllegalArgumentException("service name can't be empty");
        }
        transmitTask.setLocalPath(mLocalPath);
        transmitTask.setRemotePath(mRemotePath);
        transmitTask.setSession(mSession);
        transmitTask.setToken(mToken);
        transmitTask.setServiceName(mServiceName);
        transmitTask.setDentryId(mDentryId);
        transmitTask.setMd5(mMd5);
        transmitTask.setTag(mTag);
    }
}
