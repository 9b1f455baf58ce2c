/*
 * Holds the parameters of one upload as independent mutable fields with getters and setters and no
 * checks, so any field stays null or zero until it is set.
 */
package nd.sdp.android.im.common.transmit.bean;

import java.io.File;

/**
 * A file to upload for a message: the file, where it goes (the entity group of the conversation)
 * and what it is.
 */
public class UploadEntity {
    private String entityId;
    private int acl;
    private String busId;
    /**
     * Setting the file does not fill fileName, fileSize or md5; each of those is set separately.
     */
    private File file;
    /**
     * Stored as given; nothing here computes it from the file.
     */
    private String md5;
    private long fileSize;
    private String fileName;
    /**
     * Kept apart from fileSize, and nothing here keeps the two equal.
     */
    private long totalLength;
    private String mimeType;
    private String context;

    public String getEntityId() { return entityId; }

    public void setEntityId(String entityId) { this.entityId = entityId; }

    public int getAcl() { return acl; }

    public void setAcl(int acl) { this.acl = acl; }

    public String getBusId() { return busId; }

    public void setBusId(String busId) { this.busId = busId; }

    public File getFile() { return file; }

    public void setFile(File file) { this.file = file; }

    public String getMd5() { return md5; }

    public void setMd5(String md5) { this.md5 = md5; }

    public long getFileSize() { return fileSize; }

    public void setFileSize(long fileSize) { this.fileSize = fileSize; }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public long getTotalLength() { return totalLength; }

    public void setTotalLength(long totalLength) { this.totalLength = totalLength; }

    public String getMimeType() { return mimeType; }

    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    public String getContext() { return context; }

    public void setContext(String context) { this.context = context; }
}
