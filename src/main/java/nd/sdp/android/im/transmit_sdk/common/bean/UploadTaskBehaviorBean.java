/*
 * Fixes BehaviorBean's type to IUploadTaskInfo, so upload task info can be held and observed
 * without restating the generic argument.
 */
package nd.sdp.android.im.transmit_sdk.common.bean;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;

public class UploadTaskBehaviorBean extends BehaviorBean<IUploadTaskInfo>{
    public UploadTaskBehaviorBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
