package nd.sdp.android.im.core.im.messageImpl;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;

/**
 * A message that carries a file: the file is uploaded first, then the message goes out naming the
 * stored entry.
 */
public class BaseTransmitMessageImpl extends SDPMessageImpl {
    public static final String EXT_UPLOADED = "upload";

    @Transient
    private SDPFileImpl file;

    public BaseTransmitMessageImpl() {
    }

    public BaseTransmitMessageImpl(String contentType, SDPFileImpl file) {
        super(contentType, null);
        this.file = file;
        if (file != null) {
            file.setMessage(this);
        }
    }

    /** A received message: its content names the stored file. */
    public BaseTransmitMessageImpl(String contentType, String content) {
        super(contentType, content);
        try {
            file = new SDPFileImpl(new JSONObject(content));
            file.setMessage(this);
        } catch (JSONException | NullPointerException e) {
            file = null;
        }
    }

    @Override
    public SDPFileImpl getUploadFile() {
        return file;
    }

    public SDPFileImpl getFile() {
        return file;
    }

    /** Whether the file is stored already, so only the message is to go out. */
    public boolean isUploadSuccess() {
        return "true".equals(getExtraValue(EXT_UPLOADED)) || (file != null && file.getDentryId() != null);
    }

    /** The content names the file: its stored entry, name, type, size and md5. */
    @Override
    public void packMessage() {
        if (file == null) {
            super.packMessage();
            return;
        }
        try {
            rawMessage = new JSONObject().put("dentry_id", file.getDentryId()).put("name", file.getName())
                    .put("mime", file.getMimeType()).put("size", file.getFilesize()).put("md5", file.getMd5())
                    .toString();
        } catch (JSONException e) {
            rawMessage = "";
        }
    }
}
