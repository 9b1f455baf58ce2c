/*
 * Task state for a download, whose result is the downloaded File.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.data;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IDownloadTaskInfo;

/**
 * 下载任务信息
 * <p>主要用来存储下任务的状态</p>
 */
public class DownloadTaskInfo extends TransmitTaskInfo<File> implements IDownloadTaskInfo {
    public DownloadTaskInfo() {
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The task id carries the URL as the segment before the first "||". Example: id "pathA||k"
     * gives "pathA", while id "||" splits to an empty array and gives null.
     */
    @Override
    public String getDownloadUrl() {
        String downloadUrl = null;
        if(mTaskId != null) {
            String[] values = mTaskId.split("\\|\\|");
            if(values.length > 0) {
                downloadUrl = values[0];
            }
        }
        return downloadUrl;
    }
}
