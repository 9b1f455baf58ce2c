/*
 * Serves as the entry point that picks the query kind from the first criterion. A task id gives a
 * single-task builder, while a status, tag or type each start a new batch builder with that filter
 * already applied, so further filters chain onto it.
 */
package nd.sdp.android.im.transmit_sdk.query.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.query.interfaces.IBatchQueryBuilder;
import nd.sdp.android.im.transmit_sdk.query.interfaces.ISingleQueryBuilder;
import nd.sdp.android.im.transmit_sdk.query.interfaces.ITransmitQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * 基本的查询Builder<br>
 * 支持单任务查询构建器和批量查询构造器
 */
public class TransmitQueryBuilder implements ITransmitQueryBuilder {

    public TransmitQueryBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 以TaskId构建单一查询构造器
     * @param taskId 任务ID
     * @return ISingleQueryBuilder
     */
    @Override
    public ISingleQueryBuilder<ITransmitTaskInfo> byTaskId(String taskId) {
        // Returns a new builder on each call, so builders never share state.
        return new SingleQueryBuilder(taskId);
    }

    /**
     * 以任务状态构建查询构造器
     * @param status 任务状态
     * @return IBatchQueryBuilder
     */
    @Override
    public IBatchQueryBuilder<ITransmitTaskInfo> byStatus(TransmitStatus status) {
        // Each call starts from a fresh BatchQueryBuilder, so filters set on an earlier builder
        // are not carried over. A null status leaves the batch builder unset, and its query throws
        // unless another filter is added.
        return new BatchQueryBuilder().byStatus(status);
    }

    /**
     * 以任务的tag构建查询构造器
     * @param tag 任务的标记
     * @return IBatchQueryBuilder
     */
    @Override
    public IBatchQueryBuilder<ITransmitTaskInfo> byTag(String tag) {
        return new BatchQueryBuilder().byTag(tag);
    }

    /**
     * 以任务的类型构建查询构造器
     * @param type 任务的类型
     * @return IBatchQueryBuilder
     */
    @Override
    public IBatchQueryBuilder<ITransmitTaskInfo> byType(TransmitType type) {
        return new BatchQueryBuilder().byType(type);
    }
}
