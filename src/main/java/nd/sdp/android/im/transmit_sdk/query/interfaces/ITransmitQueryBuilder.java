package nd.sdp.android.im.transmit_sdk.query.interfaces;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * Starts a query of transfers: one by its task id, or several by status, group or type.
 */
public interface ITransmitQueryBuilder {
    ISingleQueryBuilder<ITransmitTaskInfo> byTaskId(String taskId);

    IBatchQueryBuilder<ITransmitTaskInfo> byStatus(TransmitStatus status);

    IBatchQueryBuilder<ITransmitTaskInfo> byTag(String tag);

    IBatchQueryBuilder<ITransmitTaskInfo> byType(TransmitType type);
}
