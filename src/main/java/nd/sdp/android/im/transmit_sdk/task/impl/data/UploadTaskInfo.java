/*
 * Task state for an upload, whose result is the uploaded Dentry; setting that Dentry also copies
 * its id into the dentry id.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.data;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;

/**
 * 上传任务信息
 * <p>主要用来存储下任务的状态</p>
 */
public class UploadTaskInfo extends TransmitTaskInfo<Dentry> implements IUploadTaskInfo {
    public UploadTaskInfo() {
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(Dentry data) {
        super.setData(data);
        // A null Dentry clears the data but keeps the old dentry id.
        if(data != null) {
            setDentryId(data.getDentryId().toString());
        }
    }
}
