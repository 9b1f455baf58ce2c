/*
 * Creates entries in the content service under one folder and returns them as Dentry objects,
 * turning each failure into a DaoException. The md5 route posts a JSON body that names existing
 * content by its md5, so no file bytes travel. The local route starts an asynchronous upload and
 * blocks the calling thread on a latch until the transfer listener reports success or failure. The
 * methods are static and share only the folder path; the blocking one belongs on a worker thread.
 */
package com.nd.module_collections.sdk.util.Transmit;

import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Puts the files of favourites into the content service and waits for it: a file already there is
 * linked again by its md5, a local file is uploaded.
 */
public final class TransmitDaoManager {

    /**
     * Every entry made here goes into this folder, whichever route creates it.
     */
    private static final String FAVORITE_PATH = "/favorites";

    private TransmitDaoManager() {
    }

    /** A new entry named fileName for the content that the service holds under md5. */
    public static Dentry quickUploadByMd5(String md5, String fileName) throws DaoException {
        // The inode names the content by md5 alone; no size or bytes are sent.
        Map<String, Object> inode = new HashMap<>();
        inode.put("md5", md5);
        Map<String, Object> body = new HashMap<>();
        // A new random id on each call, so two calls with the same md5 and name still send
        // different dentry_ids.
        body.put("dentry_id", UUID.randomUUID().toString());
        body.put("name", fileName);
        body.put("path", FAVORITE_PATH);
        body.put("inode", inode);
        try {
            // The response is read as a raw String and parsed by Dentry.fromJson, not mapped by
            // ClientResource.
            return Dentry.fromJson(new ClientResource("${ContentBaseUrl}dentries").post(body, String.class));
        } catch (ResourceException e) {
            // Wrapped so callers of both routes catch a single exception type.
            throw new DaoException(e);
        }
    }

    /**
     * Does the same full upload as normalUploadSync; no md5 lookup happens here.
     */
    public static Dentry quickUpload(String localPath, String fileName) throws DaoException {
        return normalUploadSync(localPath, fileName);
    }

    /** Uploads the local file and waits until the service has stored it. */
    public static Dentry normalUploadSync(String localPath, String fileName) throws DaoException {
        // One count, so the first listener callback, success or failure, releases the waiting
        // thread.
        final CountDownLatch done = new CountDownLatch(1);
        // A one-slot array, because the anonymous listener can capture only effectively final
        // locals. It holds either the result or the exception. countDown happens-before await
        // returns, so this thread sees the write without volatile.
        final Object[] outcome = new Object[1];
        // Only the name and the folder path are set before the upload.
        Dentry dentry = new Dentry.DentryBuilder().setName(fileName).setPath(FAVORITE_PATH).build();
        dentry.upload(localPath, null, null, null, new IDataProcessListener() {
            @Override
            public void onNotifyBeginExecute(String key, String path, boolean upload) {
            }

            @Override
            public void onNotifyPostExecute(String key, String path, boolean upload, Object result) {
                // Success keeps whatever the transfer reports; only a Dentry is accepted below.
                outcome[0] = result;
                done.countDown();
            }

            @Override
            public void onNotifyPostFail(String key, String path, boolean upload, Exception e) {
                // Failure keeps the exception so that its message becomes the DaoException's
                // message.
                outcome[0] = e;
                done.countDown();
            }

            @Override
            public void onNotifyProgress(String key, String path, boolean upload, long current, long total) {
            }
        });
        try {
            // Blocks until one of the two callbacks runs, with no timeout.
            done.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared, so code further up
            // the stack still sees the interruption.
            Thread.currentThread().interrupt();
            throw new DaoException(0, "upload interrupted");
        }
        // A Dentry result is the success case. Otherwise the error carries the stored exception's
        // message, or "upload failed" if nothing was stored.
        if (outcome[0] instanceof Dentry) {
            return (Dentry) outcome[0];
        }
        throw new DaoException(0, outcome[0] == null ? "upload failed" : ((Exception) outcome[0]).getMessage());
    }
}
