/*
 * Gives file messages the content type "file": the file-taking constructor builds one to send, and
 * the string constructor parses received content into its file through BaseTransmitMessageImpl.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.sdk.im.message.IFileMessage;

/**
 * A message that carries a file (content type "file").
 */
public class FileMessageImpl extends BaseTransmitMessageImpl implements IFileMessage {
    public static final String CONTENT_TYPE = "file";

    public FileMessageImpl(SDPFileImpl file) {
        super(CONTENT_TYPE, file);
    }

    public FileMessageImpl(String content) {
        super(CONTENT_TYPE, content);
    }
}
