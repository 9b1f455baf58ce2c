/*
 * Asynchronous upload from a local path to a remote path, reporting through the base class's hooks
 * and producing a Dentry. The content client calls mListener, whose events go to onFail,
 * onProgress and onSuccess. After success, doAfterSuccess runs the optional user callback
 * asynchronously and only then marks the task info SUCCESS, publishes it through the bean and
 * removes the task from TaskPool. prepareTransmitInfo records the file size as the total, and a
 * quick path can upload by MD5.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.upload;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import java.io.File;

import nd.sdp.android.im.transmit_sdk.common.bean.BehaviorBean;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.TaskPool;
import nd.sdp.android.im.transmit_sdk.task.impl.data.UploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractAsyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传任务
 * <ul>
 * <li>能够执行上传么？</li>
 * <li>上传的文件传到哪里去？</li>
 * </ul>
 *
 */
public class UploadTask extends AbstractAsyncTask<IUploadTaskInfo, Dentry> implements IUploadTask {

    private static final String TAG = "UploadTask";

    // region 字段
    private IDoAfterTransmit<Dentry> mDoAfterTransmit;
    /**
     * Forwards the content client's upload events to the base hooks; subclasses such as
     * UploadCoverTask pass the same listener.
     */
    IUploadProcessListener mListener = new IUploadProcessListener() {
        @Override
        public void onNotifyFail(String taskId, Exception exception) {
            onFail(exception);
        }

        @Override
        public void onNotifyProgress(String taskId, long currentSize, long totalSize, float percent) {
            onProgress(currentSize, totalSize, percent);
        }

        @Override
        public void onNotifySuccess(String taskId, Dentry file) {
            onSuccess(file);
        }
    };
    // endregion

    // region 构造
    public UploadTask() {
        mTransmitInfo = new UploadTaskInfo();
        mType = TransmitType.UPLOAD;
        mBean = new BehaviorBean<>();
    }
    //endregion

    @Override
    protected boolean doAfterSuccess(final Dentry dentry) {

        // The callback runs inside an Observable so its exceptions arrive at onError instead of
        // escaping doAfterSuccess.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    //设置了回调才执行
                    if (mDoAfterTransmit != null) {
                        //通知用户
                        mDoAfterTransmit.doAfterTransmit(dentry);
                    }
                    // A null item is the success signal: onNext below runs only when the callback
                    // returned without throwing.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A throwing callback turns the upload into a failure even though the
                        // transfer completed, and the task stays in TaskPool.
                        onFail(new Exception(e));
                    }

                    @Override
                    public void onNext(Object object) {
                        //如果成功，就更新数据库，更新任务状态
                        ((UploadTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.SUCCESS);
                        // Pushing the info into the bean lets observers see the SUCCESS status
                        // before the task leaves the pool.
                        mBean.set(mTransmitInfo);
                        //删除任务
                        TaskPool.INSTANCE.removeTask(mTransmitInfo.getTaskId());
                    }
                });


        // Returns at once without waiting for the callback or the status update.
        return true;
    }

    @Override
    public BehaviorBean<IUploadTaskInfo> getBean() {
        return mBean;
    }

    @Override
    public String getTaskId() {
        checkRemotePath(true);
        // Only the remote path is checked here; the local path enters the id unchecked. Upload
        // tasks pass false as the last argument, download tasks true.
        return mGenerator.generate(mRemotePath, mLocalPath, false);
    }

    private boolean isShouldUpLoad(){
        // Checks run in order: empty path, zero length, not a regular file, unreadable; the first
        // failure is logged and ends the check with false.
        boolean isShouldUpLoad = false;
        if(TextUtils.isEmpty(mLocalPath)){
            Log.e(TAG, "path is null");
        }else{
            File file = new File(mLocalPath);
            // File.length returns 0 for a missing file, so a nonexistent path stops here with the
            // size message.
            if(file.length() <= 0){
                Log.e(TAG, "file size is 0");
            }else{
                if(!file.isFile()){
                    Log.e(TAG, "not a file");
                }else{
                    if(!file.canRead()){
                        Log.e(TAG, "file can't be read");
                    }else{
                        isShouldUpLoad = true;
                    }
                }
            }
        }

        return  isShouldUpLoad;
    }

    @Override
    public void prepareTransmitInfo() {
        super.prepareTransmitInfo();
        //获取文件的大小
        if (!TextUtils.isEmpty(mLocalPath)) {
            // A missing or empty file gives 0, leaving the total as it was; a 2048-byte file sets
            // the total to 2048.
            long size = new File(mLocalPath).length();
            if (size > 0) {
                ((UploadTaskInfo) mTransmitInfo).setTotal(size);
            }
        }
    }

    @Override
    public void setDoAfterTransmit(IDoAfterTransmit<Dentry> doAfterTransmit) {
        mDoAfterTransmit = doAfterTransmit;
    }

    @Override
    protected void tryNormalTransmit() throws Exception {
        checkLocalPath();
        // Local path is checked but not remote path, unlike getTaskId, which checks only the
        // remote one.
        CSClient.upload(mServiceName, mLocalPath, mRemotePath,
                mTag, mScope, mListener, mGetToken, mGetSession);
    }

    @Override
    protected Dentry tryQuickTransmit() throws Exception {

        return  isShouldUpLoad() ? null : CSClient.tryQuickUploadByMd5(mServiceName, mMd5, mRemotePath, mScope, mGetToken, mGetSession);

    }
}
