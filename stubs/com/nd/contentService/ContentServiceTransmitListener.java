/* Stand-in for the maker's content-service UI SDK (not served): told how an upload goes. */
package com.nd.contentService;

public interface ContentServiceTransmitListener {
    void onProgressed(String filePath, long hasUploadSize, long totalSize);

    /** uploadString is the id of the stored file (its dentry). */
    void onSuccess(String filePath, String uploadString, String extraInfo);

    void onFail(String filePath, String extraInfo, int retCode);

    boolean isCancelled(String filePath);
}
