package nd.sdp.android.im.transmit_sdk.task.impl.task.download;

import com.nd.smartcan.content.obj.CSClient;

import java.io.File;

/**
 * A download by the file's path on the content service, run on the calling thread.
 */
public class SyncDownloadByPathTask extends SyncDownloadTask {
    @Override
    protected File tryNormalTransmit() throws Exception {
        checkRemotePath(false);
        checkLocalPath();
        return CSClient.downloadByPathSync(mServiceName, mRemotePath, mLocalPath, mTag, mSize, mGetToken, mGetSession);
    }
}
