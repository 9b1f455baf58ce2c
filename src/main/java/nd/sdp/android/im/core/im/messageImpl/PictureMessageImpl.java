package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;

/**
 * A message that carries a picture (content type "image/" and its kind).
 */
public class PictureMessageImpl extends BaseTransmitMessageImpl implements IPictureMessage {
    public PictureMessageImpl(SDPFileImpl file) {
        super("image/" + file.getMimeType(), file);
    }

    public PictureMessageImpl(String contentType, String content) {
        super(contentType, content);
    }
}
