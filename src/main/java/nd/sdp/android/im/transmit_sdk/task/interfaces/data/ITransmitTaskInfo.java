package nd.sdp.android.im.transmit_sdk.task.interfaces.data;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

/**
 * The state of a file transfer: which file, how far it got, and its result.
 *
 * @param <T> what the transfer gives when done (the stored entry, the downloaded file)
 */
public interface ITransmitTaskInfo<T> {
    String getTaskId();

    /** The transfer's kind (upload or download), as a TransmitType value. */
    int getType();

    String getTag();

    String getLocalPath();

    String getDentryId();

    String getMd5();

    long getProgress();

    long getTotal();

    float getSpeed();

    long getLastUpdateTime();

    TransmitStatus getTransmitStatus();

    /** The failure, null unless the transfer failed. */
    Exception getError();

    /** The result, null until the transfer is done. */
    T getData();
}
