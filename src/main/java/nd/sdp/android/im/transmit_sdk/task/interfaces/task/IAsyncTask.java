package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

public interface IAsyncTask {
}
