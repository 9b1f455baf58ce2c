/*
 * Fixes BehaviorBean's type to IDownloadTaskInfo, so download task info can be held and observed
 * without restating the generic argument.
 */
package nd.sdp.android.im.transmit_sdk.common.bean;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IDownloadTaskInfo;

public class DownloadTaskBehaviorBean extends BehaviorBean<IDownloadTaskInfo> {

    public DownloadTaskBehaviorBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
