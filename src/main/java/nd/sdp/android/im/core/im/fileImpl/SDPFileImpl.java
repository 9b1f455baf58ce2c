/*
 * Built either from a local file being sent, taking its name and size from that file, or from a
 * received message's JSON content, which maps the file to a path under a download folder. The
 * dentry id set after upload also serves as the URL, while the md5 and the owning message are set
 * later by callers.
 */
package nd.sdp.android.im.core.im.fileImpl;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.ISDPFile;

/**
 * The file a file message carries: the local file, its name and type, who may read it, and the
 * stored entry it becomes once uploaded.
 */
public class SDPFileImpl implements ISDPFile {
    private final File file;
    private String name;
    private String mimeType;
    private int acl;
    private String bid;
    private String dentryId;
    private String md5;
    private long size;
    private SDPMessageImpl message;

    /**
     * Name and length are read from the file now, so later changes to the file do not update them;
     * acl and bid keep their defaults.
     */
    public SDPFileImpl(File file, String mimeType) {
        this.file = file;
        this.name = file.getName();
        this.mimeType = mimeType;
        this.size = file.length();
    }

    /** A file named by a message's content: its stored entry, name, type, size and md5. */
    public SDPFileImpl(JSONObject content) {
        this.name = content.optString("name");
        this.mimeType = content.optString("mime");
        this.size = content.optLong("size");
        // optString with a null fallback gives null rather than an empty string when md5 or
        // dentry_id is absent; name and mime fall back to empty strings.
        this.md5 = content.optString("md5", null);
        this.dentryId = content.optString("dentry_id", null);
        // The dentry id prefix keeps same-named files of different entries apart, e.g. dentry d1
        // with name a/b.txt gives d1_a_b.txt.
        this.file = new File(downloadDir(), localFileName((dentryId == null ? "" : dentryId + "_") + name));
    }

    private static String localFileName(String raw) {
        // Slashes and backslashes become underscores, so the name stays a single entry inside the
        // download folder.
        String base = raw.replace('/', '_').replace('\\', '_');
        // Names that would mean the folder itself or its parent get a leading underscore, e.g. an
        // empty name with no dentry id gives _, and .. gives _..
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return "_" + base;
        }
        return base;
    }

    private static File downloadDir() {
        Context context = IMSDKGlobalVariable.getContext();
        // Falls back to the JVM temp folder when no Android context is set.
        File dir = new File(context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir(), "im_files");
        // The result of mkdirs is not checked, and a folder that already exists is fine.
        dir.mkdirs();
        return dir;
    }

    public File getFile() {
        return file;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getFilesize() {
        return size;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getUrl() {
        // Returns the dentry id, so it is null until the file is uploaded, or when the content had
        // no dentry_id.
        return dentryId;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String getLocalPath() {
        return file.getPath();
    }

    @Override
    public File getTransmitFile() throws IMException {
        if (file == null) {
            throw new IMException("no file");
        }
        return file;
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
