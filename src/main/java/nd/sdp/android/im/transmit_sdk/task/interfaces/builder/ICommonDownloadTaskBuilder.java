package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import com.nd.smartcan.content.CsManager;

/**
 * Builds a download of type T; its own settings return the builder of type R.
 */
public interface ICommonDownloadTaskBuilder<T, R> extends ICommonTaskBuilder<T> {
    R fromDentryId(String dentryId);

    R sizeOfPic(CsManager.CS_FILE_SIZE size);
}
