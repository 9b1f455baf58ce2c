/*
 * Binds one task id at construction and offers four lookups for it. Two are synchronous reads that
 * consult only the in-memory pools and return null on a miss. The other two are Observables that
 * go through TaskInfoPool.getTransmitInfo, which falls back to QueryHelper and caches what it
 * loads. The constructor is package-private, so callers obtain instances through
 * TransmitQueryBuilder.byTaskId.
 */
package nd.sdp.android.im.transmit_sdk.query.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import nd.sdp.android.im.transmit_sdk.common.TransmitSdkTool;
import nd.sdp.android.im.transmit_sdk.query.interfaces.ISingleQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.TaskInfoPool;
import nd.sdp.android.im.transmit_sdk.task.TaskPool;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;

/**
 * 单一任务查询的Query构造器<br>
 * 支持从Cache中获取TransmitTaskInfo或AsyncTask<br>
 * 支持从本地获取TransmitTaskInfo或者AsyncTask
 */
public class SingleQueryBuilder implements ISingleQueryBuilder<ITransmitTaskInfo> {

    /**
     * Fixed for the builder's lifetime; every query method reuses it.
     */
    private String mTaskId;

    SingleQueryBuilder(String taskId) {
        mTaskId = taskId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 直接从内存中取出一个ITransmitTaskInfo
     * @return ITransmitTaskInfo
     */
    @Override
    public ITransmitTaskInfo queryCachedInfo() {
        // There is no fallback: this returns null when the id was never loaded or has been removed
        // from the pool.
        return TaskInfoPool.INSTANCE.getTransmitInfoFromCache(mTaskId);
    }

    /**
     * 直接从内存中取出一个IAsyncTask
     * @return IAsyncTask
     */
    @Override
    public IAsyncTask<ITransmitTaskInfo> queryCachedTask() {
        // Reads TaskPool, which is separate from TaskInfoPool, so a cached info does not imply
        // that a task is cached.
        return TaskPool.INSTANCE.getTask(mTaskId);
    }

    /**
     * 从本地获取一个ITransmitTaskInfo
     * @return ITransmitTaskInfo
     */
    @Override
    public Observable<ITransmitTaskInfo> queryLocalInfo() {
        return Observable.create(new Observable.OnSubscribe<ITransmitTaskInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ITransmitTaskInfo> subscriber) {
                // May emit null when neither the cache nor QueryHelper knows the id, because
                // onNext is called unconditionally.
                subscriber.onNext(TaskInfoPool.INSTANCE.getTransmitInfo(mTaskId));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 从本地获取一个IAsyncTask
     * @return IAsyncTask
     */
    @Override
    public Observable<IAsyncTask<ITransmitTaskInfo>> queryLocalTask() {
        return Observable.create(new Observable.OnSubscribe<IAsyncTask<ITransmitTaskInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super IAsyncTask<ITransmitTaskInfo>> subscriber) {
                // Derives the task through TransmitSdkTool from the pooled info rather than
                // looking it up in TaskPool.
                TaskInfo taskInfo = (TaskInfo) TaskInfoPool.INSTANCE.getTransmitInfo(mTaskId);
                IAsyncTask<ITransmitTaskInfo> task =TransmitSdkTool.getTaskFromTaskInfo(taskInfo);
                subscriber.onNext(task);
                subscriber.onCompleted();
            }
        });
    }

}
