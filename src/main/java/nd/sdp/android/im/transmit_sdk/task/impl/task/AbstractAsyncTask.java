/*
 * Runs one transfer and reports it through a shared task info. submit marks the info as
 * transmitting and tries a quick transfer when an MD5 is set, otherwise a normal one. Every
 * outcome is routed through onProgress, onSuccess or onFail, each of which updates mTransmitInfo
 * and pushes it into mBean; the subscriber's own callbacks are empty. prepareTransmitInfo must run
 * before submit so that mTransmitInfo holds the right object. pause and stop ask CSClient first
 * and tear down the subscription only when it agrees.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;

import nd.sdp.android.im.transmit_sdk.common.bean.BehaviorBean;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.TaskInfoPool;
import nd.sdp.android.im.transmit_sdk.task.impl.data.TransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * T is the task-info type handed to listeners; R is the raw result the concrete transfer produces,
 * which onSuccess stores as the info's data.
 */
public abstract class AbstractAsyncTask<T extends ITransmitTaskInfo, R> extends TransmitTask<String> implements IAsyncTask<T> {
    protected TransmitType mType;

    protected IKeyGenerator mGenerator = new DefaultKeyGenerator();

    //记录最近的一次回调时间用于减少不必要的回调
    private long mLastTime = 0l;
    private final static int NOTIFY_TIME = 500;
    /**
     * Listener-facing holder; every state change is published by calling set on it with the same
     * info object.
     */
    protected BehaviorBean<T> mBean;

    protected T mTransmitInfo;

    /**
     * Non-null only while a transfer started by submit has not been torn down by stopSubscription.
     */
    private Subscription mSubscription;

    public AbstractAsyncTask() {
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returning true tells onSuccess that the subclass sets the final status and sends the
     * notification itself.
     */
    protected boolean doAfterSuccess(R t) {
        return false;
    }

    protected abstract String getTaskId();

    /**
     * TaskPauseException maps to PAUSE, TaskStopException to STOP and anything else to FAIL; the
     * exception is kept as the info's error in every case.
     */
    protected void onFail(Exception e) {
        TransmitStatus status = TransmitStatus.FAIL;
        if(e instanceof TaskPauseException) {
            status = TransmitStatus.PAUSE;
        } else if(e instanceof TaskStopException) {
            status = TransmitStatus.STOP;
        }
        ((TransmitTaskInfo)mTransmitInfo).setTransmitStatus(status);
        ((TransmitTaskInfo)mTransmitInfo).setError(e);
        ((TransmitTaskInfo)mTransmitInfo).setLastUpdateTime(System.currentTimeMillis());
        mBean.set(mTransmitInfo);
    }

    protected void onProgress(long current, long total, float speed) {
        // Allows one notification per NOTIFY_TIME and drops calls with no known total. Example:
        // with mLastTime at 1000, a call at 1300 is dropped and one at 1500 publishes, while a
        // total of 0 is always dropped.
        if(System.currentTimeMillis() - mLastTime >= NOTIFY_TIME && total > 0) {
            mLastTime = System.currentTimeMillis();
            ((TransmitTaskInfo)mTransmitInfo).setProgress(current);
            ((TransmitTaskInfo)mTransmitInfo).setTotal(total);
            ((TransmitTaskInfo)mTransmitInfo).setSpeed(speed);
            ((TransmitTaskInfo)mTransmitInfo).setTransmitStatus(TransmitStatus.TRANSMITTING);
            ((TransmitTaskInfo)mTransmitInfo).setLastUpdateTime(System.currentTimeMillis());
            mBean.set(mTransmitInfo);
        }
    }

    protected void onSuccess(R t) {
        // A null result counts as a failure, so the status becomes FAIL.
        if(t == null) {
            onFail(new IllegalStateException("transmit success but return data is null"));
        } else {
            // A zero total becomes 100, so that progress equals total below and the task reads as
            // complete, for example 100 of 100.
            if(mTransmitInfo.getTotal() == 0l) {
                ((TransmitTaskInfo)mTransmitInfo).setTotal(100l);
            }
            ((TransmitTaskInfo)mTransmitInfo).setProgress(mTransmitInfo.getTotal());
            ((TransmitTaskInfo)mTransmitInfo).setData(t);
            ((TransmitTaskInfo)mTransmitInfo).setLastUpdateTime(System.currentTimeMillis());
            if(!doAfterSuccess(t)) {
                ((TransmitTaskInfo)mTransmitInfo).setTransmitStatus(TransmitStatus.SUCCESS);
                mBean.set(mTransmitInfo);
            }
        }
    }

    /**
     * 暂停任务
     */
    public boolean pause() {
        // CSClient decides first; if it returns false, nothing here changes and false is returned.
        boolean ret = CSClient.pause(mTransmitInfo.getTaskId());
        if(ret) {
            stopSubscription();
            ((TransmitTaskInfo)mTransmitInfo).setTransmitStatus(TransmitStatus.PAUSE);
            mBean.set(mTransmitInfo);
        }
        return ret;
    }
    public void prepareTransmitInfo() {
        String taskId = getTaskId();
        ITransmitTaskInfo info = TaskInfoPool.INSTANCE.getTransmitInfo(taskId);
        // An info already pooled for this id replaces the current one, so its progress and status
        // carry over. Otherwise mTransmitInfo must already hold an object, which is filled from
        // this task's settings.
        if (info != null)
            mTransmitInfo = (T) info;
        else {
            ((TransmitTaskInfo) mTransmitInfo).setTaskId(taskId);
            ((TransmitTaskInfo) mTransmitInfo).setType(mType.getValue());
            ((TransmitTaskInfo) mTransmitInfo).setTag(mTag);
            ((TransmitTaskInfo) mTransmitInfo).setLocalPath(mLocalPath);
            ((TransmitTaskInfo) mTransmitInfo).setMd5(mMd5);
            ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.TRANSMITTING);
        }
    }
    public void setStatus(TransmitStatus status) {
        ((TransmitTaskInfo)mTransmitInfo).setTransmitStatus(status);
    }
    /**
     * 停止任务
     */
    public boolean stop() {
        boolean ret = CSClient.stop(mTransmitInfo.getTaskId());
        if(ret) {
            stopSubscription();
            ((TransmitTaskInfo)mTransmitInfo).setTransmitStatus(TransmitStatus.STOP);
            mBean.set(mTransmitInfo);
        }
        return ret;
    }

