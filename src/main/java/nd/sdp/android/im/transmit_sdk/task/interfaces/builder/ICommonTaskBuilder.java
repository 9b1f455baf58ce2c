package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;

/**
 * Builds a file transfer of type R: where it goes from and to, its group and its credentials.
 */
public interface ICommonTaskBuilder<R> {
    ICommonTaskBuilder<R> getSessionBy(IGetSession getSession);

    ICommonTaskBuilder<R> getTokenBy(IGetToken getToken);

    ICommonTaskBuilder<R> groupBy(String tag);

    ICommonTaskBuilder<R> fromPath(String path);

    /** Skips the transfer when a file with this MD5 is already there. */
    ICommonTaskBuilder<R> quickTransmitBy(String md5);

    ICommonTaskBuilder<R> toPath(String path);

    R build();
}
