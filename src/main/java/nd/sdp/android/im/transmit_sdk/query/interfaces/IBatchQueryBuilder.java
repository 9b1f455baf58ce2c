package nd.sdp.android.im.transmit_sdk.query.interfaces;

import java.util.List;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;

/**
 * 批量Query构造器
 * @param <T> ITransmitTaskInfo的泛型，可定制化
 */
public interface IBatchQueryBuilder<T extends ITransmitTaskInfo> {

    /**
     * 通过任务状态查询
     * @param status 文传状态
     * @return IBatchQueryBuilder
     */
    IBatchQueryBuilder<T> byStatus(TransmitStatus status);

    /**
     * 通过任务标记查询
     * @param tag 任务的标记
     * @return IBatchQueryBuilder
     */
    IBatchQueryBuilder<T> byTag(String tag);

    /**
     * 通过任务类型查询
     * @param type 任务的类型
     * @return IBatchQueryBuilder
     */
    IBatchQueryBuilder<T> byType(TransmitType type);

    /**
     * 查询任务InfoList
     * @return ITransmitTaskInfo的list
     */
    Observable<List<T>> queryInfo();

    /**
     * 查询任务Task List
     * @return IAsyncTask<ITransmitTaskInfo>的list
     */
    Observable<List<IAsyncTask<T>>> queryTask();

}
