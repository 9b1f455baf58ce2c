/*
 * Builds content service upload entities and starts RxJava upload pipelines. upload checks its
 * input, then runs UploadPrepare followed by UploadFlow. uploadWithSession instead starts from an
 * existing CSSession through UploadTask2. UploadOnSubscribe later calls createUploadEntity and
 * toUploadPath to build the actual request.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdp.im.editwidget.utils.FileUtils2;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;

import java.io.File;
import java.util.UUID;

import rx.Observable;
import rx.schedulers.Schedulers;

public class FileUploader {

    ContentServiceUploadEntity createUploadEntity(Uploadable u, CSSession cs) {
        ContentServiceUploadEntity file_info = new ContentServiceUploadEntity();

        // If a file exists at folder/name, it is uploaded under its own name. Otherwise a unique
        // name is made from a random UUID, placed after the MD5 when no store name is set and
        // before the store name when one is.
        String targetFilePath = u.getStoreFolder() + File.separator + u.getStoreName();
        if (FileUtils2.isFileExist(targetFilePath)) {
            file_info.file = new File(targetFilePath);
            file_info.fileName = file_info.file.getName();
            Log.e("platter", "upload path:" + targetFilePath);
        } else if (TextUtils.isEmpty(u.getStoreName())) {
            String newfile = u.getMD5() + UUID.randomUUID();
            file_info.file = new File(newfile);
            file_info.fileName = newfile;
        } else {
            String newfile = UUID.randomUUID() + u.getStoreName();
            file_info.file = new File(newfile);
            file_info.fileName = newfile;
        }

        file_info.size = (int) u.getSize();
        file_info.fileMd5 = u.getMD5();
        // Session and remote path come from the CSSession, and the other fields come from the
        // Uploadable.
        file_info.session = cs.getSession();
        file_info.path = cs.getPath();
        file_info.scope = u.getScope();
        return file_info;
    }

    /**
     * Ensures a leading separator, e.g. "x.png" becomes "/x.png" while "/a/x.png" is kept as it
     * is.
     */
    final String toUploadPath(ContentServiceUploadEntity entity) {
        return !entity.file.getPath().startsWith(File.separator) ? File.separator + entity.file.getPath() : entity.file.getPath();
    }

    final Observable<UploadProgress> uploadWithSession(Uploadable upload, CSSession session, Context context) {
        return Observable.just(session)
                .flatMap(new UploadTask2(this, upload, context))
                .observeOn(Schedulers.io());
    }

    public Observable<UploadProgress> upload(@NonNull Uploadable upload, @NonNull Context context) {
        String storePath = upload.getStoreFolder() + File.separator + upload.getStoreName();
        // Thrown at call time, before any Observable exists, when there is no dentry id, no MD5
        // and no local file.
        if (TextUtils.isEmpty(upload.getDentryID()) && TextUtils.isEmpty(upload.getMD5()) && !FileUtils2.isFileExist(storePath))
            throw new IllegalArgumentException("File md5 and localPath can not both invalid.");
        return Observable.just(upload)
                .flatMap(new UploadPrepare(this))
                .flatMap(new UploadFlow(this, upload, context));
    }
}
