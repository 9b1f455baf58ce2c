package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

import com.nd.smartcan.content.base.bean.Dentry;

/**
 * A file upload run on the calling thread; submitting gives the stored entry.
 */
public interface ISyncUploadTask extends ITransmitTask<Dentry> {
}
