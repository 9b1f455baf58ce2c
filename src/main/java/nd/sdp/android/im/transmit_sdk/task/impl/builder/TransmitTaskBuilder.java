/*
 * Entry point that gives its service name to a fresh download or upload builder on each call, so
 * builders obtained from one instance never share state. The name is only checked for emptiness
 * later, by initTask during build().
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ITaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;

/**
 * 异步任务的 builder
 */
public class TransmitTaskBuilder implements ITaskBuilder {

    /** 当前传输模块的名字 */
    private String mServiceName;

    public TransmitTaskBuilder(@NonNull String serviceName) {
        this.mServiceName = serviceName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IDownloadTaskBuilder forDownload() {
        return new DownloadTaskBuilder(mServiceName);
    }

    @Override
    public IUploadTaskBuilder forUpload() {
        return new UploadTaskBuilder(mServiceName);
    }
}
