/* Stand-in for the maker's content-service UI SDK (not served): uploads an entity's file and reports to the listeners. */
package com.nd.contentService;

import android.content.Context;

import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

public class ContentService_Upload {

    public void doUpload(Context context, final ContentServiceUploadEntity entity,
                         final ContentServiceTransmitListener transmitListener,
                         final ContentServiceExceptionListener exceptionListener) {
        final String filePath = entity.file.getAbsolutePath();
        ContentService.instance.doUploadFile(context, entity, 0, 0, 0, new IDataProcessListener() {
            @Override
            public void onNotifyBeginExecute(String url, String localFilePath, boolean allDone) {
            }

            @Override
            public void onNotifyProgress(String url, String localFilePath, boolean allDone, long currentSize, long totalSize) {
                transmitListener.onProgressed(filePath, currentSize, totalSize);
            }

            @Override
            public void onNotifyPostExecute(String url, String localFilePath, boolean allDone, Object resultObj) {
                Dentry dentry = resultObj instanceof Dentry ? (Dentry) resultObj : null;
                if (dentry == null || dentry.getDentryId() == null) {
                    transmitListener.onFail(filePath, "no dentry in the answer", -1);
                } else {
                    transmitListener.onSuccess(filePath, dentry.getDentryId().toString(), dentry.getPath());
                }
            }

            @Override
            public void onNotifyPostFail(String url, String localFilePath, boolean allDone, Exception exception) {
                exceptionListener.onException(filePath, filePath, false, exception);
            }
        }, true);
    }
}
