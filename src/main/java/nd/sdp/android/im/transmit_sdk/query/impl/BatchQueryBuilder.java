/*
 * Collects optional tag, status and type filters through chained calls on one mutable builder,
 * then turns them into RxJava Observables that run the query only when subscribed. queryInfo reads
 * matching records through TaskInfoPool and emits them as one list. queryTask fetches raw TaskInfo
 * records from CSClient and wraps each one as an async task via TransmitSdkTool. Both query
 * methods reject a builder whose fields all still hold their unset defaults. The filter fields are
 * read at subscription time, so changes made after a query method returns but before subscribing
 * still take effect.
 */
package nd.sdp.android.im.transmit_sdk.query.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.transmit_sdk.common.TransmitSdkTool;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.query.interfaces.IBatchQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.TaskInfoPool;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;

/**
 * 批量查询的Query构建器<br>
 * 可按标记、状态、类型组合查询<br>
 */
public class BatchQueryBuilder implements IBatchQueryBuilder<ITransmitTaskInfo> {

    /**
     * Null or empty means no tag filter; the emptiness check treats both alike.
     */
    private String mTag;

    /**
     * 0 marks status as unset and -1 marks type as unset; the query methods test these values to
     * detect an empty query.
     */
    private int mStatus = 0;
    private int mType = -1;

    public BatchQueryBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过任务状态查询
     * @param status 文传状态
     * @return IBatchQueryBuilder
     */
    @Override
    public IBatchQueryBuilder<ITransmitTaskInfo> byStatus(TransmitStatus status) {
        // A null status keeps the previous value, so passing null cannot clear an earlier status
        // filter.
        if (status != null) {
            mStatus = status.getValue();
        }
        return this;
    }

    /**
     * 通过任务标记查询
     * @param tag 任务的标记
     * @return IBatchQueryBuilder
     */
    @Override
    public IBatchQueryBuilder<ITransmitTaskInfo> byTag(String tag) {
        // Unlike the other setters this accepts null and overwrites, so byTag(null) clears an
        // earlier tag filter.
        mTag = tag;
        return this;
    }

    /**
     * 通过任务类型查询
     * @param type 任务的类型
     * @return IBatchQueryBuilder
     */
    @Override
    public IBatchQueryBuilder<ITransmitTaskInfo> byType(TransmitType type) {
        if (type != null) {
            mType = type.getValue();
        }
        return this;
    }

    /**
     * 查询任务InfoList<br>
     * 未设置任何查询条件时抛出IllegalArgumentException
     * @return ITransmitTaskInfo的list
     */
    @Override
    public Observable<List<ITransmitTaskInfo>> queryInfo() {
        // Throws at call time, before any Observable exists. For example, a new BatchQueryBuilder
        // with no setters called has a null tag, type -1 and status 0, and fails here.
        if (TextUtils.isEmpty(mTag) && mType == -1 && mStatus == 0) {
            throw new IllegalArgumentException("please set a query condition");
        }
        return Observable.create(new Observable.OnSubscribe<List<ITransmitTaskInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<ITransmitTaskInfo>> subscriber) {
                // Emits exactly one list and then completes. The pool's list lookup reads through
                // QueryHelper and does not touch its per-id cache.
                List<ITransmitTaskInfo> list = TaskInfoPool.INSTANCE
                        .getTransmitInfos(mTag, mStatus, mType);
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 查询任务Task List<br>
     * 未设置任何查询条件时抛出IllegalArgumentException
     * @return IAsyncTask<ITransmitTaskInfo>的list
     */
    @Override
    public Observable<List<IAsyncTask<ITransmitTaskInfo>>> queryTask() {
        if (TextUtils.isEmpty(mTag) && mType == -1 && mStatus == 0) {
            throw new IllegalArgumentException("please set a query condition");
        }
        return Observable.create(new Observable.OnSubscribe<List<IAsyncTask<ITransmitTaskInfo>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<IAsyncTask<ITransmitTaskInfo>>> subscriber) {
                // Reads raw records straight from CSClient instead of TaskInfoPool, then converts
                // each one in order, so the emitted list keeps CSClient's order and size.
                List<TaskInfo> taskInfoList = CSClient.getTasks(mTag, mStatus, mType);
                ArrayList<IAsyncTask<ITransmitTaskInfo>> tasks = new ArrayList<>();
                for (TaskInfo taskInfo : taskInfoList) {
                    tasks.add(TransmitSdkTool.getTaskFromTaskInfo(taskInfo));
                }
                subscriber.onNext(tasks);
                subscriber.onCompleted();
            }
        });
    }
}
