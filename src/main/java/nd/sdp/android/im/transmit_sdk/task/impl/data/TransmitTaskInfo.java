/*
 * Holds the changing state of one upload or download task: status, error, progress and total,
 * speed, timestamps, and the result of type T. Transfer tasks write it through the setters and
 * publish it to listeners. initFromTaskInfo rebuilds it from a stored TaskInfo and registers it in
 * the shared TaskInfoPool, where a task with the same id picks up this same object. Identity is
 * the task id alone, and a lock flag can freeze the status while the other fields still change.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.data;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.TaskInfoPool;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * 任务信息
 */
public abstract class TransmitTaskInfo<T> implements ITransmitTaskInfo<T> {
    /**
     * Key for equality, hashing and the pool; it must be set before equals or hashCode is used,
     * since both dereference it.
     */
    protected String mTaskId;
    private TransmitStatus mTransmitStatus;
    private Exception mError;

    private T mData;
    private long mProgress;
    private long mTotal;

    /**
     * Raw TransmitType value; createByType compares it with UPLOAD.
     */
    private int mType;
    private float mSpeed;
    private long mLastUpdateTime;

    private String mTag;
    private String mLocalPath;
    private String mDentryId;
    private String mMd5;

    //是否可以被修改，false：允许修改status，true：不允许修改status
    private boolean mLock = false;

    public TransmitTaskInfo() {
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Picks the subclass from the type code: the UPLOAD value gives an UploadTaskInfo and every
     * other value gives a DownloadTaskInfo, then the code is stored as the type. The unchecked
     * cast means the caller's T must match that subclass.
     */
    public static <T extends ITransmitTaskInfo> T createByType(int dataType) {
        TransmitTaskInfo ret = (dataType == TransmitType.UPLOAD.getValue()) ?
                new UploadTaskInfo()
                : new DownloadTaskInfo();
        ret.setType(dataType);
        return (T)ret;
    }

    @Override
    public boolean equals(Object o) {
        // Two infos are equal when their task ids are equal, whatever their subclass, which
        // matches hashCode.
        return this == o ? true : (!(o instanceof TransmitTaskInfo) ? false : mTaskId.equals(((TransmitTaskInfo) o).mTaskId));
    }

    @Override
    public T getData() {
        return mData;
    }

    @Override
    public String getDentryId() {
        return mDentryId;
    }

    @Override
    public Exception getError() {
        return mError;
    }

    @Override
    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    @Override
    public String getLocalPath() {
        return mLocalPath;
    }

    @Override
    public String getMd5() {
        return mMd5;
    }

    @Override
    public long getProgress() {
        return mProgress;
    }

    @Override
    public float getSpeed() {
        return mSpeed;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public String getTaskId() {
        return mTaskId;
    }

    @Override
    public long getTotal() {
        return mTotal;
    }

    @Override
    public TransmitStatus getTransmitStatus() {
        return mTransmitStatus;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public int hashCode() {
        return mTaskId.hashCode();
    }

    /**
     * Copies a stored TaskInfo field by field, maps the int status through
     * TransmitStatus.getStatus and wraps the error text in a new Exception. A null argument
     * changes nothing and registers nothing.
     */
    public void initFromTaskInfo(TaskInfo taskInfo) {
        if(taskInfo != null) {
            setTaskId(taskInfo.getTaskId());
            setDentryId(taskInfo.getDentryId());
            // This goes through the lock check, so a locked info keeps its current status.
            setTransmitStatus(TransmitStatus.getStatus(taskInfo.getStatus()));
            setError(new Exception(taskInfo.getErrorInfo()));
            setProgress(taskInfo.getProcessedLength());
            setTotal(taskInfo.getTotalLength());
            setType(taskInfo.getTaskType());
            setTag(taskInfo.getTag());
            setLocalPath(taskInfo.getLocalFilePath());
            setLastUpdateTime(taskInfo.getLastModify());
            setMd5(taskInfo.getSign());

            // Registering under the id makes prepareTransmitInfo return this same object for a
            // task with that id, so both share one state.
            TaskInfoPool.INSTANCE.putTransmitInfo(taskInfo.getTaskId(), this);
        }
    }

    public void setData(T data) {
        mData = data;
    }

    public void setDentryId(String dentryId) {
        mDentryId = dentryId;
    }

    public void setError(Exception error) {
        mError = error;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        mLastUpdateTime = lastUpdateTime;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    /**
     * After this, setTransmitStatus does nothing until unlock is called; only the status is
     * frozen.
     */
    public void setLock() {
        mLock = true;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public void setProgress(long progress) {
        mProgress = progress;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public void setTotal(long total) {
        mTotal = total;
    }

    public void setTransmitStatus(TransmitStatus transmitStatus) {
        if(!mLock) {
            mTransmitStatus = transmitStatus;
        }
    }

    public void setType(int type) {
        mType = type;
    }
    /**
     * Package-private, so only code in this package can lift the lock.
     */
    void unlock() {
        mLock = false;
    }
}
