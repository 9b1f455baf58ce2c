package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;

/**
 * Builds an upload of type T; its own settings return the builder of type R.
 */
public interface ICommonUploadTaskBuilder<T, R> extends ICommonTaskBuilder<T> {
    /** Uploads in place of the stored entry with this id. */
    R coverBy(String dentryId);

    R setPublic();

    R doAfterUpload(IDoAfterTransmit<Dentry> doAfterUpload);
}
