package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;

/**
 * A message that forwards several messages at once: they go as a resource (rid) of the
 * conversation, or as a file of them.
 */
public class AssociateMessageImpl extends BaseTransmitMessageImpl {
    @Transient
    private String rid;

    public AssociateMessageImpl() {
    }

    public AssociateMessageImpl(String contentType, String content, SDPFileImpl file) {
        super(contentType, file);
        rawMessage = content;
    }

    /** The forwarded messages' resource on the server, null until fetched. */
    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    @Override
    public void packMessage() {
        if (getUploadFile() != null) {
            super.packMessage();
        } else if (rid != null) {
            addExtValue("rid", rid, false);
        }
    }
}
