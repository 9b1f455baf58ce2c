package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

/**
 * A message that carries a file.
 */
public interface IFileMessage extends ISDPMessage {
    ISDPFile getFile();
}
