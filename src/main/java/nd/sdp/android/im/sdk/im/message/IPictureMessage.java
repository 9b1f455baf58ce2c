package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

/**
 * A message that carries a picture.
 */
public interface IPictureMessage extends ISDPMessage {
    ISDPFile getFile();
}
