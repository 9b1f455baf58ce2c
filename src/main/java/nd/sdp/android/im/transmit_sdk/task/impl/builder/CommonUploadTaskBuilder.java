/*
 * Adds upload settings on top of the shared fields: a dentry id to cover, the file scope and a
 * callback run after transmission. The constructor sets mIsUpload, so fromPath and toPath treat
 * the source as local. Each setter returns the builder cast to R to keep chaining on the concrete
 * type.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.common.enumConst.FileScope;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ICommonUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ITransmitTask;

/**
 * 通用上传 Builder
 * @param <T> Task 的类型
 * @param <R> Builder 的类型
 */
abstract class CommonUploadTaskBuilder<T extends ITransmitTask, R> extends CommonTaskBuilder<T>
        implements ICommonUploadTaskBuilder<T, R> {

    IDoAfterTransmit<Dentry> mDoAfterTransmit;
    /**
     * Private unless setPublic is called; build() passes its value to the task.
     */
    protected FileScope mScope = FileScope.PRIVATE;

    CommonUploadTaskBuilder(String serviceName) {
        this.mServiceName = serviceName;
        mIsUpload = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public R coverBy(String dentryId) {
        // Reuses mDentryId, so a non-empty id makes build() create a cover task instead of a plain
        // upload task.
        mDentryId = dentryId;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public R setPublic() {
        mScope = FileScope.PUBLIC;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public R doAfterUpload(IDoAfterTransmit<Dentry> doAfterUpload) {
        mDoAfterTransmit = doAfterUpload;
        return (R) this;
    }
}
