/*
 * Holds the download-specific settings, a dentry id and a picture size, on top of the shared task
 * fields. Each setter returns the builder cast to R so that chained calls keep the concrete
 * builder type. Subclasses read mDentryId and mSize in build().
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ICommonDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ITransmitTask;

/**
 * 通用下载 Builder
 * @param <T> Task 的类型
 * @param <R> Builder 的类型
 */
abstract class CommonDownloadTaskBuilder<T extends ITransmitTask, R> extends CommonTaskBuilder<T>
        implements ICommonDownloadTaskBuilder<T, R> {

    /**
     * Null unless sizeOfPic is called; build() then sets no size on the task.
     */
    protected CsManager.CS_FILE_SIZE mSize;

    CommonDownloadTaskBuilder(String serviceName) {
        this.mServiceName = serviceName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public R fromDentryId(String dentryId) {
        mDentryId = dentryId;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public R sizeOfPic(CsManager.CS_FILE_SIZE size) {
        mSize = size;
        return (R) this;
    }
}
