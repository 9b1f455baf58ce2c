/* Stand-in for the maker's content-service UI SDK class of the same name (not served): only the members the app calls. */
package com.nd.contentService;

import android.content.Context;
import android.os.Handler;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.UUID;

/** Uploads to and download URLs of the content service; see Dentry. */
public enum ContentService {
    instance;

    private Handler mHandler;
    private Context mContext;

    /** Keeps the handler and context that transfers report to. */
    public void initDentry(Handler handler, Context context) {
        mHandler = handler;
        mContext = context;
    }

    public String getDownloadFileUrl(String dentryId) {
        return CsManager.getDownCsUrlByRangeDen(dentryId);
    }

    /** Uploads the entity's file into its path (and session); the listener's result is the stored Dentry. */
    public void doUploadFile(Context context, ContentServiceUploadEntity entity, int blockSize, int width, int height,
                             IDataProcessListener listener, boolean background) {
        Dentry dentry = new Dentry.DentryBuilder().setName(entity.fileName).setPath(entity.path).setScope(entity.scope).build();
        dentry.upload(entity.file.getAbsolutePath(), null, context,
                entity.session == null || entity.session.isEmpty() ? null : UUID.fromString(entity.session), listener);
    }
}
