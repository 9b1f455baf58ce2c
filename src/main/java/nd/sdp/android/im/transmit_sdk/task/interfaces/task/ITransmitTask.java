package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

/**
 * A file transfer to start.
 *
 * @param <T> what submitting gives: the task id of an asynchronous transfer, or the result
 */
public interface ITransmitTask<T> {
    T submit() throws Exception;
}
