package nd.sdp.android.im.core.im.fileImpl;

import java.io.File;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * The file a file message carries: the local file, its name and type, who may read it, and the
 * stored entry it becomes once uploaded.
 */
public class SDPFileImpl {
    private final File file;
    private String name;
    private String mimeType;
    private int acl;
    private String bid;
    private String dentryId;
    private SDPMessageImpl message;

    public SDPFileImpl(File file, String mimeType) {
        this.file = file;
        this.name = file.getName();
        this.mimeType = mimeType;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getAcl() {
        return acl;
    }

    public String getBid() {
        return bid;
    }

    /** The id of the stored entry, null until uploaded. */
    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public SDPMessageImpl getMessage() {
        return message;
    }

    public void setMessage(SDPMessageImpl message) {
        this.message = message;
    }
}
