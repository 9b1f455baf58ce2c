/*
 * Maps the integer task type codes stored with a task to upload or download.
 */
package nd.sdp.android.im.transmit_sdk.common.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 任务类型
 */
public enum TransmitType {
    UPLOAD(1),
    DOWNLOAD(2);

    TransmitType(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private int mValue;
    public int getValue() {
        return mValue;
    }

    /**
     * Any code but 2 resolves to UPLOAD; for example 0 or 3 gives UPLOAD, which decides how
     * TransmitSdkTool rebuilds a stored task.
     */
    public static TransmitType getType(int value) {
        TransmitType[] typeArray = TransmitType.values();
        for(TransmitType type:typeArray) {
            if(type.mValue == value) {
                return type;
            }
        }
        return UPLOAD;
    }
}
