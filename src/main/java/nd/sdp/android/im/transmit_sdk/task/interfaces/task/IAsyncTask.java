package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

import nd.sdp.android.im.transmit_sdk.common.bean.BehaviorBean;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * A file transfer running in the background, whose state can be watched, paused and stopped.
 */
public interface IAsyncTask<T extends ITransmitTaskInfo> extends ITransmitTask<String> {
    /** The transfer's state, emitted again on every change. */
    BehaviorBean<T> getBean();

    boolean pause();

    boolean stop();
}
