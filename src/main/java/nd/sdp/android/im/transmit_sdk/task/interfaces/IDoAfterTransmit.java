package nd.sdp.android.im.transmit_sdk.task.interfaces;

/**
 * Work to do with a transfer's result once it is done, before the transfer counts as done.
 */
public interface IDoAfterTransmit<T> {
    void doAfterTransmit(T result) throws Exception;
}