    @Override
    public String submit() throws Exception {
        String ret = "";
        // A live subscription means the transfer is already running, so its id is returned and a
        // second run is not started.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            ret = mTransmitInfo.getTaskId();
        } else {
            ((TransmitTaskInfo)mTransmitInfo).setTransmitStatus(TransmitStatus.TRANSMITTING);
            mBean.set(mTransmitInfo);
            // No scheduler is set on this chain, so call runs on the thread that calls submit.
            mSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
                {
                    // 仅保留对 Hack 类的引用，不会执行
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    try {
                        R t = null;
                        if(!TextUtils.isEmpty(mMd5)) {
                            t = tryQuickTransmit();
                        }
                        // A quick success has no byte counts, so total is set to 100 and onSuccess
                        // then sets progress to match.
                        if(t != null) {
                            ((TransmitTaskInfo)mTransmitInfo).setTotal(100l);
                            onSuccess(t);
                        } else {
                            tryNormalTransmit();
                        }
                    } catch (Exception e) {
                        // Any exception from either path, including pause and stop exceptions,
                        // reaches onFail and is mapped to a status there.
                        e.printStackTrace();
                        onFail(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribe(new Subscriber<Void>() {
                {
                    // 仅保留对 Hack 类的引用，不会执行
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Void t) {
                }
            });
            ret = mTransmitInfo.getTaskId();
        }
        return ret;
    }

    /**
     * Unsubscribes, clears the field so a later submit can start again, and locks the info so that
     * later status writes are ignored until unlock runs.
     */
    private void stopSubscription() {
        if(mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
            ((TransmitTaskInfo) mTransmitInfo).setLock();
        }
    }

    /**
     * 尝试秒传
     * @return 如果不为null则代表秒传成功
     * @throws Exception 任务失败的异常
     */
    protected abstract R tryQuickTransmit() throws Exception;

    /**
     * 尝试普通传输
     * @throws Exception 任务失败的异常
     */
    protected abstract void tryNormalTransmit() throws Exception;
}
