/*
 * Maps the integer status codes stored with a task to its transfer state and back through
 * getValue.
 */
package nd.sdp.android.im.transmit_sdk.common.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 任务状态
 * <p>状态码： 1待传(也指刚构建出来的任务) 2成功 3失败 4传输中 5暂停 6停止 </p>
 */
public enum TransmitStatus {
    WAIT(1),
    SUCCESS(2),
    FAIL(3),
    TRANSMITTING(4),
    PAUSE(5),
    STOP(6);

    TransmitStatus(int value) {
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
     * Unknown codes such as 0 or 7 return WAIT, so an unrecognised stored status makes a task look
     * not yet started rather than throwing.
     */
    public static TransmitStatus getStatus(int value) {
        TransmitStatus[] statuses = TransmitStatus.values();
        for(TransmitStatus status:statuses) {
            if(status.getValue() == value) {
                return status;
            }
        }
        return WAIT;
    }
}
